/*
 * Builds a full-screen selection screen with Anvil: a title naming what will be created, a fixed
 * subtitle, a feed drawn by the subclass, and a bottom start button. view() runs again on each
 * Anvil render, so the button reads the current item on every pass. setItem only stores the item,
 * and while none is set the button is faded and collapsed to zero height. Pressing the button
 * hands the stored item to the callback registered through onItemSelected, and does nothing if
 * either one is missing.
 */
package br.com.pelnolio.pms.ui.components

import android.content.Context
import android.view.Gravity
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT
import android.widget.RelativeLayout
import br.com.pelnolio.pms.R
import br.com.pelnolio.pms.extensions.color
import br.com.pelnolio.pms.extensions.dp
import br.com.pelnolio.pms.extensions.sp
import br.com.pelnolio.pms.ui.activities.base.ReactiveActivity
import br.com.pelnolio.pms.ui.components.action_bars.SearchableActionBar
import br.com.pelnolio.pms.ui.components.anvil.RelativeLayoutComponent
import br.com.pelnolio.pms.utils.Font
import br.com.pelnolio.pms.utils.FontWeight
import java.lang.ref.WeakReference
import trikita.anvil.Anvil
import trikita.anvil.BaseDSL.*
import trikita.anvil.DSL.*

abstract class SelectGridBadgeLayout<T>(context: Context) : RelativeLayoutComponent(context) {

    // Held weakly so this component does not keep the activity from being garbage collected.
    private var activity: WeakReference<ReactiveActivity>? = null
    protected var callback: ((item:T) -> Unit)? = null
    private var item: T? = null

    // Appended after the create label in the title; when null, the title is the label followed by
    // a single space.
    private var flexibleName: String? = null

    protected fun getItem(): T? = item

    fun setItem(item: T?) {
        this.item = item
    }

    override fun view() {
        size(MATCH_PARENT, MATCH_PARENT)
        backgroundColor(color(context, R.color.background_primary))
        renderTitle()
        renderSubTitle()
        renderFeed()
        renderButton()
    }

    private fun renderTitle() {
        textView {
            id(titleId)
            size(MATCH_PARENT, WRAP_CONTENT)
            // Positioned relative to SearchableActionBar.topBarId; a RelativeLayout only honours
            // this rule when a sibling with that id exists.
            below(SearchableActionBar.topBarId)
            gravity(Gravity.CENTER_HORIZONTAL)
            textSize(sp(context, R.dimen.title_section_text_size))
            text("${context.getString(R.string.create)} ${flexibleName ?: ""}")
            textColor(color(context, R.color.font_basic))
            margin(0, dp(context, R.dimen.margin_huge), 0, dp(context, R.dimen.margin_default))
            Font.fontWeight(context, FontWeight.W600)
        }
    }

    private fun renderSubTitle() {
        textView {
            id(subTitleId)
            size(MATCH_PARENT, WRAP_CONTENT)
            below(titleId)
            gravity(Gravity.CENTER_HORIZONTAL)
            textSize(sp(context, R.dimen.subtitle_text_size))
            text(context.getString(R.string.select_one_option_to_continue))
            textColor(color(context, R.color.font_alternate))
            margin(0, 0, 0, dp(context, R.dimen.margin_xxx_large))
            Font.fontWeight(context, FontWeight.W400)
        }
    }

    private fun renderButton() {
        v(BottomActionBarComponent::class.java, {
            val component = Anvil.currentView<BottomActionBarComponent>()
            id(bottomButtonId)
            alignParentBottom()
            component.barStyle(1)
            margin(dp(component.context, R.dimen.margin_default), dp(component.context, R.dimen.margin_medium))
            component.saveButtonText(component.context.getString(R.string.let_start))
            // With no item, the button stays in the tree but fades to 0.2 alpha and gets zero
            // height, so it takes no space; after setItem gives a value and the view is
            // re-rendered, it returns at the bar height.
            if (getItem() == null) {
                alpha(0.2f)
                size(MATCH_PARENT, 0)
            } else {
                alpha(1f)
                size(MATCH_PARENT, dp(component.context, R.dimen.bottom_action_bar_height))
            }
            // The listener is set again on every render and reads the item at click time, so a
            // value stored by setItem without a re-render is still the one passed.
            component.onClickSaveButton {
                getItem()?.let { item ->
                    callback?.let { callback ->
                        callback(item)
                    }
                }
            }
        })
    }

    fun onItemSelected(callback: ((item: T) -> Unit)) {
        this.callback = callback
    }

    fun activity(activity: ReactiveActivity) {
        this.activity = WeakReference(activity)
    }

    fun flexibleName(name: String) {
        flexibleName = name
    }

    // Subclasses supply items keyed by an Int, each paired with an optional Int icon, the same
    // shape that SelectableGridBadges.content accepts.
    abstract fun setContent(): Map<Int, Pair<T, Int?>>

    abstract fun renderFeed()

    companion object {
        // Generated once when the class loads and shared by every instance and subclass; sibling
        // views use them as anchors, e.g. the subtitle sits below titleId.
        val titleId = RelativeLayout.generateViewId()
        val subTitleId = RelativeLayout.generateViewId()
        val feedId = RelativeLayout.generateViewId()
        val bottomButtonId = RelativeLayout.generateViewId()
    }
}
