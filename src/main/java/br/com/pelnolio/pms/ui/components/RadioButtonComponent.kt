/*
 * Draws two half-width option buttons in a row, each with an optional icon and a label, and styles
 * the one whose label equals the stored selection as active. Callers set the options with
 * firstOption and secondOption, may preselect one with labelSelected, and register onButtonClick
 * to hear the new selection. A tap toggles the selection by label, re-renders, then reports the
 * result.
 */
package br.com.pelnolio.pms.ui.components

import android.content.Context
import android.view.Gravity
import android.view.View
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT
import android.widget.LinearLayout.HORIZONTAL
import androidx.annotation.DrawableRes
import br.com.pelnolio.pms.R
import br.com.pelnolio.pms.extensions.color
import br.com.pelnolio.pms.extensions.dp
import br.com.pelnolio.pms.extensions.sp
import br.com.pelnolio.pms.ui.components.anvil.LinearLayoutComponent
import trikita.anvil.Anvil
import trikita.anvil.BaseDSL.init
import trikita.anvil.BaseDSL.margin
import trikita.anvil.BaseDSL.padding
import trikita.anvil.BaseDSL.size
import trikita.anvil.BaseDSL.textSize
import trikita.anvil.BaseDSL.weight
import trikita.anvil.DSL.*

class RadioButtonComponent(context: Context) : LinearLayoutComponent(context) {

    private var onClick: ((label: String?) -> Unit)? = null
    private var firstIcon: Int? = null
    private var firstLabel: String = ""
    private var secondIcon: Int? = null
    private var secondLabel: String = ""
    // Selection is tracked by label text, not by position; null means neither button is active.
    private var labelSelected: String? = null

    override fun view() {
        size(MATCH_PARENT, WRAP_CONTENT)
        button(
            firstIcon,
            firstLabel)
        button(
            secondIcon,
            secondLabel
        )
    }

    // Renders one option; view() calls it for both options on every render, so each button's
    // colours always follow the current labelSelected.
    private fun button(
        icon: Int?,
        label: String) {
        linearLayout {
            val root = context
            size(MATCH_PARENT, dp(root, R.dimen.bottom_action_bar_height))
            orientation(HORIZONTAL)
            weight(0.5f)
            padding(dp(root, R.dimen.padding_default), 0)
            if (label == labelSelected) {
                backgroundResource(R.drawable.rounded_blue_action_button)
            } else {
                backgroundResource(R.drawable.rounded_button_inactive_histories)
            }
            gravity(Gravity.CENTER)
            imageView {
                // Without an icon the image is hidden and its background resource falls back to 0.
                visibility(icon != null)
                margin(dp(root,R.dimen.margin_default))
                size(
                    dp(root, R.dimen.icon_button_size),
                    dp(root, R.dimen.icon_button_size))
                backgroundResource(icon ?: 0)
            }
            textView {
                size(WRAP_CONTENT, MATCH_PARENT)
                text(label)
                maxLines(2)
                textSize(sp(root, R.dimen.title_text_size))
                if (label == labelSelected)
                    textColor(color(root, R.color.font_button_default))
                else
                    textColor(color(root, R.color.font_blue))
                gravity(Gravity.CENTER)
            }
            // The current label is stored on the view every render so the listener reads it at tap time.
            Anvil.currentView<View>().tag = label
            // Anvil runs init only when the view is first created, so one listener is attached per
            // button and it must read the label from the tag instead of capturing it.
            init {
                val view = Anvil.currentView<View>()
                view.setOnClickListener(object : View.OnClickListener {
                    override fun onClick(v: View) {
                        // Tapping the selected option clears the selection
                        val current = v.tag as String
                        // For example, with "Yes" selected, tapping Yes gives null and tapping No
                        // gives "No".
                        labelSelected = if (current == labelSelected) null else current
                        // Re-rendering first means the backgrounds and text colours already show
                        // the new state when the callback runs.
                        render()
                        onClick?.invoke(labelSelected)
                    }
                })
            }
        }
    }

    fun onButtonClick(callback: (label: String?) -> Unit) {
        onClick = callback
    }

    fun firstOption(
        @DrawableRes icon: Int? = null,
        label: String
    ) {
        firstIcon = firstIcon.change(icon)
        firstLabel = firstLabel.change(label)
        renderIfChanged()
    }

    fun secondOption(
        @DrawableRes icon: Int? = null,
        label: String
    ) {
        secondIcon = secondIcon.change(icon)
        secondLabel = secondLabel.change(label)
        renderIfChanged()
    }

    fun labelSelected(label: String) {
        // Labels matching neither option are ignored, and since the parameter is non-null this
        // method cannot clear the selection.
        if (label != firstLabel && label != secondLabel) return
        labelSelected = labelSelected.change(label)
        renderIfChanged()
    }
}
