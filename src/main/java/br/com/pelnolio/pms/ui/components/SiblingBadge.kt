/*
 * Shows a pill with one line of text and an expand arrow that, when tapped, opens an
 * OptionMenuPicker listing sibling items and passes the chosen item to a caller-supplied callback.
 * The setters store the title, subtitle, list, callback and clickable flag. content and
 * clickableBadge go through `change`, and content also calls renderIfChanged. view() draws nothing
 * until content is set. The picker reads title, subtitle and siblingList only when the badge is
 * tapped, so they can be set in any order before that.
 */
package br.com.pelnolio.pms.ui.components

import android.content.Context
import android.view.View
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT
import br.com.pelnolio.pms.R
import br.com.pelnolio.pms.extensions.color
import br.com.pelnolio.pms.extensions.dp
import br.com.pelnolio.pms.extensions.sp
import br.com.pelnolio.pms.ui.components.anvil.RelativeLayoutComponent
import br.com.pelnolio.pms.utils.Font
import br.com.pelnolio.pms.utils.FontWeight
import trikita.anvil.Anvil
import trikita.anvil.BaseDSL.alignParentLeft
import trikita.anvil.BaseDSL.centerVertical
import trikita.anvil.BaseDSL.init
import trikita.anvil.BaseDSL.margin
import trikita.anvil.BaseDSL.size
import trikita.anvil.BaseDSL.text
import trikita.anvil.BaseDSL.textSize
import trikita.anvil.BaseDSL.toRightOf
import trikita.anvil.BaseDSL.visibility
import trikita.anvil.DSL.backgroundResource
import trikita.anvil.DSL.id
import trikita.anvil.DSL.imageView
import trikita.anvil.DSL.maxLines
import trikita.anvil.DSL.textColor
import trikita.anvil.DSL.textView

class SiblingBadge(context: Context) : RelativeLayoutComponent(context) {

    private var title: String? = null
    private var subtitle: String? = null
    private var content: String? = null
    private var callback: ((item: MenuPickItem) -> Unit)? = null
    private var siblingList: List<MenuPickItem> = emptyList()
    private var clickableBadge: Boolean = true

    override fun view() {
        // While content is still null the whole layout is skipped, including the background and
        // the click listener, so content must be set for the badge to appear at all.
        content?.let {
            backgroundResource(R.drawable.background_status)
            textView {
                id(textId)
                size(WRAP_CONTENT, WRAP_CONTENT)
                alignParentLeft()
                centerVertical()
                margin(context.dp(R.dimen.margin_xx_default), 0, context.dp(R.dimen.margin_xx_default), 0)
                textSize(context.sp(R.dimen.subtitle_text_size))
                Font.fontWeight(context, FontWeight.W500)
                textColor(context.color(R.color.font_more_details))
                text(it)
                maxLines(1)
            }
            imageView {
                size(context.dp(R.dimen.icon_small), context.dp(R.dimen.icon_small))
                // Places the arrow right after the text. Both views are linked by the shared
                // companion textId, so every SiblingBadge uses the same id inside its own layout.
                toRightOf(textId)
                centerVertical()
                margin(0, 0, context.dp(R.dimen.margin_default), 0)
                backgroundResource(R.drawable.ic_expand_more_24)
                visibility(clickableBadge)
            }

            // Anvil runs init only once, when the view is created. The listener still reads
            // clickableBadge and siblingList at click time, so later setter calls take effect
            // without registering a new listener.
            init {
                Anvil.currentView<View>().setOnClickListener { if (clickableBadge) buildOptionMenu(siblingList) }
            }
            renderIfChanged()
        }
    }

    internal fun buildOptionMenu(siblingList: List<MenuPickItem>) {
        // An empty list opens no picker, so tapping a badge with no siblings does nothing.
        if (siblingList.isEmpty()) {
            return
        }
        OptionMenuPicker(context).apply {
            this@SiblingBadge.title?.let { title(it) }
            this@SiblingBadge.subtitle?.let { subtitle(it) }
            menuItems(siblingList)
            // Sends the picked item to the callback set by onClickBadge. If none was set, the
            // selection is dropped.
            callback { optionMenuItem -> this@SiblingBadge.callback?.invoke(optionMenuItem) }
            show()
        }
    }

    fun title(title: String) {
        this.title = title
    }

    fun subtitle(subtitle: String) {
        this.subtitle = subtitle
    }

    fun content(content: String) {
        this.content = this.content change content
        renderIfChanged()
    }

    fun siblingList(siblingList: List<MenuPickItem>) {
        this.siblingList = siblingList
    }

    fun onClickBadge(callback: (options: MenuPickItem) -> Unit) {
        this.callback = callback
    }

    /**
     * One flag controls both whether the arrow is visible and whether a tap opens the menu.
     */
    fun clickableBadge(isStepBarClickable: Boolean) {
        this.clickableBadge = this.clickableBadge change isStepBarClickable
    }

    companion object {
        val textId = View.generateViewId()
    }
}
