/*
 * Recomputes the quantity, working hours, crew size and crew count of progress records from their
 * formulas, in that fixed order. Each step receives the item produced by the previous one. Between
 * quantity and working hours, reviseScopedQuantity is applied with the newly derived quantity. The
 * type name "progresses" limits FlexibleFormulaMiddleware to matching records.
 */
package br.com.pelnolio.pms.middlewares.formulas

import br.com.pelnolio.pms.utils.math.BaseEquationHelper
import com.pelnolio.pms.sync.models.AppState
import com.pelnolio.pms.sync.models.Progress
import com.pelnolio.pms.sync.models.base.FlexibleEditable

class ProgressFormulaColumnMiddleware(
        equationHelper: BaseEquationHelper
) : FlexibleFormulaMiddleware<Progress>(equationHelper) {
    override val syncContentType = "progresses"
    /**
     * Returns null for non-Progress records. reviseScopedQuantity is called even when evalQuantity
     * returned the item unchanged, and later steps work on whatever it returns.
     */
    override fun calculateSpecificFormulas(state: AppState, flexible: FlexibleEditable) =
            flexible.takeIf { it is Progress }
                    ?.let { it as Progress }
                    ?.let { evalQuantity(state, it) }
                    ?.let { it.reviseScopedQuantity(it.quantity) }
                    ?.let { evalWorkingHours(state, it) }
                    ?.let { evalCrewSize(state, it) }
                    ?.let { evalCrews(state, it) }
    override val prefixEavColumn = "eav_template_progress"

    /**
     * The item is copied only when a formula exists, evaluates to a value and that value differs.
     * With quantity 8.0, a result of 8.0 keeps the item and 9.5 yields a copy.
     */
    fun evalQuantity(state: AppState, item: Progress) = (item.getQuantityFormula(state)
            ?.let { evalDouble(state, it.equation, item.getFormulaFields(state)) }
            ?.let { it.toDouble() }
            ?.takeIf { it != item.quantity }
            ?.let { item.copy(quantity = it) } ?: item)


    fun evalWorkingHours(state: AppState, item: Progress) = (item.getWorkingHoursFormula(state)
            ?.let { evalDouble(state, it.equation, item.getFormulaFields(state)) }
            ?.let { it.toDouble() }
            ?.takeIf { it != item.workingHours }
            ?.let { item.copy(workingHours = it) } ?: item)

    /**
     * Compares directly with !=, so a null crewSize differs from any result and is replaced; an
     * equal value keeps the item.
     */
    fun evalCrewSize(state: AppState, item: Progress): Progress =
            (item.getCrewSizeFormula(state)
                    ?.let { evalInt(state, it.equation, item.getFormulaFields(state)) }
                    ?.let { it.toInt() }
                    ?.takeIf { it != item.crewSize }
                    ?.let { item.copy(crewSize = it) } ?: item)

    /**
     * Follows the same rule as evalCrewSize for crews: only a differing evaluated value produces a
     * copy.
     */
    fun evalCrews(state: AppState, item: Progress): Progress =
            (item.getCrewsFormula(state)
                    ?.let { evalInt(state, it.equation, item.getFormulaFields(state)) }
                    ?.let { it.toInt() }
                    ?.takeIf { it != item.crews }
                    ?.let { item.copy(crews = it) } ?: item)

}
