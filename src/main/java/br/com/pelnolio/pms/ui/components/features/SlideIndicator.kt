/*
 * Draws a horizontal row of bars, one for each slide, and colours the bar at the current position
 * differently from the rest. The position and total setters store their new values through change
 * and then call renderIfChanged, so view() redraws the row from the two fields.
 */
package br.com.pelnolio.pms.ui.components.features

import android.content.Context
import android.view.Gravity
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT
import android.widget.LinearLayout
import br.com.pelnolio.pms.R
import br.com.pelnolio.pms.extensions.color
import br.com.pelnolio.pms.extensions.dp
import br.com.pelnolio.pms.ui.components.anvil.LinearLayoutComponent
import trikita.anvil.BaseDSL
import trikita.anvil.DSL

class SlideIndicator(context: Context) : LinearLayoutComponent(context) {

    private var position = 0
    private var total = 0

    override fun view() {
        BaseDSL.size(WRAP_CONTENT, WRAP_CONTENT)
        DSL.gravity(Gravity.CENTER_HORIZONTAL)
        // For total 3 and position 1, three bars are drawn and only the middle one is focused. A
        // total of 0 gives an empty row, and a position outside 0 until total leaves every bar
        // grey.
        DSL.linearLayout {
            DSL.orientation(LinearLayout.HORIZONTAL)
            (0 until total).forEach { i ->
                bar(i == position)
            }
        }
    }

    /**
     * Each bar is a plain imageView sized margin_large wide by margin_small high, with
     * margin_small spacing on all sides.
     */
    private fun bar(focus: Boolean) {
        DSL.imageView {
            BaseDSL.size(context.dp(R.dimen.margin_large), context.dp(R.dimen.margin_small))
            BaseDSL.margin(context.dp(R.dimen.margin_small))

            val color = if (focus) context.color(R.color.background_button_default) else context.color(R.color.light_grey)
            DSL.backgroundColor(color)
        }
    }

    fun position(position: Int) {
        this.position = change(this.position, position)
        renderIfChanged()
    }

    fun total(total: Int) {
        this.total = change(this.total, total)
        renderIfChanged()
    }

}
