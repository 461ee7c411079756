/*
 * Renders a white vertical card with a title and a grid of label/value columns, three per line,
 * that sums up one progress service's planning figures. content stores the service and asks for a
 * re-render. view draws nothing until a service is set; it then builds a map of 1-based positions
 * to columns through buildSummaryContent and hands that map to a GridView. hasChanged looks only
 * at progressServiceHistories, and onChanged looks up the stored service's id in the new state's
 * progressServices and passes the fresh copy back through content.
 */
package br.com.pelnolio.pms.ui.components.planning_performance

import android.content.Context
import android.graphics.Color
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT
import android.widget.LinearLayout.VERTICAL

import br.com.pelnolio.pms.DpmsApplication
import br.com.pelnolio.pms.R
import br.com.pelnolio.pms.extensions.color
import br.com.pelnolio.pms.extensions.dp
import br.com.pelnolio.pms.extensions.sp
import br.com.pelnolio.pms.models.ColumnFormatted
import br.com.pelnolio.pms.models.extensions.toHoursAndMinutes
import br.com.pelnolio.pms.ui.components.anvil.ReactiveLinearComponent
import br.com.pelnolio.pms.ui.components.grid.GridView
import br.com.pelnolio.pms.ui.extensions.getString
import br.com.pelnolio.pms.utils.Font
import br.com.pelnolio.pms.utils.FontWeight
import br.com.pelnolio.pms.utils.TextFormatter

import com.pelnolio.pms.sync.models.AppState
import com.pelnolio.pms.sync.models.FormulaService
import com.pelnolio.pms.sync.models.ProgressService

import java.util.Locale

import kotlin.math.abs

import trikita.anvil.Anvil
import trikita.anvil.BaseDSL.*
import trikita.anvil.DSL.*

class PerformanceSummaryComponent(context: Context) : ReactiveLinearComponent(context) {

    private var progressService: ProgressService? = null

    override fun view() {
        // Nothing is drawn until content has supplied a service, and the non-null local copy is
        // what the nested blocks below use.
        val progressService = progressService ?: return

        size(MATCH_PARENT, WRAP_CONTENT)
        orientation(VERTICAL)
        backgroundColor(Color.WHITE)

        linearLayout {
            val paddingLarge = context.dp(R.dimen.padding_large)
            padding(paddingLarge, context.dp(R.dimen.padding_xx_medium))
            orientation(VERTICAL)
            context.getString(R.string.planning_information).also { renderTitle(it) }
            buildSummaryContent(progressService).also { renderContent(it) }
        }
    }

    private fun renderTitle(title: String) {
        textView {
            size(MATCH_PARENT, WRAP_CONTENT)
            padding(0, 0, 0, context.dp(R.dimen.margin_x_medium))
            text(title)
            textColor(context.color(R.color.black))
            textSize(context.sp(R.dimen.subtitle_text_size))
            maxLines(1)
            Font.fontWeight(context, FontWeight.W500)
        }
    }

    fun buildSummaryContent(progressService: ProgressService): Map<Int, ColumnFormatted> {
        val state = DpmsApplication.redukt.state
        val duration = progressService.calculateDuration(state)
        val actualQuantity = progressService.actualQuantity(state)
        // Productivity is actual hours per unit of actual quantity, so 12 hours over 4 units gives
        // 3.0; a zero quantity yields 0.0 instead of an infinite or NaN result.
        val productivity = if (actualQuantity == 0.0) 0.0
            else progressService.actualHours(state) / actualQuantity
        // Without a formula service the card shows an empty grid, and the figures computed above
        // are discarded.
        val serviceUtilities = progressService.getFormulaService(DpmsApplication.redukt.state) ?: return emptyMap()

        val contentList = ArrayList<ColumnFormatted>()

        // Crew rows are added first so they take the lowest grid positions.
        addCrewPairs(contentList, serviceUtilities, progressService)

        if (serviceUtilities.workingHoursVisible) {
            val hoursFormatted = "${progressService.workingHours.toHoursAndMinutes("000")} h"
            contentList += ColumnFormatted("working_hours", hoursFormatted)
        }

        contentList += ColumnFormatted("productivity", TextFormatter.format(productivity))
        contentList += ColumnFormatted("forecasted", getServiceStatusContent(state, progressService))
        val durationText = context.resources.getQuantityString(R.plurals.days, duration).lowercase(Locale.getDefault())
        contentList += ColumnFormatted("duration", "$duration $durationText")

        // Keys are 1-based positions in insertion order; with crews hidden and working hours
        // shown, the map is 1 working_hours, 2 productivity, 3 forecasted, 4 duration.
        return contentList.mapIndexed { index, columnFormatted ->
            (index + 1) to columnFormatted
        }.toMap()
    }

    private fun addCrewPairs(
        contentList: MutableList<ColumnFormatted>,
        serviceUtilities: FormulaService,
        progressService: ProgressService
    ) {
        // Both flags must be set, and if either is off none of the three crew rows is added.
        // Values are truncated to Int, so a crew size of 3.7 with 2 crews shows 3, 2 and 6
        // workers.
        if (serviceUtilities.crewSizeVisible && serviceUtilities.crewsVisible) {
            contentList += ColumnFormatted("crew_size", progressService.crewSize.toInt().toString())
            contentList += ColumnFormatted("crew_number", progressService.crews.toInt().toString())
            val workers = (progressService.crewSize.toInt() * progressService.crews.toInt()).toString()
            contentList += ColumnFormatted("num_of_workers", workers)
        }
    }

    override fun hasChanged(newState: AppState, oldState: AppState): Boolean {
        return newState.progressServiceHistories != oldState.progressServiceHistories
    }

    // The stored service is used only for its id; if the new state has no service with that id,
    // the old one stays and no re-render is requested.
    override fun onChanged(state: AppState) {
        progressService?.also {
            val progressService = state.progressServices[it.id] ?: return
            content(progressService)
        }
    }

    fun getServiceStatusContent(state: AppState, progressService: ProgressService): String {
        // A missing difference counts as on time. A negative value means delayed and a positive
        // one means in advance, shown as an absolute count, so -2 becomes "2" followed by the
        // delayed text.
        val forecastDiff = progressService.diffForecastedDays(state) ?: 0
        return when {
            forecastDiff < 0 -> "${abs(forecastDiff)} ${getString(R.string.delayed)}"
            forecastDiff > 0 -> "${abs(forecastDiff)} ${getString(R.string.in_advance)}"
            else -> getString(R.string.on_time)
        }
    }

    fun content(progressService: ProgressService) {
        this.progressService = change(this.progressService, progressService)
        renderIfChanged()
    }

    private fun renderContent(content: Map<Int, ColumnFormatted>)  {
        v(GridView::class.java) {
            val gridView = Anvil.currentView<GridView>()
            gridView.content(content)
            gridView.elementsPerLine(3)
            gridView.renderIfChanged()
        }
    }
}
