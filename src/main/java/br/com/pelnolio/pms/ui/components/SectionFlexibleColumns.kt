/*
 * Renders a read-only summary of one section of a flexible record: a single-line title with the
 * section's title, then a grid with one element per line that shows the section's formatted column
 * values. view() lays out nothing until both flexible and section have been set.
 * buildFlexibleContent turns the filtered summary list into a map of formatted values, and that
 * map is passed to the grid as its content. Of the three property setters, only flexible() calls
 * setHasChanged(true); section() and activity() only store their value.
 */
package br.com.pelnolio.pms.ui.components

import android.content.Context
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT
import android.widget.LinearLayout

import br.com.pelnolio.pms.R
import br.com.pelnolio.pms.extensions.color
import br.com.pelnolio.pms.extensions.dp
import br.com.pelnolio.pms.extensions.sp
import br.com.pelnolio.pms.models.ColumnFormatted
import br.com.pelnolio.pms.ui.activities.base.ReactiveActivity
import br.com.pelnolio.pms.ui.components.anvil.LinearLayoutComponent
import br.com.pelnolio.pms.ui.components.grid.GridView
import br.com.pelnolio.pms.utils.ColumnValueFormat
import br.com.pelnolio.pms.utils.Font
import br.com.pelnolio.pms.utils.FontWeight

import com.pelnolio.pms.sync.models.EavSection
import com.pelnolio.pms.sync.models.base.FlexibleEditable

import trikita.anvil.Anvil
import trikita.anvil.BaseDSL.*
import trikita.anvil.DSL.*

class SectionFlexibleColumns(context: Context) : LinearLayoutComponent(context) {

    private var flexible: FlexibleEditable? = null
    private var section: EavSection? = null
    private var activity: ReactiveActivity? = null

    override fun view() {
        // Returning here skips the whole layout, so a caller must set both flexible and section
        // before the component renders anything.
        val flexible = flexible ?: return
        val section = section ?: return

        val flexibleContent = buildFlexibleContent(flexible, section.id)

        size(MATCH_PARENT, WRAP_CONTENT)
        // The whole block, title included, is hidden when no column of this section passes the
        // filter.
        visibility(flexibleContent.isNotEmpty())
        orientation(LinearLayout.VERTICAL)

        val itemPadding = context.dp(R.dimen.padding_large)
        padding(itemPadding, context.dp(R.dimen.margin_x_medium))

        // Title
        textView {
            size(MATCH_PARENT, WRAP_CONTENT)
            margin(0, 0, 0, context.dp(R.dimen.margin_default))
            textSize(context.sp(R.dimen.subtitle_text_size))
            textColor(context.color(R.color.font_alternate))
            text(section.title)
            Font.fontWeight(context, FontWeight.W500)
            maxLines(1)
        }

        v(GridView::class.java) {
            with(Anvil.currentView<GridView>()) {
                // The grid is given an activity only when one has been set on this component.
                this@SectionFlexibleColumns.activity?.let { activity(it) }
                elementsPerLine(1)
                titleSize(context.sp(R.dimen.subheading_text_size))
                content(flexibleContent)
                renderIfChanged()
            }
        }
    }

    // Keys are 1-based positions in the filtered list, so three filtered columns become keys 1, 2
    // and 3 in list order; because the keys come from indices they never collide in toMap.
    fun buildFlexibleContent(flexible: FlexibleEditable, sectionId: Int): Map<Int, ColumnFormatted> {
        return flexible.getFilteredFlexibleSummaryList(flexible, sectionId).mapIndexed { index, column ->
            Pair(index + 1, ColumnValueFormat(
                    column,
                    flexible.getFlexibleColumn(column.description),
                    context,
                    flexible
            ).columnFormatted)
        }.toMap()
    }

    // Component Properties
    fun flexible(flexible: FlexibleEditable) {
        this.flexible = flexible
        // Setting section or activity alone does not call setHasChanged, so only a new flexible
        // marks the component as changed.
        setHasChanged(true)
    }

    fun section(section: EavSection) {
        this.section = section
    }

    fun activity(activity: ReactiveActivity) {
        this.activity = activity
    }
}
