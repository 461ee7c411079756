/*
 * Recomputes the derived columns of a scope record in a fixed chain. Quantity, working hours, crew
 * size and crews come from configured formulas evaluated against the scope's formula fields. Norm,
 * team target and budget target hours are not formula-driven; they are summed from the scope's
 * estimate services. Each step returns the same scope when nothing changed, or a copy with the new
 * values.
 */
package br.com.pelnolio.pms.middlewares.formulas

import br.com.pelnolio.pms.utils.math.BaseEquationHelper

import com.pelnolio.pms.sync.models.AppState
import com.pelnolio.pms.sync.models.Scope
import com.pelnolio.pms.sync.models.base.FlexibleEditable

class ScopeFormulaColumnMiddleware(equationHelper: BaseEquationHelper) :
    FlexibleFormulaMiddleware<Scope>(equationHelper) {
    override val prefixEavColumn: String
        get() = "eav_template_scoping"
    override val syncContentType: String
        get() = "scopes"

    /**
     * Returns null for anything but a Scope. The hour sums run after quantity and before the
     * working hours formula, so that formula is evaluated on a scope that already holds the fresh
     * sums.
     */
    override fun calculateSpecificFormulas(state: AppState, flexible: FlexibleEditable): FlexibleEditable? {
        val item = (flexible as? Scope) ?: return null

        return item
            .let { evalQuantity(state, it) }
            .evalHours()
            .let { evalWorkingHours(state, it) }
            .let { evalCrewSize(state, it) }
            .let { evalCrews(state, it) }
    }

    fun evalQuantity(state: AppState, item: Scope): Scope {
        val formula = item.getQuantityFormula(state) ?: return item
        return evalDouble(state, formula.equation, item.getFormulaFields(state))
            ?.let { r ->
                if (item.quantity != r) r.let { item.copy(quantity = it.toDouble()) } else null
            } ?: item
    }

    // Hours of a scope are the sums over its estimate services
    private fun Scope.evalHours(): Scope {
        // A null estimateServices map gives 0.0 for all three sums, and a service with a null hour
        // value counts as 0.0. For example, services with normHours 2.5, null and 4.0 give a
        // normHours of 6.5.
        val estimateServices = this.estimateServices?.values
        val normHours = estimateServices?.sumByDouble {
            it.normHours ?: 0.0
        } ?: 0.0
        val teamTargetHours = estimateServices?.sumByDouble {
            it.teamTargetHours ?: 0.0
        } ?: 0.0
        val budgetTargetHours = estimateServices?.sumByDouble {
            it.budgetTargetHours ?: 0.0
        } ?: 0.0

        // Returns this when all three sums match the current values. If any one differs, all three
        // are replaced in a single copy.
        return if(normHours == this.normHours && teamTargetHours == this.teamTargetHours && budgetTargetHours == this.budgetTargetHours) this
        else {
            this.copy(
                normHours = normHours,
                teamTargetHours = teamTargetHours,
                budgetTargetHours = budgetTargetHours
            )
        }

    }

    fun evalWorkingHours(state: AppState, item: Scope): Scope {
        val formula = item.getWorkingHoursFormula(state) ?: return item
        return evalDouble(state, formula.equation, item.getFormulaFields(state))
            ?.let { r ->
                if (item.workingHours != r) r.let { item.copy(workingHours = it.toDouble()) } else null
            } ?: item
    }

    fun evalCrewSize(state: AppState, item: Scope): Scope {
        val formula = item.getCrewSizeFormula(state) ?: return item
        // Evaluated as an integer and stored with toInt. A null result or an unchanged value keeps
        // the scope as it is.
        return evalInt(state, formula.equation, item.getFormulaFields(state))
            ?.let { r ->
                if (item.crewSize != r) r.let { item.copy(crewSize = it.toInt()) } else null
            } ?: item
    }

    fun evalCrews(state: AppState, item: Scope): Scope {
        val formula = item.getCrewsFormula(state) ?: return item
        return evalInt(state, formula.equation, item.getFormulaFields(state))
            ?.let { r ->
                if (item.crews != r) r.let { item.copy(crews = it.toInt()) } else null
            } ?: item
    }

}
