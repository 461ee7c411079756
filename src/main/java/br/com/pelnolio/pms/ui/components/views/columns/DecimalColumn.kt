/*
 * Edits a signed decimal in a column: init sets a keyboard that allows signs and decimal points,
 * and parsed edits feed setState.
 */
package br.com.pelnolio.pms.ui.components.views.columns

import android.content.Context
import android.text.InputType
import br.com.pelnolio.pms.models.extensions.getFormatted
import br.com.pelnolio.pms.ui.extensions.onDecimalChanged

class DecimalColumn(context: Context) : BaseDecimalColumn(context) {

  fun init() {
    inputType(InputType.TYPE_CLASS_NUMBER or InputType.TYPE_NUMBER_FLAG_DECIMAL or InputType.TYPE_NUMBER_FLAG_SIGNED)
  }

  override fun onContentChanged() {
    // Edits are ignored while the column is not editable, and a nullable value is passed on
    // unchanged.
    onDecimalChanged { value: Double? -> if (editable) this.setState(value) }
  }

  override fun getFormatted(content: Double?): String = content?.getFormatted() ?: ""
}
