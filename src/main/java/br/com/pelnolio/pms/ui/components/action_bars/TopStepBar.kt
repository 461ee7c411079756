/*
 * Builds a top bar for a multi-step flow with Anvil, drawing seven children inside a
 * RelativeLayout: a back button, a divider, a single-line title, a step badge, a close button, a
 * subtitle and a bottom line. Children find each other through ids generated once in the companion
 * object, and most of them align to the back button. Callers set the state through the setter
 * methods, and each render reads that state. Back and close clicks leave the screen through a
 * weakly held activity. Back presses above step 1 go to updateSectionCallback instead.
 */
package br.com.pelnolio.pms.ui.components.action_bars

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Typeface
import android.text.SpannableString
import android.text.Spanned
import android.text.TextUtils
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan
import android.view.Gravity
import android.view.View
import android.widget.FrameLayout
import android.widget.RelativeLayout

import br.com.pelnolio.pms.R
import br.com.pelnolio.pms.extensions.color
import br.com.pelnolio.pms.extensions.dp
import br.com.pelnolio.pms.extensions.sp
import br.com.pelnolio.pms.ui.activities.base.ReactiveActivity
import br.com.pelnolio.pms.ui.components.MenuPickItem
import br.com.pelnolio.pms.ui.components.SiblingBadge
import br.com.pelnolio.pms.ui.components.anvil.RelativeLayoutComponent
import br.com.pelnolio.pms.ui.extensions.getString
import br.com.pelnolio.pms.utils.Font
import br.com.pelnolio.pms.utils.FontWeight

import java.lang.ref.WeakReference

import trikita.anvil.Anvil
import trikita.anvil.BaseDSL.*
import trikita.anvil.DSL.*

class TopStepBar(context: Context): RelativeLayoutComponent(context) {
    // The title and subtitle are read on every render, and null shows no text.
    var title: String? = null
    var subtitle: String? = null
    // Held weakly so the bar does not keep the activity alive; once it is collected, back and
    // close clicks that would leave the screen do nothing.
    private var activity: WeakReference<ReactiveActivity>? = null
    // Receives the section number to move to when back is pressed at a step other than 1.
    var updateSectionCallback: ((Int)-> Unit)? = null
    private var optionsList: List<MenuPickItem> = emptyList()
    private var clickableBadge: Boolean = false
    private var badgeCallback: ((Int)-> Unit)? = null
    // Feeds the badge text and the back-button choice, and the close button shows only while this
    // is above 0.
    var currentStep: Int = 1
    var maxStep: Int = 1


    // The call order sets the child order. The title, divider, badge and subtitle all take their
    // position from backStepButtonId, so the back button is placed first.
    override fun view() {
        renderBackStepButton()
        renderDividerArrowTitle()
        renderTitleView()
        renderStepsView()
        renderCloseButton()
        renderSubtitleView()
        renderBottomLine()
    }

    private fun renderBackStepButton() {
        linearLayout {
            id(backStepButtonId)
            size(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT)
            alignParentLeft()
            gravity(Gravity.CENTER_HORIZONTAL or Gravity.CENTER_VERTICAL)
            padding(context.dp(R.dimen.padding_default))

            imageView {
                val imgSize = context.dp(R.dimen.icon_default)
                size(imgSize, context.dp(R.dimen.icon_default))
                backgroundResource(R.drawable.ic_arrow_back_24)
                backgroundTintList(ColorStateList.valueOf(context.color(R.color.icon_top_bar)))
            }

            // The listener is set once, but it reads currentStep through this@TopStepBar when
            // clicked, so it always sees the latest step.
            init {
                // Goes one section back, or leaves the screen from the first one
                Anvil.currentView<View>().setOnClickListener { _ ->
                    val sectionToGo = Math.abs(this@TopStepBar.currentStep - 1)
                    // With currentStep 3, sectionToGo is 2 and the callback gets 2. With 1 it is
                    // 0, so the activity goes back. With 0, abs(-1) gives 1 and the callback gets
                    // 1.
                    if (sectionToGo != 0){
                        this@TopStepBar.updateSectionCallback?.invoke(sectionToGo)
                    } else {
                        this@TopStepBar.activity?.get()?.onBackPressed()
                    }
                }
            }
        }
    }

    // A one-dip vertical line matching the back button's height, pinned to its right edge; the
    // title starts to its right.
    private fun renderDividerArrowTitle() {
        view {
            id(arrowTitleDividerId)
            size(context.dp(R.dimen.border_one_dip), FrameLayout.LayoutParams.MATCH_PARENT)
            alignTop(backStepButtonId)
            alignBottom(backStepButtonId)
            alignRight(backStepButtonId)
        }
    }

    private fun renderTitleView() {
        textView {
            id(titleViewId)
            size(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT)
            toRightOf(arrowTitleDividerId)
            // The title sits between the divider and the badge, and long titles are cut to one
            // line with an ellipsis.
            toLeftOf(siblingBadgeId)
            gravity(Gravity.CENTER_VERTICAL)
            alignTop(backStepButtonId)
            alignBottom(backStepButtonId)
            padding(context.dp(R.dimen.padding_default), 0 )

            val context = this.context
            text(this@TopStepBar.title)
            textColor(context.color ( R.color.font_basic ) )
            maxLines(1)
            ellipsize(TextUtils.TruncateAt.END)
            Font.fontWeight(context, FontWeight.W500)
        }
    }

    // The value setters store whatever change(old, new) returns. The activity and callback setters
    // assign directly.
    fun title(title: String?) {
        this.title = change(this.title, title)
    }
    fun subtitle(subtitle: String?) {
        this.subtitle = change(this.subtitle, subtitle)
    }
    fun currentStep(currentStep: Int) {
        this.currentStep = change(this.currentStep, currentStep)
    }
    fun maxStepSection(maxStep: Int) {
        this.maxStep = change(this.maxStep, maxStep)
    }
    fun activity(activity: WeakReference<ReactiveActivity>?) {
        this.activity = activity
    }

    fun updateSectionCallback(updateSectionCallback: (Int) -> Unit) {
        this.updateSectionCallback = updateSectionCallback
    }

    fun clickableBadge(isStepBarClickable: Boolean) {
        this.clickableBadge = change(this.clickableBadge, isStepBarClickable)
    }

    fun optionsList(optionsList: List<MenuPickItem>) {
        this.optionsList = change(this.optionsList, optionsList)
    }

    fun badgeCallback(badgeCallback: ((Int) -> Unit)?) {
        this.badgeCallback = badgeCallback
    }

    private fun renderStepsView() {
        // The step badge, vertically matched to the back button, shows the step text and the list
        // of sections the user can pick from.
        v(SiblingBadge::class.java) {
            val badge = Anvil.currentView<View>() as SiblingBadge

            id(siblingBadgeId)
            toLeftOf(stepViewId)
            centerHorizontal()
            size(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT)
            alignTop(backStepButtonId)
            alignBottom(backStepButtonId)

            // The badge gets plain text such as "2/5" for step 2 of 5.
            badge.content(getSpannableStepText().toString())
            badge.siblingList(optionsList)
            badge.title(badge.getString(R.string.all_sections))
            // Passes the id of the picked item to badgeCallback, which is read at click time, so a
            // later badgeCallback(...) call takes effect without rebuilding.
            badge.onClickBadge {
                badgeCallback?.invoke( it.id )
            }
            badge.clickableBadge(clickableBadge)
            badge.renderIfChanged()
        }
    }

    // For currentStep 2 and maxStep 10 the text is "2/10": bold covers index 0 to 1 ("2"), and the
    // colour span covers 1 to 4 ("/10").
    private fun getSpannableStepText(): SpannableString {
        val stepString = currentStep.toString()
        val text = "$stepString/$maxStep"

        return SpannableString(text).apply {
            setSpan(StyleSpan(Typeface.BOLD), 0, stepString.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            setSpan(ForegroundColorSpan(context.color(R.color.font_more_details)), stepString.length, this.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        }
    }

    private fun renderCloseButton() {
        linearLayout {
            id(closeButtonId)
            size(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT)
            alignParentRight()
            gravity(Gravity.CENTER_HORIZONTAL or Gravity.CENTER_VERTICAL)
            padding(context.dp(R.dimen.padding_default))
            // Hidden when currentStep is 0 or negative.
            visibility(currentStep > 0)

            imageView {
                val imgSize = context.dp(R.dimen.icon_default)
                size(imgSize, context.dp(R.dimen.icon_default))
                backgroundResource(R.drawable.ic_clear)
                backgroundTintList(ColorStateList.valueOf(context.color(R.color.icon_top_bar)))
            }

            // Unlike the back button, close always leaves the screen, whatever the current step.
            init {
                Anvil.currentView<View>().setOnClickListener { _ ->
                    this@TopStepBar.activity?.get()?.onBackPressed()
                }
            }
        }
    }

    private fun renderSubtitleView() {
        margin(0, 0, 0, context.dp(R.dimen.margin_x_medium))
        textView {
            id(subtitleViewId)
            size(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT)
            gravity(Gravity.CENTER_VERTICAL)
            below(backStepButtonId)

            // The subtitle goes below the back button, with a wider left inset than its top, right
            // and bottom margins.
            val left = context.dp(R.dimen.margin_subtitle_large)
            val top = context.dp(R.dimen.margin_default)
            val right = context.dp(R.dimen.margin_default)
            val bottom = context.dp(R.dimen.margin_default)
            margin(left,top,right,bottom)

            val context = this.context
            text(this@TopStepBar.subtitle)
            textSize(context.sp( R.dimen.subheading_text_size ) )
            textColor(context.color (R.color.font_alternate))
            maxLines(1)
            ellipsize(TextUtils.TruncateAt.END)
            Font.fontWeight(context, FontWeight.W400)
        }
    }

    // A full-width one-dip divider under the subtitle closes off the bar.
    private fun renderBottomLine(){
        view {
            id(bottomLineId)
            size(FrameLayout.LayoutParams.FILL_PARENT, context.dp(R.dimen.border_one_dip))
            below(subtitleViewId)
            backgroundColor(context.color(R.color.divider_default))
        }
    }

    // Generated once per process and shared by every TopStepBar; each instance uses them only
    // within its own RelativeLayout.
    companion object {
        val backStepButtonId = RelativeLayout.generateViewId()
        val bottomLineId = RelativeLayout.generateViewId()
        val arrowTitleDividerId = RelativeLayout.generateViewId()
        val titleViewId = RelativeLayout.generateViewId()
        val subtitleViewId = RelativeLayout.generateViewId()
        val stepViewId = RelativeLayout.generateViewId()
        val closeButtonId = RelativeLayout.generateViewId()
        val siblingBadgeId = RelativeLayout.generateViewId()
    }
}
