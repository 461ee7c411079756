/*
 * Renders one formula input as an edit text inside a field scaffold and reports each edit by field
 * description. formulaField must set the field first, because buildContent draws nothing without
 * one. The keyboard type is chosen from the field's variable type in the app state.
 */
package br.com.pelnolio.pms.ui.components.drop_formula

import android.content.Context
import android.text.Editable
import android.text.InputType
import android.text.TextWatcher
import android.widget.EditText

import br.com.pelnolio.pms.DpmsApplication
import br.com.pelnolio.pms.R
import br.com.pelnolio.pms.extensions.color
import br.com.pelnolio.pms.extensions.dp
import br.com.pelnolio.pms.ui.components.views.FieldScaffold
import br.com.pelnolio.pms.ui.components.views.columns.highOrderComponent

import com.pelnolio.pms.sync.models.FormulaField
import com.pelnolio.pms.sync.models.VariableType

import trikita.anvil.Anvil
import trikita.anvil.BaseDSL.init
import trikita.anvil.DSL.editText
import trikita.anvil.DSL.enabled
import trikita.anvil.DSL.padding
import trikita.anvil.DSL.text
import trikita.anvil.DSL.textColor
import trikita.anvil.DSL.v

/**
 * One input of a drop formula: the field's title and its value, typed by the field's variable
 * type. A lookup field is read from the record and only editable with enableLookupFields.
 */
class FormulaFieldFactory(context: Context) : FieldScaffold(context, true) {

    private var field: FormulaField? = null
    private var value: String? = null
    private var enableLookupFields: Boolean = false
    /**
     * Receives the field description and the new text after each edit.
     */
    private var onChanged: ((label: String, content: String) -> Unit)? = null

    override fun buildContent() {
        val field = this.field ?: return
        editText {
            decoration(inputType(field))
            padding(0, context.dp(R.dimen.padding_default))
            textColor(context.color(R.color.font_basic))
            // Non-lookup fields are always editable; a lookup field is editable only when
            // enableLookupFields is true.
            enabled(!field.isLookupField || enableLookupFields)
            // A null value shows as an empty box.
            text(value.orEmpty())

            // Added once; it reads the field and the callback when the text changes.
            init {
                // init runs once per view, so a single watcher stays attached across re-renders.
                Anvil.currentView<EditText>().addTextChangedListener(object : TextWatcher {
                    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
                    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

                    override fun afterTextChanged(s: Editable?) {
                        // Edits made before a field is set are dropped.
                        val description = this@FormulaFieldFactory.field?.description ?: return
                        // Storing the text keeps the next render's text() call from resetting what
                        // was typed.
                        value = s.toString()
                        onChanged?.invoke(description, s.toString())
                    }
                })
            }
        }
    }

    fun formulaField(field: FormulaField, value: Any?, enableLookupFields: Boolean) {
        title(field.title())
        this.field = change(this.field, field)
        // Stored as a string, so a value of any type is shown through toString.
        this.value = change(this.value, value?.toString())
        this.enableLookupFields = change(this.enableLookupFields, enableLookupFields)
    }

    fun onChanged(callback: (label: String, content: String) -> Unit) {
        onChanged = callback
    }

    private fun inputType(field: FormulaField): Int =
        when (field.variableType(DpmsApplication.redukt.state)?.description) {
            VariableType.INTEGER -> InputType.TYPE_CLASS_NUMBER or InputType.TYPE_NUMBER_FLAG_SIGNED
            VariableType.DECIMAL -> InputType.TYPE_CLASS_NUMBER or InputType.TYPE_NUMBER_FLAG_DECIMAL or InputType.TYPE_NUMBER_FLAG_SIGNED
            else -> InputType.TYPE_CLASS_TEXT
        }
}

/**
 * DSL entry point that mounts this view with the given setup block.
 */
fun formulaField(func: FormulaFieldFactory.() -> Unit) {
    v(FormulaFieldFactory::class.java, highOrderComponent(func))
}
