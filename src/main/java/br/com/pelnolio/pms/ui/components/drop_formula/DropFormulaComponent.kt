/*
 * Runs a two-step wizard. The first step picks a formula from a poll list, and the second edits
 * that formula's variables through DropFormulaFields. The shared fields formula, variables and
 * result carry data from params, both steps and calculation callbacks into save, which passes them
 * to the onSave callback. params must supply flexible before the fields step can show anything.
 */
package br.com.pelnolio.pms.ui.components.drop_formula

import android.content.Context
import br.com.pelnolio.pms.R
import br.com.pelnolio.pms.actions.ActionCreator
import br.com.pelnolio.pms.models.extensions.Selector
import br.com.pelnolio.pms.models.payloads.FormulaPayload
import br.com.pelnolio.pms.ui.components.PollComponent
import br.com.pelnolio.pms.ui.components.base.BaseStep
import br.com.pelnolio.pms.ui.components.base.Step
import br.com.pelnolio.pms.ui.components.base.StepType
import com.pelnolio.pms.sync.models.AppState
import com.pelnolio.pms.sync.models.Formula
import com.pelnolio.pms.sync.models.base.FlexibleEditable
import trikita.anvil.Anvil
import trikita.anvil.BaseDSL
import trikita.anvil.DSL

class DropFormulaComponent(context: Context) : BaseStep(context) {
    var formula: Formula? = null
    var formulas: List<Formula>? = null
    var enableLookupFields: Boolean = false
    /**
     * Set only by params and setParams; setParams stores the string form of the payload's result,
     * or null if it has none.
     */
    private var result: String? = null
    var variables: Map<String, String> = mapOf()
    private var onSave: ((formula: Formula, variables: Map<String, String>, result: String?) -> Unit)? = null

    override var fetchLoading = false
    private var flexible: FlexibleEditable? = null

    override fun buildBody(current: Step) {
        DSL.linearLayout {
            BaseDSL.size(BaseDSL.MATCH, BaseDSL.MATCH)
            DSL.visibility(!fetchLoading)
            when(current.type) {
                StepType.SELECT_FORMULA -> selectFormula(current)
                StepType.DROP_FORMULA_FIELDS -> buildDropFormulaFields(current)
                else -> {}
            }
        }
    }

    private fun selectFormula(current: Step) {
        // Gives -1 when the current formula is not in the list, and null when formulas is null.
        val selected = formulas?.indexOf(formula)
        DSL.v(PollComponent::class.java) {
            val component: PollComponent<Formula> = Anvil.currentView()
            component.title(current.label)
            component.onSelect { _, _selected ->
                if (formula != _selected) {
                    // Variables belong to the previously chosen formula's fields, so picking a
                    // different formula clears them; picking the same one again keeps them.
                    variables = mutableMapOf() // reset variables
                }
                formula = _selected
                allowNextStep()
            }
            component.options(formulas, selected)
            // For example, a preselected formula at index 2 unlocks the next step at once, while
            // -1 or null waits for a user choice.
            selected?.let {
                if (it >= 0)
                    allowNextStep()
            }
        }
    }

    private fun buildDropFormulaFields(current: Step) {
        // Without flexible (from params) or a chosen formula, this step renders nothing and never
        // calls allowNextStep.
        val flexible = this.flexible ?: return
        val formula = this.formula ?: return
        DSL.v(DropFormulaFields::class.java) {
            val fields: DropFormulaFields = Anvil.currentView()
            fields.title(current.label)
            fields.params(
                enableLookupFields, flexible, formula, variables
            )
            // A calculation replaces formula, variables and result together through setParams.
            fields.calculation { setParams(it) }
            fields.variablesCallback {
                // Plain field edits update variables but leave the last calculated result
                // unchanged.
                variables = it
            }
        }
        // The fields step unlocks moving on as soon as it renders, whatever the fields contain.
        allowNextStep()
    }

    fun setParams(formula: FormulaPayload) {
        this.formula = formula.formula
        this.variables = formula.variables
        this.result = formula.result?.toString()
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // Clears the shared ActionCreator buffer each time this view leaves the window.
        ActionCreator.instance.clearBuffer()
    }

    fun onSave(callback: (formula: Formula, variables: Map<String, String>, result: String?) -> Unit) {
        onSave = callback
    }

    override fun save() {
        saveDropFormula()
    }

    private fun saveDropFormula() {
        // Save does nothing when no formula was chosen, so onSave never receives a null formula.
        val _formula = formula ?: return
        onSave?.invoke(
            /* formula = */ _formula,
            /* variables = */ variables,
            /* result = */ result
        )
        render()
    }

    override fun buildSteps(state: AppState) {
        // Steps are rebuilt on each call, and the insertion order fixes the wizard order:
        // selection first, then the fields step.
        steps = Selector()
        steps?.add(
            Step(
            context.getString(R.string.select_formula),
            type = StepType.SELECT_FORMULA
        )
        )
        steps?.add(
            Step(
            context.getString(R.string.add_info_formula_title),
            type = StepType.DROP_FORMULA_FIELDS
        )
        )
    }

    fun params(
        formulas: List<Formula>,
        formula: Formula? = null,
        flexible: FlexibleEditable,
        variables: Map<String, String> = mapOf(),
        result: String? = null
    ) = this.render {
        // flexible is assigned directly, while the other values go through change.
        this.flexible = flexible
        this.formulas = this.formulas.change(formulas)
        this.formula = this.formula.change(formula)
        this.variables = this.variables.change(variables)
        this.result = this.result.change(result)
    }

    fun enableLookupFields(enable: Boolean) = this.render {
        this.enableLookupFields = enableLookupFields.change(enable)
    }

    /**
     * Always reports data as loaded, so the component never waits on a fetch.
     */
    override fun isMinDataLoaded(): Boolean {
        return true
    }
}
