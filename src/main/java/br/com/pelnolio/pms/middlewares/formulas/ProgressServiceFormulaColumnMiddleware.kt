/*
 * Recomputes the formula-driven columns of a progress service record. calculateSpecificFormulas
 * passes the record through seven evaluators in a fixed order. Each evaluator looks up its
 * column's formula from the app state and evaluates it against the record's formula fields. It
 * then returns either the same record or a copy with that one column replaced. The two overridden
 * properties give the EAV column prefix and the sync content type for this middleware.
 */
package br.com.pelnolio.pms.middlewares.formulas

import br.com.pelnolio.pms.utils.math.BaseEquationHelper

import com.pelnolio.pms.sync.models.AppState
import com.pelnolio.pms.sync.models.ProgressService
import com.pelnolio.pms.sync.models.base.FlexibleEditable

class ProgressServiceFormulaColumnMiddleware(equationHelper: BaseEquationHelper) :
    FlexibleFormulaMiddleware<ProgressService>(equationHelper) {
    override val prefixEavColumn: String
        get() = "eav_template_progress_service"
    override val syncContentType: String
        get() = "progress_services"

    /**
     * Returns null for anything that is not a ProgressService. Each step receives the record
     * returned by the step before, and getFormulaFields is called on that record. So later
     * formulas are evaluated against columns already updated in this pass, and reordering the
     * steps changes what each formula sees.
     */
    override fun calculateSpecificFormulas(state: AppState, flexible: FlexibleEditable): FlexibleEditable? {
        val item = (flexible as? ProgressService) ?: return null

        return item
            .let { evalQuantity(state, it) }
            .let { evalTeamTargetHours(state, it) }
            .let { evalBudgetTargetHours(state, it) }
            .let { evalNormHours(state, it) }
            .let { evalWorkingHours(state, it) }
            .let { evalCrewSize(state, it) }
            .let { evalCrews(state, it) }
    }

    /**
     * When no team target hours formula is configured, the service is returned as is. A null
     * evaluation result falls through to the elvis and returns the same instance, as does a result
     * equal to the current teamTargetHours. A copy is made only when the value really changes.
     */
    fun evalTeamTargetHours(state: AppState, service: ProgressService): ProgressService {
        val formula = service.getTeamTargetHoursFormula(state) ?: return service
        return evalDouble(state, formula.equation, service.getFormulaFields(state))
            ?.let { r ->
                if (service.teamTargetHours != r) r.let { service.copy(teamTargetHours = it.toDouble()) } else null
            } ?: service
    }

    /**
     * Follows the same pattern as evalTeamTargetHours. It runs first in the chain, so every later
     * formula is evaluated on a record that already carries the recomputed quantity.
     */
    fun evalQuantity(state: AppState, item: ProgressService): ProgressService {
        val formula = item.getQuantityFormula(state) ?: return item
        return evalDouble(state, formula.equation, item.getFormulaFields(state))
            ?.let { r ->
                if (item.quantity != r) r.let { item.copy(quantity = it.toDouble()) } else null
            } ?: item
    }

    fun evalNormHours(state: AppState, item: ProgressService): ProgressService {
        val formula = item.getNormHoursFormula(state) ?: return item
        return evalDouble(state, formula.equation, item.getFormulaFields(state))
            ?.let { r ->
                if (item.normHours != r) r.let { item.copy(normHours = it.toDouble()) } else null
            } ?: item
    }

    fun evalBudgetTargetHours(state: AppState, item: ProgressService): ProgressService {
        val formula = item.getBudgetTargetHoursFormula(state) ?: return item
        return evalDouble(state, formula.equation, item.getFormulaFields(state))
            ?.let { r ->
                if (item.budgetTargetHours != r) r.let { item.copy(budgetTargetHours = it.toDouble()) } else null
            } ?: item
    }

    fun evalWorkingHours(state: AppState, item: ProgressService): ProgressService {
        val formula = item.getWorkingHoursFormula(state) ?: return item
        return evalDouble(state, formula.equation, item.getFormulaFields(state))
            ?.let { r ->
                if (item.workingHours != r) r.let { item.copy(workingHours = it.toDouble()) } else null
            } ?: item
    }

    fun evalCrewSize(state: AppState, item: ProgressService): ProgressService {
        val formula = item.getCrewSizeFormula(state) ?: return item
        return evalInt(state, formula.equation, item.getFormulaFields(state))
            ?.let { r ->
                if (item.crewSize != r) r.let { item.copy(crewSize = it.toInt()) } else null
            } ?: item
    }

    fun evalCrews(state: AppState, item: ProgressService): ProgressService {
        val formula = item.getCrewsFormula(state) ?: return item
        return evalInt(state, formula.equation, item.getFormulaFields(state))
            ?.let { r ->
                if (item.crews != r) r.let { item.copy(crews = it.toInt()) } else null
            } ?: item
    }

}
