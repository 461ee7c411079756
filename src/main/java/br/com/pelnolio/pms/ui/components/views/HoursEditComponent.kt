/*
 * Masked numeric field for editing a count of hours in a "###:##" layout. The owner sets the shown
 * value with hours() and listens through onValueChanged(). On each render, a non-null value is
 * written as text formatted by toHoursAndMinutes. When the user edits, Times turns the unmasked
 * digits into a Double, which is stored and passed to the callback.
 */
package br.com.pelnolio.pms.ui.components.views

import android.content.Context
import android.text.InputType
import android.view.View
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT

import br.com.pelnolio.pms.models.extensions.toHoursAndMinutes
import br.com.pelnolio.pms.ui.components.anvil.FrameLayoutComponent
import br.com.pelnolio.pms.utils.Times

import trikita.anvil.Anvil
import trikita.anvil.BaseDSL.*
import trikita.anvil.DSL.*

class HoursEditComponent(context: Context) : FrameLayoutComponent(context) {

    private var hours: Double? = null
    private var onValueChanged: ((Double) -> Unit)? = null

    override fun view() {
        size(WRAP_CONTENT, WRAP_CONTENT)
        v(MaskEditText::class.java) {
            val mask = Anvil.currentView<View>() as MaskEditText
            weight(1F)
            textSize(sip(16F))
            inputType(InputType.TYPE_CLASS_NUMBER or InputType.TYPE_NUMBER_FLAG_DECIMAL)
            mask.mask("###:##")
            hint("000:00")

            // When hours is null the text attribute is not set, so the field's current text is
            // left as it is.
            hours?.also { hours ->
                text(hours.toHoursAndMinutes("000"))
            }


            // The unmasked digits are converted back to a number of hours
            mask.onValueChanged {_: String,unformatted: String ->
                hours = Times.convertUnformattedStringToDouble(unformatted)
                // The callback is skipped when the conversion gives null.
                hours?.also { onValueChanged?.invoke(it) }
            }
        }
    }

    // Only stores the value and does not render, so the field shows it on the next render.
    fun hours(hours: Double?) {
        this.hours = hours
    }

    fun onValueChanged(callback: (Double) -> Unit) {
        onValueChanged = callback
    }
}
