/*
 * Shows one performance progress item as a white card: a divider, a title, a grid of fixed
 * progress fields, then a grid of the flexible (EAV) columns that are visible on mobile. A caller
 * passes a ProgressService to content(), which finds the matching Progress in
 * DpmsApplication.redukt state, runs it through ProgressPopulator, stores it and asks for a
 * rerender. view() then rebuilds both column maps from the stored progress and hands each to its
 * own GridView. While no progress is found, both maps are empty.
 */
package br.com.pelnolio.pms.ui.components.planning_performance

import android.content.Context
import android.graphics.Color
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT
import android.widget.LinearLayout

import br.com.pelnolio.pms.DpmsApplication
import br.com.pelnolio.pms.R
import br.com.pelnolio.pms.extensions.color
import br.com.pelnolio.pms.extensions.dp
import br.com.pelnolio.pms.extensions.sp
import br.com.pelnolio.pms.models.ColumnFormatted
import br.com.pelnolio.pms.models.extensions.toHoursAndMinutes
import br.com.pelnolio.pms.models.extensions.toPercent
import br.com.pelnolio.pms.models.populator.ProgressPopulator
import br.com.pelnolio.pms.ui.components.anvil.LinearLayoutComponent
import br.com.pelnolio.pms.ui.components.grid.GridView
import br.com.pelnolio.pms.ui.extensions.getString
import br.com.pelnolio.pms.utils.ColumnValueFormat
import br.com.pelnolio.pms.utils.Font
import br.com.pelnolio.pms.utils.FontWeight
import br.com.pelnolio.pms.utils.TextFormatter

import com.pelnolio.pms.sync.models.AppState
import com.pelnolio.pms.sync.models.Progress
import com.pelnolio.pms.sync.models.ProgressService

import trikita.anvil.Anvil
import trikita.anvil.DSL.*

/**
 * Actual performance progress display information
 *
 */
class PerformanceProgressInfoComponent(context: Context) : LinearLayoutComponent(context) {

    // Set only by content(); null until a matching Progress exists in the state, which makes both
    // grids empty.
    private var progress: Progress? = null
    private var progressService: ProgressService? = null

    override fun view() {
        size(MATCH_PARENT, WRAP_CONTENT)
        orientation(LinearLayout.VERTICAL)
        backgroundColor(Color.WHITE)
        imageView {
            size(MATCH_PARENT, context.dp(R.dimen.margin_one))
            margin(0, context.dp(R.dimen.margin_small))
            backgroundResource(R.drawable.performance_divider)
        }
        linearLayout {
            size(MATCH_PARENT, WRAP_CONTENT)
            orientation(LinearLayout.VERTICAL)
            padding(context.dp(R.dimen.padding_large), context.dp(R.dimen.padding_xx_medium))
            renderTitle(getString(R.string.performance_item))
            // Both maps are rebuilt from the stored progress on every view() pass, so the grids
            // show the latest state.
            renderContent(content = buildProgressServiceContent())
            renderFlexibleContent(content = buildProgressFlexibleContent())
        }
    }

    private fun renderTitle(title: String) = textView {
        size(MATCH_PARENT, WRAP_CONTENT)
        padding(0, 0, 0, context.dp(R.dimen.margin_x_medium))
        text(title)
        textColor(context.color(R.color.black))
        textSize(context.sp(R.dimen.subtitle_text_size))
        maxLines(1)
        Font.fontWeight(context, FontWeight.W500)

    }

    // Keys 1 to 8 give the fixed display order; the state is read again on each call. A null
    // progress leaves the function through the non-local return in apply.
    fun buildProgressServiceContent(): Map<Int, ColumnFormatted> = mutableMapOf<Int, ColumnFormatted>().apply {
        val state = DpmsApplication.redukt.state
        val progress = progress ?: return emptyMap()
        // A missing scopeId wins over the revision, so a progress with no scope shows "not scoped"
        // even if scopeRevision is "revised"; any other revision value shows "/".
        put(1, ColumnFormatted("scope_revision", when {
            progress.scopeId == null -> getString(R.string.not_scoped)
            progress.scopeRevision == "revised" -> getString(R.string.revised_scope)
            progress.scopeRevision == "original" -> getString(R.string.scoped)
            else -> "/"

        }))
        // An unknown progressStatusId gives a null value for this column.
        put(2, ColumnFormatted("status_progress_service",  state.progressStatuses[progress.progressStatusId]?.i18nId))
        put(3, ColumnFormatted("actual_quantity_without_icon", TextFormatter.format(progress.actualQuantity(state))))
        // A null target quantity is shown as 0.
        put(4, ColumnFormatted("target_quantity", TextFormatter.format(progress.quantity ?: 0.0)))
        put(5, ColumnFormatted("actual_progress", progress.actualProgress(state).toPercent(0)))
        // A null workingHours is formatted as 0.0 and given an "h" suffix.
        put(6, ColumnFormatted("working_hours_without_icon", ("${(progress.workingHours
                ?: 0.0).toHoursAndMinutes("000")}h")))
        put(7, ColumnFormatted("crew_size_without_icon", progress.crewSize))
        put(8, ColumnFormatted("crew_number_without_icon", progress.crews))
    }

    fun buildProgressFlexibleContent(): Map<Int, ColumnFormatted> = mutableMapOf<Int, ColumnFormatted>().apply {
        val progress = this@PerformanceProgressInfoComponent.progress ?: return emptyMap()
        val eavColumns = progress.columns
        // Columns are sorted by position before filtering, and keys count up from 1 over the
        // survivors, so there are no gaps. For example, positions 3, 1 and 2 with position 2
        // hidden give key 1 to position 1 and key 2 to position 3. A null columnType or
        // visibleOnMobile hides the column.
        ArrayList(eavColumns.values).sortedBy { it.position }.filter { it.columnType?.isRenderable() == true && it.visibleOnMobile == true }.forEachIndexed { index, eavColumn ->
            put(index + 1, ColumnValueFormat(
                    eavColumn = eavColumn,
                    value = progress.getFlexibleColumn(eavColumn.description) ?: eavColumn.defaultValue,
                    context = context,
                    flexibleEditable = progress
            ).columnFormatted)
        }
    }

    fun content(progressService: ProgressService){
        this.progressService = change(this.progressService, progressService)
        // progressService is stored before progress is looked up, and both are updated before
        // renderIfChanged runs.
        this.progress = change(this.progress, this.getProgress(progressService))
        renderIfChanged()
    }

    private fun getProgress(progressService: ProgressService): Progress? {
        val state = DpmsApplication.redukt.state
        // An id that is absent from state.progresses yields null, which leaves the component with
        // empty grids.
        val progress = state.progresses[progressService.progressId] as Progress?
        return progress?.let { ProgressPopulator.populate(state, it) }
    }

    private fun renderContent(content: Map<Int, ColumnFormatted>) {
        // The GridView gets its map and is told to render within the Anvil builder block.
        v(GridView::class.java) {
            val gridView = Anvil.currentView<GridView>()
            gridView.content(content)
            gridView.renderIfChanged()
        }
    }

    private fun renderFlexibleContent(content: Map<Int, ColumnFormatted>) {
        v(GridView::class.java) {
            val gridView = Anvil.currentView<GridView>()
            gridView.content(content)
            gridView.renderIfChanged()
        }
    }

}
