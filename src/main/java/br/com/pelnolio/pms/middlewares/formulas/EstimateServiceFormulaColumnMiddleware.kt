/*
 * Recomputes the quantity, working hours, crew size and crew count of estimate service records
 * from their formulas. The chain runs in that order, and each step works on the item returned by
 * the one before it. The type name "estimate_services" is what FlexibleFormulaMiddleware compares
 * against a record's flexibleName to decide whether this middleware recalculates it.
 */
package br.com.pelnolio.pms.middlewares.formulas

import br.com.pelnolio.pms.utils.math.BaseEquationHelper
import com.pelnolio.pms.sync.models.AppState
import com.pelnolio.pms.sync.models.EstimateService
import com.pelnolio.pms.sync.models.base.FlexibleEditable

class EstimateServiceFormulaColumnMiddleware(
        equationHelper: BaseEquationHelper
) : FlexibleFormulaMiddleware<EstimateService>(equationHelper) {
    override val syncContentType = "estimate_services"
    /**
     * Returns null for anything that is not an EstimateService. Because each step receives the
     * previous copy, later formulas read their fields from an item that already carries the new
     * values.
     */
    override fun calculateSpecificFormulas(state: AppState, flexible: FlexibleEditable) =
            flexible.takeIf { it is EstimateService }
                    ?.let { it as EstimateService }
                    ?.let { evalQuantity(state, it) }
                    ?.let { evalWorkingHours(state, it) }
                    ?.let { evalCrewSize(state, it) }
                    ?.let { evalCrews(state, it) }
    override val prefixEavColumn = "eav_template_estimate_service"

    /**
     * If there is no formula, no evaluation result, or the value equals the current quantity, the
     * same item comes back uncopied. For example, with quantity 10.0 a result of 10.0 keeps the
     * item, while 12.5 yields a copy with quantity 12.5.
     */
    fun evalQuantity(state: AppState, item: EstimateService) = (item.getQuantityFormula(state)
            ?.let { evalDouble(state, it.equation, item.getFormulaFields(state)) }
            ?.let { it.toDouble() }
            ?.takeIf { it != item.quantity }
            ?.let { item.copy(quantity = it) } ?: item)


    fun evalWorkingHours(state: AppState, item: EstimateService) = (item.getWorkingHoursFormula(state)
            ?.let { evalDouble(state, it.equation, item.getFormulaFields(state)) }
            ?.let { it.toDouble() }
            ?.takeIf { it != item.workingHours }
            ?.let { item.copy(workingHours = it) } ?: item)

    /**
     * A null crewSize makes the comparison null, which is not true, so any evaluated value is
     * written. With crewSize 3, a result of 3 keeps the item and 4 copies it.
     */
    fun evalCrewSize(state: AppState, item: EstimateService): EstimateService =
            (item.getCrewSizeFormula(state)
                    ?.let { evalInt(state, it.equation, item.getFormulaFields(state)) }
                    ?.let { it.toInt() }
                    ?.takeIf { item.crewSize?.equals(it) != true }
                    ?.let { item.copy(crewSize = it) } ?: item)

    /**
     * Follows the same null and equality rule as evalCrewSize, applied to crews.
     */
    fun evalCrews(state: AppState, item: EstimateService): EstimateService =
            (item.getCrewsFormula(state)
                    ?.let { evalInt(state, it.equation, item.getFormulaFields(state)) }
                    ?.let { it!!.toInt() }
                    ?.takeIf { item.crews?.equals(it) != true }
                    ?.let { item.copy(crews = it) } ?: item)

}
