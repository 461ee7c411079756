/*
 * Builds a review header for one progress record. It takes its headings from the record's template
 * title, the request heading and the item number, and its summary from a map that keys formatted
 * columns by their 1-based position. A progress must be supplied through progress() before
 * buildContent has anything to show. Flags on the record's FormulaService decide which optional
 * columns appear. The productivity factor, actual quantity, actual hours and progress columns are
 * always added, in a fixed order, after the optional ones.
 */
package br.com.pelnolio.pms.ui.components.progresses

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
import com.pelnolio.pms.sync.models.EavTemplate
import com.pelnolio.pms.sync.models.FormulaService
import com.pelnolio.pms.sync.models.Progress

class ProgressHeaderReview(context: Context) : FlexibleHeaderReview(context) {
    /**
     * Read once at construction, and never reassigned here, so every lookup below uses this same
     * state.
     */
    private var state = DpmsApplication.redukt.state
    private var progress: Progress? = null

    override fun buildContent() {
        // With no progress set, or no template for its id, headings and summary are left as they
        // were.
        val progress = progress ?: return
        val eavTemplate = state.eavTemplates[progress.eavTemplateId] ?: return

        assignHeadings(eavTemplate, progress)
        summaryContent = buildSummaryContent(progress)
    }

    private fun assignHeadings(eavTemplate: EavTemplate, progress: Progress) {
        headingOne = eavTemplate.title
        headingTwo = state.requests[progress.requestId]?.heading()
        headingThree = getString(R.string.item) + " " + TextFormatter.getNumber(context, progress.number)
    }

    fun buildSummaryContent(progress: Progress): Map<Int, ColumnFormatted> {
        // Without a formula service, no columns are produced and the summary is empty.
        val formulaService = progress.getFormulaService(state) ?: return emptyMap()
        val contentList = mutableListOf<ColumnFormatted>()
        addCrewPairs(contentList, formulaService, progress)
        if (formulaService.quantityVisible) {
            // A null quantity still adds the column, with null text.
            val value = progress.quantity?.let { DecimalHelper.format(state, it) }
            contentList.add(ColumnFormatted("quantity", value))
        }

        if (formulaService.workingHoursVisible) {
            val value = progress.workingHours?.toHoursAndMinutes("000")?.plus(" h")
            contentList.add(ColumnFormatted("working_hours", value))
        }

        // Total hours follows working hours and depends on three visibility flags.
        addTotalHours(contentList, formulaService, progress)
        val pf = progress.productivityFactor(state)
        contentList.add(ColumnFormatted("productivity_factor_abbreviation", DecimalHelper.format(state, pf)))

        if (formulaService.normHoursVisible) {
            val normHours = "${progress.normHours(state).toHoursAndMinutes("000")} h"
            contentList.add(ColumnFormatted("norm_hours", normHours))
        }

        if (formulaService.teamTargetHoursVisible) {
            val teamHours = "${progress.teamTargetHours(state).toHoursAndMinutes("000")} h"
            contentList.add(ColumnFormatted("team_target_hours", teamHours))
        }

        if (formulaService.budgetTargetHoursVisible) {
            val budgetHours = "${progress.budgetTargetHours(state).toHoursAndMinutes("000")} h"
            contentList.add(ColumnFormatted("budget_target_hours", budgetHours))
        }

        contentList.add(ColumnFormatted("actual_quantity", DecimalHelper.format(state, progress.actualQuantity(state))))
        contentList.add(ColumnFormatted("actual_hours_with_icon", DecimalHelper.format(state, progress.actualHours(state))))
        // The fraction is scaled before formatting, so 0.25 reaches formatPercent as 25.
        contentList.add(ColumnFormatted("progress", TextFormatter.formatPercent(progress.actualProgress(state) * 100)))
        // Keys are 1-based column positions
        return contentList.mapIndexed { index, columnFormatted -> index + 1 to columnFormatted }.toMap()
    }

    fun addCrewPairs(contentList: MutableList<ColumnFormatted>, formulaService: FormulaService,
                     progress: Progress) {
        // If either flag is off, none of the three crew columns are added, and every later column
        // moves to a lower position.
        if (!formulaService.crewSizeVisible || !formulaService.crewsVisible) {
            return
        }

        contentList.add(ColumnFormatted("crew_size", progress.crewSize.toString()))
        contentList.add(ColumnFormatted("crew_number", progress.crews.toString()))
        // For example, a crew size of 4 with 3 crews gives 12 workers.
        contentList.add(ColumnFormatted("num_of_workers", (progress.crewSize * progress.crews).toString()))
    }

    private fun addTotalHours(contentList: MutableList<ColumnFormatted>, formulaService: FormulaService,
                              progress: Progress) {
        if (!formulaService.crewSizeVisible || !formulaService.crewsVisible || !formulaService.workingHoursVisible) {
            return
        }

        val nw = progress.crewSize * progress.crews
        // This multiplies working hours by the worker count, so 8 hours with 12 workers gives 96
        // before formatting. Null working hours still adds the column, with null text.
        val value = (progress.workingHours?.times(nw))?.toHoursAndMinutes("000")?.plus(" h")
        contentList.add(ColumnFormatted("total_hours", value))
    }

    fun progress(progress: Progress) {
        // change() receives both the stored progress and the new one, and its result becomes the
        // stored progress.
        this.progress = change(this.progress, progress)
    }
}
