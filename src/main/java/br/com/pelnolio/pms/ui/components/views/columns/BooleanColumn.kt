/*
 * Shows a cell as an Anvil checkbox ticked from the inherited content, and passes user toggles to
 * the change callback only while editable.
 */
package br.com.pelnolio.pms.ui.components.views.columns

import android.content.Context
import android.view.View
import android.widget.CheckBox
import android.widget.CompoundButton
import trikita.anvil.Anvil
import trikita.anvil.BaseDSL
import trikita.anvil.DSL

class BooleanColumn(context: Context) : ColumnScaffold(context) {

    companion object {
        private const val TRUE = "true"
        /**
         * Created once, so every BooleanColumn checkbox shares this id.
         */
        val checkBoxId = View.generateViewId()
    }

    override fun buildContent() {
        DSL.checkBox {
            DSL.id(checkBoxId)
            defaultParams()
            DSL.checked(contentAsBoolean())
            // Anvil runs init only when the view is created, so re-renders don't add more
            // listeners.
            BaseDSL.init {
                Anvil.currentView<CheckBox>().setOnCheckedChangeListener(object : CompoundButton.OnCheckedChangeListener {
                    override fun onCheckedChanged(buttonView: CompoundButton?, isChecked: Boolean) {
                        if( editable ) { changeCallback?.invoke(isChecked) }
                    }
                })
            }
        }
    }

    private fun contentAsBoolean(): Boolean {
        // Null gives false, and a String must match "true" exactly, so "True" gives false.
        return when( val value = content ?: false ) {
            is Boolean -> value
            is String -> value == TRUE
            else -> false
        }
    }
}
