/*
 * Fills a flexible header with the headings and summary columns of one progress. progress() sets
 * the item, and buildContent resolves its request and EAV template, writes three headings and
 * builds a numbered summary map. The visible columns come from the progress's formula service and
 * its visibility flags. The header keeps a copy of the app state, which starts as the global
 * store's state. On each change to its own progress entry it replaces that copy, takes the updated
 * progress and renders again.
 */
package br.com.pelnolio.pms.ui.components.progresses

import android.content.Context
import br.com.pelnolio.pms.DpmsApplication
import br.com.pelnolio.pms.R
import br.com.pelnolio.pms.models.ColumnFormatted
import br.com.pelnolio.pms.models.extensions.toHoursAndMinutes
import br.com.pelnolio.pms.ui.components.FlexibleHeaderDetails
import br.com.pelnolio.pms.ui.components.disciplineIcon
import br.com.pelnolio.pms.ui.components.views.columns.highOrderComponent
import br.com.pelnolio.pms.ui.extensions.getString
import br.com.pelnolio.pms.utils.DecimalHelper
import br.com.pelnolio.pms.utils.TextFormatter
import com.pelnolio.pms.sync.models.AppState
import com.pelnolio.pms.sync.models.EavTemplate
import com.pelnolio.pms.sync.models.FormulaService
import com.pelnolio.pms.sync.models.Progress
import com.pelnolio.pms.sync.models.Request
import trikita.anvil.DSL

/**
 * This represent a header details of progress.
 */
class ProgressHeaderDetails(context: Context) : FlexibleHeaderDetails(context) {

    private var progress: Progress? = null
    /**
     * Taken from the global store at construction, then replaced in onChanged, so every formatting
     * and lookup below uses the latest state seen.
     */
    private var state = DpmsApplication.redukt.state


    override fun rightTitleContent() {
    }

    override fun buildContent() {
        // If the progress, its request or its template cannot be found, this returns early and
        // leaves the headings and summary as they were.
        val i = progress ?: return

        // Prefers the request attached to the progress and falls back to looking it up by
        // requestId in the state.
        val request = i.request ?: state.requests[i.requestId] ?: return

        val eavTemplate = i.eavTemplate ?: state.eavTemplates[i.eavTemplateId] ?: return

        assignHeadings(request, i, eavTemplate)

        summaryContent = buildSummaryContent(i)
    }

    private fun assignHeadings(request: Request, progress: Progress, template: EavTemplate) {

        val item = getString(R.string.item)

        // Produces text such as the localized item label followed by the formatted progress
        // number.
        headingOne = "$item ${TextFormatter.getNumber(context, progress.number)}"

        headingTwo = request.heading()

        headingThreeIcon = disciplineIcon(state.disciplines[template.disciplineId])
        headingThree = template.title
    }

    /**
     * Keys are 1-based display positions in insertion order. For example, if only quantity is
     * visible among the optional flags, the map is 1 quantity, 2 productivity_factor_abbreviation,
     * 3 actual_quantity, 4 actual_hours_with_icon, 5 progress. Without a formula service the map
     * is empty.
     */
    fun buildSummaryContent(progress: Progress): Map<Int, ColumnFormatted> {

        val formulaService = progress.getFormulaService(state) ?: return emptyMap()

        val contentList = mutableListOf<ColumnFormatted>()

        this.addCrewPairs(contentList, formulaService, progress)

        if (formulaService.quantityVisible) {
            // A null quantity still adds the column, but with a null value.
            val quantity = progress.quantity?.let { DecimalHelper.format(state, it) }

            contentList.add(ColumnFormatted("quantity", quantity))
        }

        if (formulaService.workingHoursVisible) {
            val workingHours = progress.workingHours?.toHoursAndMinutes("000")?.let { "$it h" }

            contentList.add(ColumnFormatted("working_hours", workingHours))
        }

        this.addTotalHours(contentList, formulaService, progress)

        val productivity = DecimalHelper.format(state, progress.productivityFactor(state))

        contentList.add(ColumnFormatted("productivity_factor_abbreviation", productivity))

        if (formulaService.normHoursVisible) {
            val normHours = progress.normHours(state).toHoursAndMinutes("000") + " h"

            contentList.add(ColumnFormatted("norm_hours", normHours))
        }

        if (formulaService.teamTargetHoursVisible) {
            val normHours = progress.teamTargetHours(state).toHoursAndMinutes("000") + " h"

            contentList.add(ColumnFormatted("team_target_hours", normHours))
        }


        if (formulaService.budgetTargetHoursVisible) {
            val normHours = progress.budgetTargetHours(state).toHoursAndMinutes("000") + " h"

            contentList.add(ColumnFormatted("budget_target_hours", normHours))
        }

        val actualQuantity = DecimalHelper.format(state, progress.actualQuantity(state))

        contentList.add(ColumnFormatted("actual_quantity", actualQuantity))


        val actualHours = DecimalHelper.format(state, progress.actualHours(state))

        contentList.add(ColumnFormatted("actual_hours_with_icon", actualHours))

        // actualProgress is a fraction, so 0.25 becomes 25 before percent formatting. This local
        // shadows the progress parameter from here on.
        val progress = TextFormatter.formatPercent(progress.actualProgress(state) * 100)

        contentList.add(ColumnFormatted("progress", progress))

        return contentList.mapIndexed { index, item -> index + 1 to item }.toMap()
    }

    /**
     * Adds all three columns only when both the crew size and crew count flags are visible.
     * Workers are crewSize times crews, so 3 crews of 4 give 12.
     */
    fun addCrewPairs(contentList: MutableList<ColumnFormatted>, formulaService: FormulaService, progress: Progress) {
        if (formulaService.crewSizeVisible && formulaService.crewsVisible) {

            contentList.add(ColumnFormatted("crew_size", progress.crewSize.toString()))
            contentList.add(ColumnFormatted("crew_number", progress.crews.toString()))
            contentList.add(ColumnFormatted("num_of_workers", (progress.crewSize * progress.crews).toString()))
        }
    }

    private fun addTotalHours(contentList: MutableList<ColumnFormatted>, formulaService: FormulaService, progress: Progress) {
        // Needs all three flags, because total hours combines working hours with the worker count.
        if (formulaService.crewSizeVisible && formulaService.crewsVisible && formulaService.workingHoursVisible) {

            // Multiplies working hours by the number of workers, so 8 hours with 12 workers gives
            // 96. A null workingHours gives a null total and a null column value.
            val totalHours = progress.workingHours?.times(progress.crewSize * progress.crews);

            val totalHoursText = totalHours?.toHoursAndMinutes("000")?.let { "$it h" };

            contentList.add(ColumnFormatted("total_hours", totalHoursText))
        }
    }

    override fun hasChanged(newState: AppState, oldState: AppState): Boolean {
        // Only this progress's entry is compared, so changes elsewhere in the state do not
        // re-render the header.
        return newState.progresses[progress?.id] != oldState.progresses[progress?.id]
    }

    override fun onChanged(state: AppState) {
        // The state is stored before the lookup, so even when the progress is missing and the
        // method returns early, later builds use the new state.
        this.state = state

        /**
         * It looks up the current instance of the progress in the new state.
         */
        val stateProgress = state.progresses[this.progress?.id] ?: return

        /**
         * It updates the progress and renders again.
         */
        progress(stateProgress)
        render()
    }

    fun progress(progress: Progress) {
        // Passes the previous value together with the new one to change and keeps whatever it
        // returns.
        this.progress = change(this.progress, progress)
    }
}

/**
 * Adds a ProgressHeaderDetails to the current Anvil layout and applies func to configure it,
 * usually by calling progress().
 */
fun progressHeaderDetails(func: ProgressHeaderDetails.()->Unit) {
    DSL.v(ProgressHeaderDetails::class.java, highOrderComponent(func))
}
