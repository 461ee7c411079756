/*
 * Renders a request as a vertical block with a title and a grid of labelled values. request()
 * populates the given request from the app state and stores it through change. view() draws the
 * title and then the summary grid, and draws nothing while no request is set. The grid content is
 * eight fixed columns followed by the flexible columns of every section, keyed from 1 in that
 * order.
 */
package br.com.pelnolio.pms.ui.components.requests

import android.content.Context
import android.view.View
import android.widget.LinearLayout
import br.com.pelnolio.pms.DpmsApplication
import br.com.pelnolio.pms.R
import br.com.pelnolio.pms.extensions.color
import br.com.pelnolio.pms.extensions.dp
import br.com.pelnolio.pms.extensions.sp
import br.com.pelnolio.pms.models.ColumnFormatted
import br.com.pelnolio.pms.models.populator.RequestPopulator
import br.com.pelnolio.pms.ui.components.anvil.LinearLayoutComponent
import br.com.pelnolio.pms.ui.components.grid.GridView
import br.com.pelnolio.pms.ui.extensions.toLocalDate
import br.com.pelnolio.pms.utils.ColumnValueFormat
import br.com.pelnolio.pms.utils.Font
import br.com.pelnolio.pms.utils.FontWeight
import br.com.pelnolio.pms.utils.TextFormatter
import com.pelnolio.pms.sync.models.Request
import trikita.anvil.Anvil
import trikita.anvil.BaseDSL
import trikita.anvil.DSL

class RequestBlock(context: Context) : LinearLayoutComponent(context) {

    private var request: Request? = null
    /**
     * Default comes from resources, and titleSize(...) replaces it for later renders.
     */
    private var titleSize = sp(context, R.dimen.title_text_size)

    override fun view() {
        val request = request ?: return

        DSL.orientation(LinearLayout.VERTICAL)

        DSL.textView {
            BaseDSL.size(BaseDSL.FILL, BaseDSL.WRAP)
            BaseDSL.textSize(titleSize)
            DSL.textColor(color(context, R.color.font_basic))
            BaseDSL.margin(0, dp(context, R.dimen.margin_default),
                    0, dp(context, R.dimen.margin_x_medium))
            BaseDSL.text(context.getString(R.string.request))
            Font.fontWeight(context, FontWeight.W500)
            DSL.maxLines(1)
        }

        renderRequestSummary(request)
    }

    private fun renderRequestSummary(request: Request) {
        val items = buildSummaryContent(request)

        // Runs outside the grid's DSL.v, so it applies to this whole block, title included.
        BaseDSL.visibility(items.isNotEmpty())

        DSL.v(GridView::class.java) {
            val grid = Anvil.currentView<View>() as GridView
            BaseDSL.textSize(sp(grid.context, R.dimen.body_text_size))
            grid.content(items)
            grid.renderIfChanged()
        }
    }

    private fun buildSummaryContent(request: Request): Map<Int, ColumnFormatted> {
        val state = DpmsApplication.redukt.state

        // Entries are added even when their value is null (a missing date or an unknown status
        // id), so keys 1 to 8 always hold these columns in this order.
        val basicContent = listOf(ColumnFormatted("date_request", TextFormatter.format(request.requestDate?.toLocalDate())),
                ColumnFormatted("desired_date", TextFormatter.format(request.serviceDesiredDate?.toLocalDate())),
                ColumnFormatted("status_request", state.requestStatuses[request.requestStatusId]?.i18nId),
                ColumnFormatted("reference", request.reason),
                ColumnFormatted("comments", request.comments),
                ColumnFormatted("discipline", request.discipline?.description),
                ColumnFormatted("area", request.area),
                ColumnFormatted("subarea", request.subarea))

        // Sections are walked in the map's iteration order, and that order decides how the
        // flexible columns are numbered.
        val flexibleContent = request
                .sections
                .values
                .flatMap { buildFlexibleContent(request, it.id) }

        val content = basicContent + flexibleContent

        // Keys start at 1. For example, eight basic columns plus two flexible ones give keys 1 to
        // 10, with the flexible columns at 9 and 10.
        return content.mapIndexed { i, columnFormatted ->
            (i + 1) to columnFormatted
        }.toMap()
    }

    private fun buildFlexibleContent(request: Request, section: Int): List<ColumnFormatted> {
        val filteredColumns = request.getFilteredFlexibleSummaryList(request, section)

        return filteredColumns.map {
            ColumnValueFormat(
                    it,
                    request.getFlexibleColumn(it.description) ?: it.defaultValue,
                    context,
                    request).columnFormatted
        }
    }

    fun titleSize(titleSize: Float) {
        this.titleSize = titleSize
    }

    fun request(request: Request) {
        val state = DpmsApplication.redukt.state

        // The stored value is the result of RequestPopulator.populate with the current app state,
        // passed through change, not the argument as given.
        this.request = change(this.request, RequestPopulator.populate(state, request))
    }
}
