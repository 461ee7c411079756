/*
 * Single-line text field with a tinted icon aligned to the right; the text fills the space left of
 * the icon. The content and icon methods store state that view reads on each render. The icon's
 * click listener checks enableField and action only at click time, so later changes take effect
 * without registering the listener again.
 */
package br.com.pelnolio.pms.ui.components.drop_formula

import android.content.Context
import android.content.res.ColorStateList
import android.view.View
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT
import br.com.pelnolio.pms.R
import br.com.pelnolio.pms.extensions.color
import br.com.pelnolio.pms.extensions.dp
import br.com.pelnolio.pms.extensions.sp
import br.com.pelnolio.pms.ui.components.anvil.RelativeLayoutComponent
import trikita.anvil.Anvil
import trikita.anvil.BaseDSL.alignParentRight
import trikita.anvil.BaseDSL.centerVertical
import trikita.anvil.BaseDSL.init
import trikita.anvil.BaseDSL.margin
import trikita.anvil.BaseDSL.toLeftOf
import trikita.anvil.DSL.backgroundResource
import trikita.anvil.DSL.backgroundTintList
import trikita.anvil.DSL.id
import trikita.anvil.DSL.imageView
import trikita.anvil.DSL.maxLines
import trikita.anvil.DSL.padding
import trikita.anvil.DSL.size
import trikita.anvil.DSL.text
import trikita.anvil.DSL.textColor
import trikita.anvil.DSL.textSize
import trikita.anvil.DSL.textView

class ContentField(context: Context) : RelativeLayoutComponent(context) {

    companion object {
        /**
         * One id is shared by every instance; RelativeLayout resolves toLeftOf among siblings, so
         * each field finds its own icon.
         */
        val iconId = View.generateViewId()
    }

    private var content: String? = null
    private var icon: Int? = null
    /**
     * While false, taps on the icon are ignored even if an action is set.
     */
    private var enableField: Boolean = false
    private var action: (() -> Unit)? = null

    override fun view() {

        size(MATCH_PARENT, MATCH_PARENT)

        imageView {

            size(MATCH_PARENT, WRAP_CONTENT)

            id(iconId)

            size(context.dp(R.dimen.icons_actionBar_default_size), context.dp(R.dimen.icons_actionBar_default_size))

            centerVertical()
            alignParentRight()

            // With no icon set, no background resource is applied.
            icon?.let { backgroundResource(it) }

            backgroundTintList(ColorStateList.valueOf(context.color(R.color.icon_top_bar)))

            margin(context.dp(R.dimen.margin_small), context.dp(R.dimen.margin_default))

            // init runs once when the view is created, so the listener reads the fields at click
            // time rather than capturing their values.
            init {
                Anvil.currentView<View>().setOnClickListener {
                    if (enableField) action?.invoke()
                }
            }
        }

        textView {

            size(MATCH_PARENT, MATCH_PARENT)

            toLeftOf(iconId)

            padding(0, context.dp(R.dimen.padding_default))

            text(content)

            textColor(context.color(R.color.font_basic))

            textSize(context.sp(R.dimen.subtitle_text_size))

            maxLines(1)
        }
    }

    /**
     * The field starts null, so the text view shows nothing until content is first called.
     */
    fun content(content: String) {
        this.content = change(this.content, content)
        renderIfChanged()
    }

    /**
     * Passing enable as false keeps the icon visible but makes clicks do nothing.
     */
    fun icon(icon: Int, enable: Boolean, action: (() -> Unit)? = null) {
        render {
            this.icon = change(this.icon, icon)
            enableField = change(enableField, enable)
            this.action = change(this.action, action)
        }
    }
}
