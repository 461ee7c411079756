/*
 * Evaluates drop formulas in three ways, each tied to one action. One writes the result into a
 * record's calculated column, one copies it into progress or service history entries, and one
 * saves it to a buffer. All three share the private calculate, which returns the raw evaluator
 * output; only the history path converts it to a double. The two BeforeAction handlers run before
 * their action reaches the store, while the buffer handler runs after.
 */
package br.com.pelnolio.pms.middlewares.formulas

import br.com.pelnolio.pms.actions.ActionCreator
import br.com.pelnolio.pms.models.payloads.BufferPayload
import br.com.pelnolio.pms.models.payloads.DropFormulaBufferPayload
import br.com.pelnolio.pms.models.payloads.FlexibleDropFormulaPayload
import br.com.pelnolio.pms.models.payloads.FormulaPayload
import br.com.pelnolio.pms.models.payloads.ProgressDropFormulaPayload
import br.com.pelnolio.pms.models.populator.Populator
import br.com.pelnolio.pms.utils.FormulaUtils
import br.com.pelnolio.pms.utils.math.BaseEquationHelper
import com.github.alsadex.redukt.actions.Action
import com.github.alsadex.redukt.middlewares.AfterAction
import com.github.alsadex.redukt.middlewares.BeforeAction
import com.pelnolio.pms.sync.models.AppState
import com.pelnolio.pms.sync.models.Formula
import com.pelnolio.pms.sync.models.base.FlexibleEditable

class DropFormulaColumnMiddleware(equationHelper: BaseEquationHelper) :
    BaseFormulaMiddleware(equationHelper) {

    /**
     * Works like the package buffer handler but writes the raw result into payload.resultColumn of
     * the rebuilt record via updateFlexibleDropCalculatedColumn.
     */
    @BeforeAction(action = "CALCULATE_DROP_FORMULA")
    fun calculate(state: AppState, action: Action<FlexibleDropFormulaPayload>) {
        val payload = action.payload ?: return

        val flexible = Populator.populate(state, payload.flexible) as FlexibleEditable
        val variables = payload.formula
            .mergeColumnsWithVariables(state, flexible, payload.variables)
        val result = calculate(state, payload.formula, variables)
        ActionCreator.getInstance()
            .updateFlexibleDropCalculatedColumn(flexible, payload.resultColumn, result)
    }

    /**
     * The variables are used exactly as given, with no record populated and no columns merged.
     */
    @BeforeAction(action = "CALCULATE_PROGRESS_DROP_FORMULA")
    fun calculateProgress(appState: AppState, action: Action<ProgressDropFormulaPayload>) {
        val payload = action.payload ?: return

        // Each history present gets its own evaluation, so when both are set the same formula is
        // evaluated twice with identical inputs.
        payload.progressHistory?.let {
            val result = calculate(appState, payload.formula, payload.variables)
            val doubleResult = FormulaUtils.getDoubleResult(result)
            ActionCreator.getInstance().updateProgressHistory(
                it.copy(dailyQuantity = doubleResult)
            )
        }

        // Besides the quantity, the service history copy keeps the formula id and variables that
        // produced it.
        payload.progressServiceHistory?.let {
            val result = calculate(appState, payload.formula, payload.variables)
            val doubleResult = FormulaUtils.getDoubleResult(result)
            ActionCreator.getInstance().updateProgressServiceHistory(
                it.copy(
                    dailyQuantity = doubleResult,
                    dropFormulaId = payload.formula.id,
                    dropFormulaVariables = payload.variables
                )
            )
        }
    }

    /**
     * The result goes back under the same bufferId together with the formula and variables, so a
     * buffer holds the full set of inputs with its output.
     */
    @AfterAction(action = "CALCULATE_DROP_FORMULA_BUFFER")
    fun calculateQuantity(appState: AppState, action: Action<DropFormulaBufferPayload>) {
        val payload = action.payload ?: return

        val result = calculate(appState, payload.formula, payload.variables)
        val buffResult = BufferPayload(
            bufferId = payload.bufferPayload.bufferId,
            content = FormulaPayload(payload.formula, payload.variables, result)
        )
        ActionCreator.getInstance().saveBuffer(buffResult)
    }

    /**
     * Returns whatever equationHelper.eval gives, not converted, so callers needing a number must
     * call FormulaUtils.getDoubleResult themselves.
     */
    private fun calculate(state: AppState, formula: Formula, fields: Map<String, String>): Any? =
        prepareFormula(state, formula.equation, fields)
            .let { equationHelper.eval(it) }

}
