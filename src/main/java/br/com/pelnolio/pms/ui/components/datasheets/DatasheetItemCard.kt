/*
 * Draws one datasheet as a card: its formatted id at top left, its formatted number at top right,
 * a column of up to four previewable flexible values to the right of the id, an optional position
 * count, and a divider at the bottom. Callers set it up with datasheet(...), isGroupItem and
 * clickCard. The datasheet overloads look up EAV columns in the global application state, attach
 * them to a copy of the datasheet, and call render(), which runs view() to rebuild the children.
 * Children are placed relative to each other through the shared ids titleId and flexiblesId.
 */
package br.com.pelnolio.pms.ui.components.datasheets

import android.content.Context
import android.view.View
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT
import android.widget.LinearLayout
import android.widget.RelativeLayout
import br.com.pelnolio.pms.DpmsApplication
import br.com.pelnolio.pms.R
import br.com.pelnolio.pms.extensions.color
import br.com.pelnolio.pms.extensions.dp
import br.com.pelnolio.pms.extensions.sp
import br.com.pelnolio.pms.models.populator.BasePopulator
import br.com.pelnolio.pms.ui.components.anvil.RelativeLayoutComponent
import br.com.pelnolio.pms.ui.extensions.bold
import br.com.pelnolio.pms.utils.ColumnValueFormat
import br.com.pelnolio.pms.utils.Font
import br.com.pelnolio.pms.utils.FontWeight
import br.com.pelnolio.pms.utils.TextFormatter
import com.pelnolio.pms.sync.models.AppState
import com.pelnolio.pms.sync.models.Datasheet
import com.pelnolio.pms.sync.models.base.FlexibleEditable
import trikita.anvil.Anvil
import trikita.anvil.BaseDSL.*
import trikita.anvil.DSL.*

class DatasheetItemCard(
        context: Context
) : RelativeLayoutComponent(context) {

    // Null until a datasheet setter runs, and view() draws nothing while it is null.
    private var datasheet: Datasheet? = null

    // Only the Pair overload of datasheet() sets this. When it is non-null, it is shown as a count
    // at the top right.
    private var position: Int? = null
    // When true, setFlexibleItem drops the first preview value and moves each style down by one
    // index.
    private var isGroupItem: Boolean = false

    // The listener set in view() reads this when a click happens, so a callback set after the
    // first render still takes effect.
    private var clickCard: (() -> Unit)? = null

    override fun view() {
        // With no datasheet there are no children, no divider and no click listener.
        val data = datasheet ?: return

        // Bottom padding is zero, so the space below the rows comes from the children's own bottom
        // padding.
        padding(dp(context, R.dimen.padding_xx_medium), dp(context, R.dimen.padding_medium), dp(context, R.dimen.padding_xx_medium), 0)


        renderTitle(data)
        renderNumber(data)

        renderFlexibleContent(data)

        position?.let {
            renderItemCount()
        }

        renderDivider()

        // Anvil runs init only once for this view, so the listener is attached once and not on
        // every render.
        init {
            Anvil.currentView<View>().setOnClickListener {
                clickCard?.invoke()
            }
        }
    }

    private fun renderTitle(datasheet: Datasheet) {
        textView {
            id(titleId)
            alignParentTop()
            alignParentLeft()
            padding(0, 0, 0, dp(context, R.dimen.padding_medium))
            textSize(sp(context, R.dimen.subtitle_text_size))
            Font.fontWeight(context, FontWeight.W500)
            // The title text is the datasheet id passed through TextFormatter.getNumber.
            text(TextFormatter.getNumber(context, datasheet.id))
            textColor(color(context, R.color.font_basic))
        }
    }

    private fun renderNumber(datasheet: Datasheet) {
        textView {
            alignParentTop()
            alignParentRight()
            padding(0, 0, 0, dp(context, R.dimen.padding_medium))
            textSize(sp(context, R.dimen.subtitle_text_size))
            Font.fontWeight(context, FontWeight.W400)
            text(TextFormatter.getNumber(context, datasheet.number))
            textColor(color(context, R.color.font_basic))
        }
    }

    private fun renderDivider() {
        imageView {
            alignParentBottom()
            centerHorizontal()
            // Placed below the flexible block by its id and also pinned to the parent's bottom
            // edge.
            below(flexiblesId)
            size(MATCH_PARENT, dp(context, R.dimen.border_one_dip))
            backgroundResource(R.drawable.performance_divider)
        }
    }

    private fun renderFlexibleContent(flexible: FlexibleEditable) {
        relativeLayout {
            id(flexiblesId)
            // Anchored to the title's id, so the values column starts just right of the id text.
            toRightOf(titleId)
            alignParentTop()
            padding(dp(context, R.dimen.padding_xx_medium), 0, 0, dp(context, R.dimen.padding_medium))

            val flexibleContent = buildFlexibleContent(flexible)
            linearLayout {
                orientation(LinearLayout.VERTICAL)
                size(WRAP_CONTENT, WRAP_CONTENT)
                // setFlexibleItem maps each index to a style, and an index with no matching case
                // renders nothing.
                flexibleContent.forEachIndexed { i, item ->
                    setFlexibleItem(i, item)
                }
            }
        }
    }

    // With isGroupItem false, indices 0, 1 and 2 render: 0 is bold at subtitle size, and 1 and 2
    // use subheading size. Index 3 is dropped. With isGroupItem true, index 0 is dropped and 1, 2
    // and 3 take those styles. Example: values a, b, c, d show a, b, c for a plain card and b, c,
    // d for a group item.
    private fun setFlexibleItem(
            index: Int,
            content: String
    ) {
        // Group items shift the rendered rows by one position
        val groupOffset = if (isGroupItem) 1 else 0
        when (index) {
            0 + groupOffset -> {
                renderItemText(
                        content,
                        R.dimen.subtitle_text_size,
                        color(context, R.color.font_alternate),
                        true
                )
            }
            1 + groupOffset -> {
                renderItemText(
                        content,
                        R.dimen.subheading_text_size,
                        color(context, R.color.font_alternate)
                )
            }
            2 + groupOffset -> {
                renderItemText(
                        content,
                        R.dimen.subheading_text_size,
                        color(context, R.color.font_alternate)
                )
            }


            else -> {}
        }
    }


    // isTitle only switches bold on or off. The size and colour come from the caller.
    private fun renderItemText(text: String, dimen: Int, font: Int, isTitle: Boolean = false) {
        textView {
            textSize(
                    sp(
                            context,
                            dimen
                    )
            )
            text(text)
            textColor(font)

            bold(isTitle)
        }
    }

    // Uses the same top and right parent anchors as renderNumber.
    private fun renderItemCount() {
        textView {
            alignParentRight()
            alignParentTop()
            textSize(sp(context, R.dimen.subheading_text_size))
            // Only called when position is non-null, so the text is always a number.
            text(position.toString())
            textColor(color(context, R.color.font_more_details))
        }
    }

    // Keeps summary entries whose previewOnMobile is exactly true, so null counts as false. It
    // formats each value through ColumnValueFormat with the matching flexible column text and
    // returns at most the first four strings. No previewable entries gives an empty column.
    fun buildFlexibleContent(flexible: FlexibleEditable): List<String> {

        val noEavPreview =
                flexible.getFilteredFlexibleSummaryList(flexible).filter { it.previewOnMobile == true }

        val content = noEavPreview.map {
            val eavColumn = flexible.getFlexibleColumn(it.description)

            val valueFormat = ColumnValueFormat(it, eavColumn.toString(), context)
            valueFormat.columnFormatted.value.toString()
        }

        // Four is the most that setFlexibleItem can place, and index 3 is placed only for group
        // items.
        return content.take(4)
    }

    // Looks up the EAV columns for the datasheet's template, using 0 when the template id is null.
    // It stores a copy carrying those columns and then re-renders.
    fun datasheet(datasheet: Datasheet) {
        val state = DpmsApplication.redukt.state
        val columns =
                BasePopulator.getEavColumns(
                        state,
                        datasheet.eavTemplateId ?: 0
                )

        val newObject = datasheet.copy(columns = columns)

        this.datasheet = newObject
        render()

    }


    // Works like the single overload, and also stores the Int as the position count. The position
    // is stored before render(), so the first render already shows it.
    fun datasheet(item: Pair<Datasheet, Int>) {
        val appState = DpmsApplication.redukt.state


        val newObject = item.first.copy(
                columns = BasePopulator.getEavColumns(
                        appState,
                        item.first.eavTemplateId ?: 0
                )
        )
        this.position = item.second
        this.datasheet = newObject
        render()
    }

    // Stores the datasheet as given, with no EAV lookup and no render() call, so it only appears
    // at the next render.
    fun setDatasheet(datasheet: Datasheet) {
        this.datasheet = datasheet
    }

    // Takes effect on the next render. Call it before datasheet(...) so that the first render uses
    // it.
    fun isGroupItem(isGroupItem: Boolean) {
        this.isGroupItem = isGroupItem
    }


    fun clickCard(callback: () -> Unit) {
        clickCard = callback
    }


    companion object {
        /**
         * Generated once and shared by every card. Each card is its own RelativeLayout, so these
         * ids resolve among that card's own children.
         */
        val titleId: Int = RelativeLayout.generateViewId()
        val flexiblesId: Int = RelativeLayout.generateViewId()
    }
}
