/*
 * Draws a title above a row of percentage buttons with the Anvil DSL: 10, 20, 40, 50, 80 and 100
 * percent, plus an "Other" button. The chosen value is reported through the result callback as a
 * fraction. The host supplies the activity, lastProgress, progress and the callback, and view()
 * redraws the whole row from the progress field on each render. Preset buttons set progress only
 * when they are not below lastProgress. "Other" opens a NumberPad whose result is raised to
 * lastProgress, with a toast, when it is lower. setState applies a change and then re-renders, so
 * each pick repaints the highlight.
 */
package br.com.pelnolio.pms.ui.components.planning_performance

import android.content.Context
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.Toast
import br.com.pelnolio.pms.R
import br.com.pelnolio.pms.extensions.color
import br.com.pelnolio.pms.extensions.dp
import br.com.pelnolio.pms.extensions.sp
import br.com.pelnolio.pms.models.extensions.getPercentFormatted
import br.com.pelnolio.pms.models.extensions.toPercent
import br.com.pelnolio.pms.ui.activities.base.StateActivity
import br.com.pelnolio.pms.ui.components.NumberPad
import br.com.pelnolio.pms.ui.components.anvil.LinearLayoutComponent
import br.com.pelnolio.pms.ui.extensions.getString
import br.com.pelnolio.pms.ui.toast.StandardToast
import br.com.pelnolio.pms.utils.Font
import br.com.pelnolio.pms.utils.FontWeight
import java.lang.ref.WeakReference
import trikita.anvil.Anvil
import trikita.anvil.BaseDSL
import trikita.anvil.BaseDSL.*
import trikita.anvil.DSL.*

class PercentageProgressComponent(context: Context) : LinearLayoutComponent(context) {

    // Held weakly so the component does not keep the activity alive; openProgressPicker does
    // nothing when it is unset or has been collected.
    private var activity: WeakReference<StateActivity>? = null
    private var callback: (() -> Unit)? = null
    // Stored as a fraction, compared against the literals 0.10 to 1.0; 0.35 means 35 percent.
    var progress: Double = 0.0
    // Raw NumberPad result in percent units, such as 35.0, before it is divided by 100 into
    // progress.
    private var percent: Double = 0.0
    // Floor for progress: preset buttons below it ignore taps and show the locked text colour, and
    // lower NumberPad values are raised to it.
    private var lastProgress: Double = 0.0
    private var resultCallback: ((Double) -> Unit)? = null

    companion object {
        /**
         * Generated once in the companion, so every instance of this component shares the same
         * seven ids.
         */
        val tenButtonId = View.generateViewId()
        val twentyButtonId = View.generateViewId()
        val fortyButtonId = View.generateViewId()
        val fiftyButtonId = View.generateViewId()
        val eightyButtonId = View.generateViewId()
        val hundredButtonId = View.generateViewId()
        val otherButtonId = View.generateViewId()
    }

    override fun view() {
        orientation(LinearLayout.VERTICAL)
        size(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        margin(
            context.dp(R.dimen.margin_default),
            context.dp(R.dimen.margin_default),
            context.dp(R.dimen.margin_default),
            context.dp(R.dimen.margin_xx_medium)
        )
        title()
        linearLayout {
            orientation(LinearLayout.HORIZONTAL)
            gravity(Gravity.CENTER_VERTICAL)
            weightSum(1f)
            // Active is decided by exact double equality, so only a progress exactly equal to a
            // literal highlights a preset; the weights 6 × 0.13 + 0.22 add up to the weightSum of
            // 1.
            renderPercentButton(value = 0.10, active = progress == 0.10, buttonSize = 0.13f, otherText = false, id = tenButtonId, isFirst = true)
            renderPercentButton(value = 0.20, active = progress == 0.20, buttonSize = 0.13f, otherText = false, id = twentyButtonId)
            renderPercentButton(value = 0.40, active = progress == 0.40, buttonSize = 0.13f, otherText = false, id = fortyButtonId)
            renderPercentButton(value = 0.50, active = progress == 0.50, buttonSize = 0.13f, otherText = false, id = fiftyButtonId)
            renderPercentButton(value = 0.80, active = progress == 0.80, buttonSize = 0.13f, otherText = false, id = eightyButtonId)
            renderPercentButton(value = 1.0, active = progress == 1.0, buttonSize = 0.13f, otherText = false, id = hundredButtonId)
            // The "Other" button receives the current progress as its value, so when it is active
            // it displays the custom percentage.
            renderPercentButton(value = progress, active = this@PercentageProgressComponent.isOtherActive(), buttonSize = 0.22f, otherText = true, id = otherButtonId, isLast = true)
        }
    }

    private fun title() {
        textView {
            textSize(context.sp(R.dimen.subheading_text_size))
            margin(0, 0, 0 , context.dp(R.dimen.margin_default))
            text(context.getString(R.string.progress))
            textColor(context.color(R.color.font_alternate))
            Font.fontWeight(context, FontWeight.W500)
            maxLines(1)
        }
    }

    /**
    * Process a double percentage value ("0.01") and return a valid String
    * to be used on the widget.
    */
    private fun getFormattedPercentValue(value: Double): String {
        // A value with a fractional percent, such as 0.125 (12.5), goes to getPercentFormatted; a
        // whole one, such as 0.5 (50.0), goes to toPercent(0).
        if ((value * 100) % 1 > 0) {
            return value.getPercentFormatted()
        } else {
            return value.toPercent(0)
        }
    }

    /**
     * This method calculates the progress state to check if it's need to show the
     * percentage value on the "Other" button or not.
     * */
    private fun isOtherActive(): Boolean {
        // 0.0 is excluded too, so with no progress the "Other" button shows its label and not a
        // percentage.
        return this.progress != 0.0 &&
                this.progress != 0.10 &&
                this.progress != 0.20 &&
                this.progress != 0.40 &&
                this.progress != 0.50 &&
                this.progress != 0.80 &&
                this.progress != 1.0
    }

    private fun renderPercentButton(
        value: Double,
        active: Boolean,
        buttonSize: Float,
        otherText: Boolean,
        id: Int,
        isFirst: Boolean? = null,
        isLast: Boolean? = null
    ) {
        linearLayout {
            id(id)
            orientation(LinearLayout.HORIZONTAL)

            // Zero width lets the weight decide each button's share of the row.
            size(0, ViewGroup.LayoutParams.MATCH_PARENT)
            weight(buttonSize)
            margin(context.dp(R.dimen.margin_default))

            // Only null is checked, so any non-null flag, even false, drops the outer margin on
            // that side.
            if (isFirst != null) {
                margin(0, context.dp(R.dimen.margin_default), context.dp(R.dimen.margin_default), context.dp(R.dimen.margin_default))
            }

            if (isLast != null) {
                margin(context.dp(R.dimen.margin_default), context.dp(R.dimen.margin_default), 0, context.dp(R.dimen.margin_default))
            }

            baselineAligned(false)

            gravity(Gravity.CENTER_HORIZONTAL or Gravity.CENTER_VERTICAL)

            backgroundResource(getBackgroundResource(active))

            // onTap action
            BaseDSL.init {
                // Anvil runs init once when the view is created, so the listener keeps that first
                // render's value and otherText, but it reads lastProgress at tap time.
                Anvil.currentView<View>().setOnClickListener {
                    if (otherText) {
                        this@PercentageProgressComponent.openProgressPicker()
                    } else {
                        // Only change the progress value to a different/upper value.
                        if (lastProgress <= value) {
                            setState {
                                progress = value
                                resultCallback?.invoke(this.progress)
                            }
                        }
                    }
                }
            }

            textView {
                size(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT)
                gravity(Gravity.CENTER)
                margin(0, context.dp(R.dimen.margin_medium))
                padding(context.dp(R.dimen.padding_small))
                textColor(getColorTextResource(active, value, otherText))
                // "Other" shows its label while inactive and the formatted custom percentage once
                // progress matches no preset.
                if (!active && otherText) {
                    text(context.getString(R.string.other))
                } else {
                    text(getFormattedPercentValue(value))
                }
                Font.fontWeight(context, FontWeight.W700)
            }
        }
    }

    private fun getColorTextResource(active: Boolean, value: Double, otherText: Boolean): Int {
        when {
            active -> return context.color(R.color.font_button_default)
            // Set button "locked" state.
            !otherText && this@PercentageProgressComponent.lastProgress > value -> return context.color(R.color.font_button_default)
            else -> return context.color(R.color.font_basic)
        }
    }

    private fun getBackgroundResource(active: Boolean): Int {
        return if (active) R.drawable.rounded_button_active_default else R.drawable.rounded_light_action_button
    }

    /****** Action behaviors ******/
    private fun openProgressPicker(){
        val activity = activity?.get() ?: return
        val pad = NumberPad(context)
        pad.suffix("%")
        // The pad works in percent units, so a progress of 0.35 opens at 35.
        pad.initialValue(progress*100)
        pad.okCallback {
            // For example, an entry of 35 gives 0.35; with lastProgress at 0.5, the toast appears
            // and progress is reset to 0.5.
            percent = it.toDouble()
            progress = percent/100
            // Check value received from NumberPad and not allow lesser than lastProgress value
            if (progress < lastProgress) {
                StandardToast.show(activity, getString(R.string.progress_less_message).format(getFormattedPercentValue(lastProgress)), Toast.LENGTH_LONG)
                progress = lastProgress
            }
            // The callback runs after clamping, so it receives the raised value, not the entered
            // one.
            setState {
                resultCallback?.invoke(progress)
            }
        }

        pad.show()
    }

    fun activity(activity: StateActivity) {
        this.activity = WeakReference(activity)
    }

    fun callback(callback: () -> Unit) {
        this.callback = callback
    }

    // This re-renders at once, while lastProgress(...) does not, so set lastProgress first for the
    // locked colours to show on this render.
    fun progress(progress: Double) {
        this.progress = progress
        render()
    }

    fun lastProgress(lastProgress: Double) {
        this.lastProgress = lastProgress
    }

    fun onSetPercentageCallback(callback: (percentage: Double) -> Unit) {
        this.resultCallback = callback
    }

    // The mutation runs before render, so the redraw sees the new state.
    fun setState(callback: () -> Unit) {
        callback()
        render()
    }
}
