/*
 * Recomputes a drop formula before a CALCULATE_PACKAGE_DROP_FORMULA action is handled and
 * announces the outcome as a buffer instead of writing it to a record. The record in the payload
 * is rebuilt from state, its columns are merged with the payload variables, and the merged map is
 * fed to the equation through the inherited prepareFormula and equationHelper. The numeric result
 * is packed with the formula and column ids and sent through packageDropFormulaCalculated.
 */
package br.com.pelnolio.pms.middlewares.formulas

import br.com.pelnolio.pms.actions.ActionCreator
import br.com.pelnolio.pms.models.payloads.FlexibleDropFormulaPayload
import br.com.pelnolio.pms.models.populator.Populator
import br.com.pelnolio.pms.utils.FormulaUtils
import br.com.pelnolio.pms.utils.math.BaseEquationHelper
import com.github.alsadex.redukt.actions.Action
import com.github.alsadex.redukt.middlewares.BeforeAction
import com.pelnolio.pms.sync.models.AppState
import com.pelnolio.pms.sync.models.DropFormulaBuffer
import com.pelnolio.pms.sync.models.Formula
import com.pelnolio.pms.sync.models.base.FlexibleEditable

class DropFormulaBufferMiddleware(equationHelper: BaseEquationHelper) :
    BaseFormulaMiddleware(equationHelper) {

    @BeforeAction(action = "CALCULATE_PACKAGE_DROP_FORMULA")
    fun calculate(state: AppState, action: Action<FlexibleDropFormulaPayload>) {
        // A missing payload ends the handler silently, so nothing is dispatched.
        val payload = action.payload ?: return

        // The populated record is cast, not checked, so a result that is not a FlexibleEditable
        // throws here.
        val flexible = Populator.populate(state, payload.flexible) as FlexibleEditable
        // The merged map is used only for evaluation; the buffer below stores the caller's
        // original variables.
        val variables = payload.formula
            .mergeColumnsWithVariables(state, flexible, payload.variables)
        val result = calculate(state, payload.formula, variables)
        val buffer = DropFormulaBuffer(
            formulaId = payload.formula.id,
            eavColumId = payload.resultColumn.id,
            variables = payload.variables,
            result = result
        )
        ActionCreator.getInstance().packageDropFormulaCalculated(buffer)
    }

    /**
     * Runs the equation through prepareFormula and equationHelper.eval, then converts with
     * FormulaUtils.getDoubleResult, so unlike the same-named helper in DropFormulaColumnMiddleware
     * it yields Double?.
     */
    private fun calculate(state: AppState, formula: Formula, fields: Map<String, String>): Double? =
        prepareFormula(state, formula.equation, fields)
            .let { equationHelper.eval(it) }
            .let { FormulaUtils.getDoubleResult(it) }

}
