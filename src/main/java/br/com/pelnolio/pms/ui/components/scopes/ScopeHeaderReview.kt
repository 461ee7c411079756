/*
 * Renders a review header for one scope: the EAV template's title, the request heading and the
 * item number, followed by the numbered crew and hours summary. buildContent looks up the template
 * only in the cached state by id and stops if it is missing. A missing request leaves the second
 * heading null. The cached state comes from the application store at construction and is never
 * reassigned in this class.
 */
package br.com.pelnolio.pms.ui.components.scopes

import android.content.Context

import br.com.pelnolio.pms.DpmsApplication
import br.com.pelnolio.pms.R
import br.com.pelnolio.pms.models.ColumnFormatted
import br.com.pelnolio.pms.models.extensions.toHoursAndMinutes
import br.com.pelnolio.pms.ui.components.FlexibleHeaderReview
import br.com.pelnolio.pms.ui.components.views.columns.highOrderComponent
import br.com.pelnolio.pms.ui.extensions.getString
import br.com.pelnolio.pms.utils.DecimalHelper
import br.com.pelnolio.pms.utils.TextFormatter

import com.pelnolio.pms.sync.models.AppState
import com.pelnolio.pms.sync.models.EavTemplate
import com.pelnolio.pms.sync.models.FormulaService
import com.pelnolio.pms.sync.models.Scope

import trikita.anvil.DSL

class ScopeHeaderReview(context: Context) : FlexibleHeaderReview(context) {

    private var scope: Scope? = null
    /**
     * Private and only set here, so lookups use the state as it was when the view was created.
     */
    private var state: AppState = DpmsApplication.redukt.state

    override fun buildContent() {
        this.scope?.let { scope ->
            val eavTemplate = state.eavTemplates[scope.eavTemplateId] ?: return

            assignHeadings(eavTemplate, scope)

            buildSummaryContent(scope).let { summaryContent = it }
        }
    }

    private fun assignHeadings(eavTemplate: EavTemplate, scope: Scope) {
        headingOne = eavTemplate.title

        // Null when the request id is not in the cached state; a scope's own request object is not
        // consulted.
        headingTwo = state.requests[scope.requestId]?.heading()

        headingThree = (getString(R.string.item) +
                " " +
                TextFormatter.getNumber(context, scope.number))
    }

    /**
     * Keys are 1-based in insertion order, so a hidden column shifts every later key down by one;
     * e.g. with crew flags off, quantity becomes key 1. With no formula service the map is empty.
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
        // The worker count is crews times crew size, e.g. 3 crews of 2 give "6"; it is null if
        // either is missing.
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
        if (formulaService.crewSizeVisible
                && formulaService.crewsVisible
                && formulaService.workingHoursVisible) {
            // Workers times working hours, e.g. 6 workers and 5 hours give 30 before formatting; a
            // null input makes the total null.
            val numOfWorkers = scope.crews?.let { scope.crewSize?.times(it) }
            val totalHours = numOfWorkers?.let { scope.workingHours?.times(it) }
            contentList.add(ColumnFormatted(
                "total_hours",
                totalHours?.toHoursAndMinutes("000")?.let { "$it h" }
            ))
        }
    }

    fun scope(scope: Scope) {
        this.scope = change(this.scope, scope)
    }
}

fun scopeHeaderReview(func: ScopeHeaderReview.() -> Unit) {
    // Passes the configuration block through highOrderComponent to Anvil's DSL.v, which places a
    // view of this class.
    DSL.v(ScopeHeaderReview::class.java, highOrderComponent(func))
}
