/*
 * Renders a "progress by" selector: a title above a row of two pill buttons, percentage and
 * quantity. The current choice is held in percentageSelected, and each render draws both buttons
 * from that flag. A click works out the new flag from the button's label, passes it to the
 * callback set with onSelectProgressTypeCallback, and re-renders so the two styles swap.
 */
package br.com.pelnolio.pms.ui.components.planning_performance

import android.content.Context
import android.content.res.ColorStateList
import android.view.View
import android.view.ViewGroup
import br.com.pelnolio.pms.R
import br.com.pelnolio.pms.extensions.color
import br.com.pelnolio.pms.extensions.dp
import br.com.pelnolio.pms.extensions.sp
import br.com.pelnolio.pms.ui.components.anvil.LinearLayoutComponent
import br.com.pelnolio.pms.utils.Font
import br.com.pelnolio.pms.utils.FontWeight
import trikita.anvil.Anvil
import trikita.anvil.BaseDSL.centerHorizontal
import trikita.anvil.BaseDSL.centerVertical
import trikita.anvil.BaseDSL.init
import trikita.anvil.BaseDSL.margin
import trikita.anvil.BaseDSL.size
import trikita.anvil.BaseDSL.text
import trikita.anvil.BaseDSL.textSize
import trikita.anvil.BaseDSL.toLeftOf
import trikita.anvil.DSL.backgroundResource
import trikita.anvil.DSL.backgroundTintList
import trikita.anvil.DSL.id
import trikita.anvil.DSL.imageView
import trikita.anvil.DSL.linearLayout
import trikita.anvil.DSL.maxLines
import trikita.anvil.DSL.orientation
import trikita.anvil.DSL.relativeLayout
import trikita.anvil.DSL.textColor
import trikita.anvil.DSL.textView
import trikita.anvil.DSL.visibility

class ProgressByComponent(context: Context) : LinearLayoutComponent(context) {

    /**
     * True means percentage is the active button; it starts true, so the first render highlights
     * percentage.
     */
    private var percentageSelected = true

    companion object {
        /**
         * Made once per process, so every instance gives its button row the same id.
         */
        val buttonsId: Int = View.generateViewId()
    }

    private var callback: (() -> Unit)? = null

    private var onSelectProgressTypeCallback: ((Boolean) ->Unit)? = null

    override fun view() {
        renderProgressBy()
    }

    private fun renderProgressBy() {
        orientation(VERTICAL)
        margin(
            context.dp(R.dimen.margin_default), context.dp(R.dimen.margin_default),
            context.dp(R.dimen.margin_default), context.dp(R.dimen.margin_xx_medium)
        )
        val title = context.getString(R.string.progress_by)
        renderTitle(title)
        linearLayout {
            id(buttonsId)
            orientation(HORIZONTAL)
            // The two flags are complements, so exactly one button is active on each render. A
            // fresh view id is made here for each button on every render, and it serves as both
            // the label's id and the check icon's anchor.
            button(context.getString(R.string.percentage), percentageSelected, View.generateViewId())
            button(context.getString(R.string.quantity), !percentageSelected, View.generateViewId())
        }
    }

    private fun renderTitle(title: String) {
        textView {
            textSize(context.sp(R.dimen.subheading_text_size))
            margin(0, 0, 0, context.dp(R.dimen.margin_default))
            text(title)
            textColor(context.color(R.color.font_alternate))
            Font.fontWeight(context, FontWeight.W500)
            maxLines(1)
        }
    }

    /**
     * Draws one button, where active picks the background, whether the check icon shows, and the
     * label color.
     */
    private fun button(value: String, active: Boolean, textViewId: Int) {
        relativeLayout {
            size(context.dp(R.dimen.max_width_status_badge), context.dp(R.dimen.icon_large))
            margin(0, context.dp(R.dimen.margin_default), context.dp(R.dimen.margin_xx_medium), 0)
            if (active) {
                backgroundResource(R.drawable.rounded_button_active_default)
            } else {
                backgroundResource(R.drawable.rounded_button_inactive_histories)
            }
            // Anvil runs init only when the view is created, so the listener is attached once
            // rather than on every render.
            init {
                Anvil.currentView<View>().setOnClickListener {
                    // The selection comes from the label: tapping Quantity compares its text to
                    // the percentage string and gets false. False is then passed to the callback,
                    // and the re-render makes Quantity active and Percentage inactive. Tapping the
                    // already active button keeps the flag as it is but still fires the callback
                    // and re-renders.
                    percentageSelected = value == context.getString(R.string.percentage)
                    onSelectProgressTypeCallback?.invoke(percentageSelected)
                    render()
                }
            }
            imageView {
                size(context.dp(R.dimen.icon_s_tiny), context.dp(R.dimen.icon_s_tiny))
                margin(context.dp(R.dimen.margin_xx_default), 0, context.dp(R.dimen.margin_small), 0)
                visibility(active)
                // Keeps the check icon just left of the centered label, so textViewId must match
                // the id given to the label below.
                toLeftOf(textViewId)
                centerVertical()
                backgroundResource(R.drawable.ic_check_black_24)
                backgroundTintList(ColorStateList.valueOf(context.color(R.color.icon_light)))
            }
            textView {
                id(textViewId)
                size(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                textSize(context.sp(R.dimen.body_text_size))
                if (active) {
                    textColor(context.color(R.color.font_button_default))
                } else {
                    textColor(context.color(R.color.font_basic))
                }
                text(value)
                centerVertical()
                centerHorizontal()
                maxLines(1)
            }
        }
    }

    fun onSelectProgressTypeCallback(callback: (Boolean) ->Unit) {
        this.onSelectProgressTypeCallback = callback
    }

    fun callback(callback: () -> Unit) {
        this.callback = callback
    }
}
