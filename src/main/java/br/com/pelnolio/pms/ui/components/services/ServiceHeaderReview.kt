/*
 * Builds the review header for one Service from the application's store state: three headings plus
 * a summary map of labelled columns. Which columns appear is driven by the visibility flags of the
 * service's formula service. service() stores the service, and buildContent does nothing until one
 * is set. Columns are added in a fixed order (crew columns, quantity, working hours, total hours,
 * norm, team target, budget target hours) and then keyed from 1 in that order.
 */
package br.com.pelnolio.pms.ui.components.services

import android.content.Context
import br.com.pelnolio.pms.DpmsApplication
import br.com.pelnolio.pms.R
import br.com.pelnolio.pms.models.ColumnFormatted
import br.com.pelnolio.pms.models.extensions.toHoursAndMinutes
import br.com.pelnolio.pms.ui.components.FlexibleHeaderReview
import br.com.pelnolio.pms.ui.extensions.getString
import br.com.pelnolio.pms.utils.DecimalHelper
import br.com.pelnolio.pms.utils.TextFormatter
import com.pelnolio.pms.sync.models.AppState
import com.pelnolio.pms.sync.models.FormulaService
import com.pelnolio.pms.sync.models.Service

class ServiceHeaderReview(context: Context) : FlexibleHeaderReview(context) {

    private var service: Service? = null

    /**
     * Read once when the view is constructed; every lookup in this class goes through this value.
     */
    private val state: AppState = DpmsApplication.redukt.state

    override fun buildContent() {
        service?.let {
            assignHeadings(it)
            summaryContent = buildSummaryContent(it)
        } ?: return
    }

    private fun assignHeadings(service: Service) {
        // A missing contract service gives an empty first heading; headingTwo, by contrast, can be
        // null when no request is found.
        headingOne = state.contractServices[service.contractServiceId]?.description ?: ""
        headingTwo = state.requests[service.getRequestId(state)]?.heading()
        headingThree = (
            "${getString(R.string.item)} ${TextFormatter.getNumber(context, service.getItem(state)?.number)}  •  ${getString(
                R.string.service
            )} ${TextFormatter.getNumber(context, service.number)}"
        )
    }

    fun buildSummaryContent(
        service: Service
    ): Map<Int, ColumnFormatted> {
        // Without a formula service no column flags can be checked, so the summary is empty.
        val formulaService = service.getFormulaService(state) ?: return emptyMap()
        val contentList: MutableList<ColumnFormatted> = mutableListOf()

        addCrewPairs(contentList, formulaService, service)

        addFormulaServiceContent(formulaService, contentList, service)

        // Keys start at 1: a list of crew_size, crew_number and num_of_workers becomes {1, 2, 3}.
        return contentList.mapIndexed { index, column -> index + 1 to column }.toMap()
    }

    private fun addFormulaServiceContent(
        formulaService: FormulaService,
        contentList: MutableList<ColumnFormatted>,
        service: Service
    ) {
        if (formulaService.quantityVisible)
            contentList.add(ColumnFormatted("quantity", service.quantity?.let { DecimalHelper.format(state, it) }))

        if (formulaService.workingHoursVisible)
            contentList.add(
                ColumnFormatted(
                    "working_hours",
                    service.workingHours?.toHoursAndMinutes("000")?.let { "$it h" }
                )
            )

        // Total hours is placed directly after working hours, so it only fits when both are
        // visible; addTotalHours checks that itself.
        addTotalHours(contentList, formulaService, service)

        if (formulaService.normHoursVisible)
            contentList.add(
                ColumnFormatted(
                    "norm_hours",
                    service.normHours?.toHoursAndMinutes("000")?.let { "$it h" }
                )
            )

        if (formulaService.teamTargetHoursVisible)
            contentList.add(
                ColumnFormatted(
                    "team_target_hours",
                    service.teamTargetHours?.toHoursAndMinutes("000")?.let { "$it h" }
                )
            )

        if (formulaService.budgetTargetHoursVisible)
            contentList.add(
                ColumnFormatted(
                    "budget_target_hours",
                    service.budgetTargetHours?.toHoursAndMinutes("000")?.let { "$it h" }
                )
            )
    }

    private fun addCrewPairs(
        contentList: MutableList<ColumnFormatted>,
        formulaService: FormulaService,
        service: Service
    ) {
        // Both crew flags must be on. Worker count is crewSize times crews, null if either is
        // missing; crewSize 4 and crews 3 gives "12".
        if (formulaService.crewSizeVisible && formulaService.crewsVisible) {
            contentList.add(ColumnFormatted("crew_size", service.crewSize?.toString()))
            contentList.add(ColumnFormatted("crew_number", service.crews?.toString()))
            contentList.add(ColumnFormatted("num_of_workers",
                service.crews?.let { service.crewSize?.times(it) }?.toString()))
        }
    }

    private fun addTotalHours(
        contentList: MutableList<ColumnFormatted>,
        formulaService: FormulaService,
        service: Service
    ) {
        // Requires the two crew flags and the working-hours flag. Total hours is working hours
        // multiplied by the worker count; with 12 workers and 2.5 working hours the value is 30
        // before formatting. If any input is null, the column is added with a null value rather
        // than skipped.
        if (formulaService.crewSizeVisible && formulaService.crewsVisible && formulaService.workingHoursVisible) {

            val totalWorkers =
                if (service.crews != null && service.crewSize != null) service.crewSize!! * service.crews!! else null

            val totalHours =
                if (totalWorkers != null) (service.workingHours?.times(totalWorkers))?.toHoursAndMinutes(
                    "000"
                )?.let { "$it h" } else null
            contentList.add(ColumnFormatted("total_hours", totalHours))
        }
    }

    /**
     * Called from the serviceHeaderReview DSL block; the value stored through change is what
     * buildContent later reads.
     */
    fun service(service: Service){
        this.service = change(this.service, service)
    }
}
