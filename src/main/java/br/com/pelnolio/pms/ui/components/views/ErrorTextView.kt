/*
 * Adds a full-width text line in fixed red to an Anvil layout to show an error message, with its
 * visibility driven by the visible flag.
 */
package br.com.pelnolio.pms.ui.components.views

import android.content.res.ColorStateList
import android.graphics.Color

import trikita.anvil.BaseDSL.*
import trikita.anvil.DSL.*

object ErrorTextView {

    fun errorTextView(error: String, visible: Boolean) {

        textView {
            size(MATCH, WRAP)
            textColor(ColorStateList.valueOf(Color.RED))
            text(error)
            visibility(visible)
        }
    }

}
