/*
 * Edits a percentage that is stored as a fraction. Typed input is divided by 100 before setState,
 * and getFormatted multiplies the stored value by 100 for display, so typing 12.5 stores 0.125 and
 * shows 12.5 again, formatted by DecimalHelper with numberOfDigits and the project from the app
 * state.
 */
package br.com.pelnolio.pms.ui.components.views.columns

import android.content.Context
import android.text.InputType
import br.com.pelnolio.pms.DpmsApplication
import br.com.pelnolio.pms.ui.extensions.onPercentChanged
import br.com.pelnolio.pms.utils.DecimalHelper
import com.pelnolio.pms.sync.models.AppState
import com.pelnolio.pms.sync.models.EavColumn

class PercentageColumn(context: Context) : BaseDecimalColumn(context) {

    private var numberOfDigits = 0

    fun init(eavColumn: EavColumn) {
        numberOfDigits(eavColumn.numberOfDigits)
        inputType(InputType.TYPE_CLASS_NUMBER or InputType.TYPE_NUMBER_FLAG_DECIMAL or InputType.TYPE_NUMBER_FLAG_SIGNED)
    }

    override fun title(title: String) {
        // Adds " (%)" to the given title before it is set.
        setTitle(change(getTitle(), "$title (%)"))
    }

    override fun onContentChanged() {
        onPercentChanged(numberOfDigits) {

            if (!editable) {
                return@onPercentChanged
            }

            // Empty or unparsable input reaches here as null and clears the stored value instead
            // of dividing.
            if (it == null) {
                setState(null)
            } else {
                setState(it / 100.0)
            }
        }
    }

    override fun getFormatted(content: Double?): String {
        val state = DpmsApplication.redukt.state
        // Null content shows as an empty string.
        return content?.let { DecimalHelper.format(state.project, numberOfDigits, it * 100) } ?: ""
    }

    fun numberOfDigits(value: Int) {
        numberOfDigits = value
    }
}
