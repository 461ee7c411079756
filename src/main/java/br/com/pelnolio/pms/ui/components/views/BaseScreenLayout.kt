/*
 * Builds a full-screen Anvil relative layout that stacks a searchable top action bar, the
 * subclass's content and a bottom bar, which is either a confirm bar or a floating image button.
 * view() renders these in that order, so in the RelativeLayout the bottom bar is drawn over the
 * content. Subclasses supply renderContent() and the back and bottom-button callbacks. Setters
 * store configuration in private fields that the render methods read. title, textBottomButton,
 * clickableBottomButton and topBarStyle re-render only when the value changes, while the other
 * setters just store and take effect on the next render.
 */
package br.com.pelnolio.pms.ui.components.views

import android.content.Context
import android.content.res.ColorStateList
import android.view.View
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import br.com.pelnolio.pms.R
import br.com.pelnolio.pms.extensions.color
import br.com.pelnolio.pms.extensions.dp
import br.com.pelnolio.pms.ui.activities.base.ReactiveActivity
import br.com.pelnolio.pms.ui.components.BottomActionBarComponent
import br.com.pelnolio.pms.ui.components.action_bars.SearchableActionBar
import br.com.pelnolio.pms.ui.components.anvil.RelativeLayoutComponent
import java.lang.ref.WeakReference
import trikita.anvil.Anvil
import trikita.anvil.BaseDSL
import trikita.anvil.BaseDSL.alignParentBottom
import trikita.anvil.BaseDSL.alignParentRight
import trikita.anvil.BaseDSL.centerVertical
import trikita.anvil.BaseDSL.margin
import trikita.anvil.BaseDSL.size
import trikita.anvil.DSL

abstract class BaseScreenLayout(context: Context) : RelativeLayoutComponent(context) {
    companion object {
        /**
         * Generated once per process in the companion, so every instance gives its confirm bar the
         * same id and other views can refer to it.
         */
        val bottomActionBar = View.generateViewId()
        const val WHITE_STYLE = 1
        const val BLACK_STYLE = 2
    }

    /**
     * Readable from outside but assigned only through onTypeSearchField(). While it is null,
     * typing in the top bar's search field does nothing because it is invoked with ?.
     */
    var onTypeSearchField: ((String) -> Unit)? = null
        private set
    internal var clickableBottomButton: Boolean = false
    /**
     * Passed unchanged to SearchableActionBar.style() on every render.
     */
    private var topBarStyle = 0
    private var title: String = ""
    private var textBottomButton = ""
    /**
     * Only the value 3 selects the floating button. The default 1, and every other value, render
     * the confirm bar.
     */
    private var bottomBarStyle = 1
    private var bottomButtonDrawable: Int = R.drawable.ic_circle_arrow_right
    private var actionBarLeftIcon: Int = R.drawable.ic_arrow_back_24
    /**
     * Only BLACK_STYLE switches the top bar to dark colors. WHITE_STYLE and any other value get
     * the light colors.
     */
    private var style = WHITE_STYLE
    /**
     * Held weakly so that this view does not keep the activity alive after the activity is
     * finished.
     */
    var activity: WeakReference<ReactiveActivity>? = null

    override fun view() {
        size(MATCH_PARENT, MATCH_PARENT)
        DSL.backgroundColor(context.color(R.color.background_primary))
        renderTopActionBar()
        renderContent()
        renderBottomActionBar()
    }

    abstract fun renderContent()

    abstract fun onClickBackButton()

    abstract fun onClickBottomButton()

    private fun renderBottomActionBar() {
        // Bottom bar style 3 shows a floating button instead of the confirm bar
        if (bottomBarStyle == 3)
            renderFloatingButton()
        else
            renderConfirmBar()
    }

    private fun renderFloatingButton() {
        DSL.imageView {
            val margin = context.dp(R.dimen.margin_medium)
            margin(0, 0, margin, context.dp(R.dimen.margin_medium))
            size(
                context.dp(R.dimen.floating_button_size),
                context.dp(R.dimen.floating_button_size)
            )

            // Drawn as the view background, so the drawable is stretched to the floating-button
            // size.
            DSL.backgroundResource(bottomButtonDrawable)
            centerVertical()
            alignParentBottom()
            alignParentRight()
            if (clickableBottomButton)
                DSL.alpha(1f)
            else
                DSL.alpha(.5f)

            // init runs only when the view is first created. The listener reads
            // clickableBottomButton at click time, so later changes apply without rebinding, and a
            // dimmed button ignores taps.
            BaseDSL.init {
                Anvil.currentView<View>().setOnClickListener { if (clickableBottomButton) onClickBottomButton() }
            }
        }
    }

    fun activity(activity: ReactiveActivity) {
        this.activity = WeakReference(activity)
    }

    fun title(title: String) {
        // The equality guard skips the render() call, and so the Anvil redraw, when the value is
        // unchanged. The next three setters use the same pattern.
        if (this.title == title) return
        this.title = title
        render()
    }

    fun textBottomButton(textBottomButton: String) {
        if (this.textBottomButton == textBottomButton) return
        this.textBottomButton = textBottomButton
        render()
    }

    fun clickableBottomButton(clickableBottomButton: Boolean) {
        if (this.clickableBottomButton == clickableBottomButton) return
        this.clickableBottomButton = clickableBottomButton
        render()
    }

    fun topBarStyle(style: Int) {
        if (this.topBarStyle == style) return
        this.topBarStyle = style
        render()
    }

    fun bottomBarStyle(style: Int) {
        // Unlike title(), this setter does not call render(), so switching between the floating
        // button and the confirm bar shows only on the next render.
        this.bottomBarStyle = style
    }

    fun onTypeSearchField(onTypeSearchField: (String) -> Unit) {
        this.onTypeSearchField = onTypeSearchField
    }

    fun actionBarLeftIconDrawable(actionBarLeftIconDrawable: Int) {
        this.actionBarLeftIcon = actionBarLeftIconDrawable
    }

    fun bottomButtonDrawable(bottomButtonDrawable: Int) {
        this.bottomButtonDrawable = bottomButtonDrawable
    }

    fun style(style: Int) {
        this.style = style
    }

    private fun renderTopActionBar() {
        DSL.v(SearchableActionBar::class.java) {
            Anvil.currentView<SearchableActionBar>().run {
                style(topBarStyle)
                // The this@BaseScreenLayout qualifier is needed because inside run the receiver is
                // the SearchableActionBar, which has its own style and title members.
                if (this@BaseScreenLayout.style == BLACK_STYLE) {
                    DSL.backgroundTintList(ColorStateList.valueOf(context.color(R.color.background_dark)))
                    iconColors(context.color(R.color.icon_light))
                    barColor(context.color(R.color.background_dark))
                    title(
                        this@BaseScreenLayout.title,
                        context.color(R.color.font_light)
                    )
                } else {
                    title(this@BaseScreenLayout.title, context.color(R.color.font_basic))
                    iconColors(context.color(R.color.icon_top_bar))
                }
                onClickBackButton { this@BaseScreenLayout.onClickBackButton() }
                // The lambda reads the property at event time, so a callback set after rendering
                // is still used.
                onTypeSearchField { this@BaseScreenLayout.onTypeSearchField?.invoke(it) }
                leftIcon(actionBarLeftIcon)
            }
        }
    }

    private fun renderConfirmBar() {
        DSL.v(BottomActionBarComponent::class.java) {
            Anvil.currentView<BottomActionBarComponent>().run {
                DSL.id(bottomActionBar)
                size(MATCH_PARENT, context.dp(R.dimen.bottom_action_bar_height))
                // The confirm bar always gets barStyle 1, whatever bottomBarStyle holds.
                barStyle(1)
                alignParentBottom()
                // An empty text falls back to the R.string.next resource. For example,
                // textBottomButton("") shows the localized "next" label.
                saveButtonText(if (textBottomButton.isEmpty()) context.getString(R.string.next) else textBottomButton)
                if (clickableBottomButton)
                    DSL.alpha(1f)
                else
                    DSL.alpha(.5f)

                // As with the floating button, the tap is ignored unless clickableBottomButton is
                // true at click time.
                onClickSaveButton {
                    if (clickableBottomButton) onClickBottomButton()
                }
            }
        }
    }
}
