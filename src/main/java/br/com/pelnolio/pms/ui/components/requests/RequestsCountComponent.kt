/*
 * A small counter badge: a white text view on a count background that shows the current integer,
 * redrawn only when setCount receives a different value.
 */
package br.com.pelnolio.pms.ui.components.requests

import android.content.Context
import android.graphics.Color

import br.com.pelnolio.pms.R
import br.com.pelnolio.pms.ui.components.anvil.RelativeLayoutComponent

import trikita.anvil.BaseDSL.dip
import trikita.anvil.BaseDSL.margin
import trikita.anvil.BaseDSL.padding
import trikita.anvil.BaseDSL.sip
import trikita.anvil.BaseDSL.text
import trikita.anvil.BaseDSL.textSize
import trikita.anvil.DSL.backgroundResource
import trikita.anvil.DSL.textColor
import trikita.anvil.DSL.textView

class RequestsCountComponent(context: Context): RelativeLayoutComponent(context) {

    /**
     * Starts at 0, so the badge shows "0" until setCount is called.
     */
    private var count = 0

    fun setCount(newCount: Int) {
        // Equal values return early to avoid a render; with count 3, setCount(3) does nothing.
        if (newCount == count) return
        count = newCount
        render()
    }

    override fun view() {
        textView {
            textSize(sip(14f))
            text(count.toString())
            padding(dip(6))
            margin(dip(1), 0)
            textColor(Color.WHITE)
            backgroundResource(R.drawable.background_count_component)
        }
    }

}
