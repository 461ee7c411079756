/*
 * Renders a scope header: headings built from the scope's number, its request and its EAV
 * template, plus a numbered summary of crew and hour columns. buildContent looks up the request
 * and the template, first on the scope and then in the cached state, and stops if either is
 * missing. Which summary columns appear depends on visibility flags on the scope's formula
 * service, and they are added in a fixed order. onChanged keeps the cached state and the scope in
 * step with the app state.
 */
package br.com.pelnolio.pms.ui.components.scopes

import android.content.Context

import br.com.pelnolio.pms.DpmsApplication
import br.com.pelnolio.pms.R
import br.com.pelnolio.pms.models.ColumnFormatted
import br.com.pelnolio.pms.models.extensions.toHoursAndMinutes
import br.com.pelnolio.pms.ui.components.disciplineIcon
import br.com.pelnolio.pms.ui.components.FlexibleHeaderDetails
import br.com.pelnolio.pms.ui.components.views.columns.highOrderComponent
import br.com.pelnolio.pms.ui.extensions.getString
import br.com.pelnolio.pms.utils.DecimalHelper
import br.com.pelnolio.pms.utils.TextFormatter

import com.pelnolio.pms.sync.models.AppState
import com.pelnolio.pms.sync.models.EavTemplate
import com.pelnolio.pms.sync.models.FormulaService
import com.pelnolio.pms.sync.models.Request
import com.pelnolio.pms.sync.models.Scope

import trikita.anvil.DSL

class ScopeHeaderDetails(context: Context) : FlexibleHeaderDetails(context) {

    private var scope: Scope? = null
    /**
     * Cached app state used for request, template and discipline lookups; it starts as the
     * application store's state and onChanged replaces it.
     */
    private var state: AppState = DpmsApplication.redukt.state

    override fun rightTitleContent() {}

    override fun buildContent() {
        this.scope?.let { scope ->
            val request = scope.request ?: state.requests[scope.requestId] ?: return

            val eavTemplate = scope.eavTemplate
                    ?: state.eavTemplates[scope.eavTemplateId] ?: return

            assignHeadings(request, scope, eavTemplate)

            summaryContent = buildSummaryContent(scope)
        }
    }

    private fun assignHeadings(request: Request, scope: Scope, eavTemplate: EavTemplate) {
        headingOne = (getString(R.string.item) +
                " " +
                TextFormatter.getNumber(context, scope.number))

        headingTwo = request.heading()

        headingThreeIcon = disciplineIcon(state.disciplines[eavTemplate.disciplineId])
        headingThree = eavTemplate.title
    }

    /**
     * Keys are 1-based positions in the order columns are added; e.g. with crew, quantity and
     * working hours visible, crew_size is 1, crew_number 2, num_of_workers 3, quantity 4,
     * working_hours 5 and total_hours 6. With no formula service the map is empty. Reads the
     * store's state directly, not the cached field.
     */
    fun buildSummaryContent(scope: Scope): Map<Int, ColumnFormatted> {
        val appState = DpmsApplication.redukt.state
        val formulaService: FormulaService? = scope.getFormulaService(appState)
        val contentList = mutableListOf<ColumnFormatted>()

        if (formulaService != null) {
            addCrewPairs(contentList, formulaService, scope)

            if(formulaService.quantityVisible) {
                contentList.add(ColumnFormatted("quantity",
                    scope.quantity?.let { DecimalHelper.format(appState, it) }
                ))
            }

            if(formulaService.workingHoursVisible) {
                contentList.add(ColumnFormatted(
                    "working_hours",
                    scope.workingHours?.toHoursAndMinutes("000")?.let { "$it h" }
                ))
            }

            addTotalHours(contentList, formulaService, scope)

            if(formulaService.normHoursVisible) {
                contentList.add(ColumnFormatted(
                    "norm_hours",
                    scope.normHours?.toHoursAndMinutes("000")?.let { "$it h" }
                ))
            }

            if(formulaService.teamTargetHoursVisible) {
                contentList.add(ColumnFormatted(
                    "team_target_hours",
                    scope.teamTargetHours?.toHoursAndMinutes("000")?.let { "$it h" })
                )
            }

            if(formulaService.budgetTargetHoursVisible) {
                contentList.add(ColumnFormatted(
                    "budget_target_hours",
                    scope.budgetTargetHours?.toHoursAndMinutes("000")?.let { "$it h" }
                ))
            }

        }

        return contentList.mapIndexed{ i, formatted -> (i+1) to formatted }.toMap()
    }

    fun addCrewPairs(contentList: MutableList<ColumnFormatted>,
                     formulaService: FormulaService,
                     scope: Scope) {
        // Both flags must be on; the worker count is crews times crew size, e.g. 2 crews of 4 give
        // "8", and it is null if either is null.
        if (formulaService.crewSizeVisible && formulaService.crewsVisible) {
            contentList.add(ColumnFormatted("crew_size", scope.crewSize?.toString()))
            contentList.add(ColumnFormatted("crew_number", scope.crews?.toString()))
            contentList.add(ColumnFormatted("num_of_workers", scope.crews?.let {
                scope.crewSize?.times(it)?.toString()
            }))
        }
    }

    private fun addTotalHours(contentList: MutableList<ColumnFormatted>,
                              formulaService: FormulaService,
                              scope: Scope) {
        // All three flags must be on; the column is added even when any input is null, and then
        // its value is null.
        if (formulaService.crewSizeVisible
                && formulaService.crewsVisible
                && formulaService.workingHoursVisible) {
            val numOfWorkers = scope.crews?.let { scope.crewSize?.times(it) }
            val totalHours = numOfWorkers?.let { scope.workingHours?.times(it) }
            contentList.add(ColumnFormatted(
                "total_hours",
                totalHours?.toHoursAndMinutes("000")?.let { "$it h" }
            ))
        }
    }

    override fun hasChanged(newState: AppState, oldState: AppState): Boolean {
        // Compares only this scope's entry, so a change limited to requests or templates returns
        // false.
        return newState.scopes[this.scope?.id] != oldState.scopes[this.scope?.id]
    }

    override fun onChanged(state: AppState) {
        // The state is stored before the scope is set, so buildContent during render looks up
        // requests and templates in the new state; if the scope is gone, nothing is re-rendered.
        this.state = state
        state.scopes[this.scope?.id]?.let {
            scope(it)
            render()
        }
    }

    fun scope(scope: Scope) {
        this.scope = change(this.scope, scope)
    }
}

fun scopeHeaderDetails(func: ScopeHeaderDetails.() -> Unit) {
    // Passes the configuration block through highOrderComponent to Anvil's DSL.v, which places a
    // view of this class.
    DSL.v(ScopeHeaderDetails::class.java, highOrderComponent(func))
}
