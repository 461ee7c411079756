/*
 * Shows a formula's input fields above a bottom preview bar, and reports entered values and
 * calculation results. params supplies the formula, the record, lookup permission and known
 * variables inside a render, and content draws nothing until a formula is set. Each field takes
 * its value from the shared fields map, or else resolves it from the app state. Edits write back
 * into that map and pass a copy to variablesCallback. The calculate button hands the map to
 * FormulaUtils, and a new result in the last buffered payload is shown and sent to
 * calculationCallback.
 */
package br.com.pelnolio.pms.ui.components.drop_formula

import android.content.Context
import android.view.View
import android.widget.LinearLayout

import br.com.pelnolio.pms.DpmsApplication
import br.com.pelnolio.pms.R
import br.com.pelnolio.pms.extensions.dp
import br.com.pelnolio.pms.models.extensions.parseValue
import br.com.pelnolio.pms.models.payloads.FormulaPayload
import br.com.pelnolio.pms.ui.components.StepFrame
import br.com.pelnolio.pms.ui.components.views.TextField
import br.com.pelnolio.pms.ui.components.views.columns.highOrderComponent
import br.com.pelnolio.pms.ui.dialogs.FixedToast
import br.com.pelnolio.pms.utils.FormulaUtils

import com.pelnolio.pms.sync.models.AppState
import com.pelnolio.pms.sync.models.Formula
import com.pelnolio.pms.sync.models.base.FlexibleEditable

import trikita.anvil.Anvil
import trikita.anvil.BaseDSL.*
import trikita.anvil.DSL.*

class DropFormulaFields(context: Context): StepFrame(context) {

    companion object {
        /**
         * Created once for the class and shared by every instance; the scroll view and the preview
         * bar are placed relative to this id.
         */
        val previewId = View.generateViewId()
    }

    private var formula: Formula? = null
    private var variablesCallback: ((Map<String, String>) -> Unit)? = null
    private var flexible: FlexibleEditable? = null
    // Variables keyed by field description; public so owners can read the latest values, and
    // replaced on each params call.
    var fields: MutableMap<String, String> = mutableMapOf()
    // Last shown calculation result; it stays null until a payload arrives, so the preview starts
    // empty.
    private var result: Any? = null
    private var calculationCallback: ((FormulaPayload) -> Unit)? = null
    var enableLookupFields: Boolean = false


    override fun content() {
        val formula = this.formula ?: return
        relativeLayout {
            size(MATCH, WRAP)
            orientation(LinearLayout.VERTICAL)
            margin(0, 0, 0, context.dp(R.dimen.margin_x_medium))
            scrollView {
                size(MATCH, MATCH)
                // Keeps the fields scrollable above the bottom-aligned preview bar instead of
                // underneath it.
                above(previewId)
                linearLayout {
                    size(MATCH, WRAP)
                    margin(context.dp(R.dimen.margin_default), 0)
                    orientation(LinearLayout.VERTICAL)

                    renderFields(formula)

                }
            }
            renderPreviewField(formula.id, formula)
        }
    }

    private fun renderFields(formula: Formula) {
        val state = DpmsApplication.redukt.state
        v(TextField::class.java) {
            with(Anvil.currentView<TextField>()) {
                title(context.getString(R.string.formula))
                content(formula.toString())
                rightIcon(R.drawable.ic_functions_black_24dp) {
                    FixedToast.show(
                            context,
                            context.getString(R.string.equation),
                            formula.equation
                    )
                }
                renderIfChanged()
            }
        }
        formula.formulaFields.forEach { field ->

            // Values already entered take precedence over the ones resolved from the state
            val fieldValue = fields[field.description]

            // The resolver receives the map as filled so far, including values stored earlier in
            // this loop.
            val value = fieldValue ?: field.getValue(state, flexible, fields)

            // The map keeps the parsed form, while the input below is given the unparsed value.
            fields[field.description] = value.parseValue().toString()

            v(FormulaFieldFactory::class.java) {
                with(Anvil.currentView<FormulaFieldFactory>()) {
                    formulaField(field, value, enableLookupFields)

                    onChanged { label, content ->
                        fields[label] = content
                        // A read-only copy is passed, so listeners cannot alter the map.
                        variablesCallback?.invoke(fields.toMap())
                    }

                    renderIfChanged()
                }
            }
        }
    }

    fun variablesCallback(callback: (Map<String, String>) -> Unit) {
        this.variablesCallback = callback
    }

    fun params(enableLookupFields: Boolean, flexible: FlexibleEditable, formula: Formula?, variables: Map<String, String>) {
        render {
            this.enableLookupFields = change(this.enableLookupFields, enableLookupFields)
            this.flexible = change(this.flexible, flexible)
            this.formula = change(this.formula, formula)
            // A fresh mutable copy, so edits made here do not reach the caller's map.
            this.fields = change(this.fields, variables.toMutableMap())
        }
    }

    override fun hasChanged(newState: AppState, oldState: AppState): Boolean = with(newState) {
        // Only buffer changes trigger onChanged; other state updates are ignored.
        buffer != oldState.buffer
    }

    override fun onChanged(state: AppState) {
        // Only the newest buffer entry is considered, and anything that is not a FormulaPayload is
        // ignored.
        val payload = state.buffer.values.lastOrNull() as? FormulaPayload ?: return

        setState(payload)
    }

    private fun setState(formulaPayload: FormulaPayload) {
        val result = formulaPayload.result

        // Repeated payloads with the same result stop here, so the callback fires once per
        // distinct result.
        if (this.result == result) return

        this@DropFormulaFields.result = change(this.result, result)

        // The payload's variables are replaced with the fields as they stand when the result
        // arrives.
        calculationCallback?.invoke(formulaPayload.copy(variables = fields))

        renderIfChanged()
    }

    fun calculation(callback: (FormulaPayload) -> Unit) {
        this.calculationCallback = callback
    }

    private fun renderPreviewField(bufferId: Int, formula: Formula) {
        v(PreviewCalculation::class.java) {
            with(Anvil.currentView<PreviewCalculation>()) {
                id(previewId)
                size(MATCH, context.dp(R.dimen.bottom_action_bar_height))
                this@DropFormulaFields.result?.let {
                    content(it)
                }
                alignParentBottom()
                onCalculateClickCallback {
                    // bufferId is the formula's id, as passed from content.
                    FormulaUtils.calculateFormula(bufferId, formula, this@DropFormulaFields.fields)
                }
            }
        }
    }
}

/**
 * DSL entry point that mounts this component with the given setup block.
 */
fun dropFormulaFields(func: DropFormulaFields.() -> Unit) {
    v(DropFormulaFields::class.java, highOrderComponent(func))
}
