/*
 * Shows a datasheet filter group as a tappable row: the template title, a tag badge, one "title:
 * value" line per column and a right arrow. init copies the template id, tag and columns from the
 * column's filter group and asks for a redraw. hasChanged and onChanged keep flexibleEditable in
 * step with app state, so renderColumns reads current values. buildContent places the parts in a
 * RelativeLayout that positions them by the shared view ids. It also attaches one click listener
 * that opens DatasheetFilterActivity.
 */
package br.com.pelnolio.pms.ui.components.views.columns

import android.content.Context
import android.view.View
import android.widget.LinearLayout

import br.com.pelnolio.pms.DpmsApplication
import br.com.pelnolio.pms.R
import br.com.pelnolio.pms.extensions.color
import br.com.pelnolio.pms.extensions.dp
import br.com.pelnolio.pms.extensions.sp
import br.com.pelnolio.pms.ui.components.views.BadgeComponent
import br.com.pelnolio.pms.ui.extensions.getString
import br.com.pelnolio.pms.ui.activities.datasheets.DatasheetFilterActivity
import br.com.pelnolio.pms.utils.Font
import br.com.pelnolio.pms.utils.FontWeight
import br.com.pelnolio.pms.utils.MultiDropUtils

import com.pelnolio.pms.sync.models.AppState
import com.pelnolio.pms.sync.models.EavColumn
import com.pelnolio.pms.sync.models.base.getContent

import trikita.anvil.Anvil
import trikita.anvil.BaseDSL
import trikita.anvil.BaseDSL.*
import trikita.anvil.DSL.*

open class DataSheetFilterGroupColumn(context: Context) : ColumnScaffold(context, false) {
    // The ids are generated once and shared by every instance, and the RelativeLayout rules
    // (below, toLeftOf, toRightOf, alignTop) refer to them.
    companion object {
        val datasheetFilterGroupId = View.generateViewId()
        val templateTitleId = View.generateViewId()
        val tagId = View.generateViewId()
        val columnsGroupId = View.generateViewId()
        val rightOptionId = View.generateViewId()
    }

    // Stays 0 until init receives a filter group; renderTitle looks the template up by this key,
    // and the safe call gives a null title when no entry exists.
    private var datasheetTemplateId = 0
    private var columns = emptyList<EavColumn>()
    private var tag = ""


    private fun renderTitle() {
        val state = DpmsApplication.redukt.state

        textView {
            id(templateTitleId)
            size(WRAP, WRAP)
            margin(context.dp(R.dimen.margin_default))
            text(state.eavTemplates[datasheetTemplateId]?.title)
            textColor(context.color(R.color.black))
            textSize(context.sp(R.dimen.subheading_text_size))
            Font.fontWeight(context, FontWeight.W500)
        }

    }

    private fun renderColumns() {
        linearLayout {
            id(columnsGroupId)
            size(MATCH, WRAP)
            // Keeps the column lines to the left of the arrow and under the title.
            toLeftOf(rightOptionId)
            below(templateTitleId)
            orientation(LinearLayout.VERTICAL)

            // Each value is looked up in flexibleColumns by column.description; a missing record
            // or key falls back to the R.string.na text, and both cases pass through
            // MultiDropUtils.format.
            this@DataSheetFilterGroupColumn.columns.forEach { column ->
                val value = flexibleEditable?.flexibleColumns?.get(column.description)
                textView {
                    size(WRAP, WRAP)
                    text("${column.title}: ${MultiDropUtils.format(value?.toString() ?: getString(R.string.na), false)}")
                    textSize(context.sp(R.dimen.subheading_text_size))
                    margin(context.dp(R.dimen.margin_default), context.dp(R.dimen.margin_small))
                }
            }
        }
    }

    private fun renderRightOption() {
        imageView {
            id(rightOptionId)
            size(context.dp(R.dimen.icon_button_size), context.dp(R.dimen.icon_button_size))
            centerVertical()
            alignParentRight()
            alignParentTop()
            alignParentBottom()
            backgroundResource(R.drawable.ic_keyboard_arrow_right_24px)
        }
    }

    // Changed when the content of any listed column differs between the two states
    override fun hasChanged(newState: AppState, oldState: AppState): Boolean {
        // Reports a change if any listed column's content differs between the two states; with an
        // empty column list, any returns false, so nothing is ever reported as changed.
        return columns.any { column ->
            val newValue = newState.getFlexible(flexibleEditable)?.getContent(column.description.orEmpty())
            val oldValue = oldState.getFlexible(flexibleEditable)?.getContent(column.description.orEmpty())
            newValue != oldValue
        }
    }

    override fun onChanged(state: AppState) {
        // Replaces the held record with the one from the new state, so the next render of
        // renderColumns shows fresh values.
        flexibleEditable = state.getFlexible(flexibleEditable)
    }

    fun init(eavColumn: EavColumn) {
        // Without a filter group, nothing is assigned and no render is requested.
        val datasheetFilterGroup = eavColumn.datasheetFilterGroup ?: return

        datasheetTemplateId = datasheetTemplateId change datasheetFilterGroup.datasheetTemplateId
        tag = tag change datasheetFilterGroup.tag
        columns = columns change datasheetFilterGroup.columns
        // The title line is drawn by renderTitle inside the content, so the scaffold title is set
        // to empty.
        title("")
        renderIfChanged()
    }

    private fun renderTagBadge() {
        v(BadgeComponent::class.java) {
            // Fetches the BadgeComponent being built so its setters run in this same render pass;
            // component.view() is called last, after they are applied.
            val component = Anvil.currentView<BadgeComponent>()
            size(WRAP, WRAP)
            id(tagId)
            toRightOf(templateTitleId)
            alignTop(templateTitleId)
            component.value(this@DataSheetFilterGroupColumn.tag)
            component.textSizeOfBadge(component.context.sp(R.dimen.body_text_size))
            component.fontColor(component.context.color(R.color.font_light))
            component.background(R.drawable.rounded_badge_datasheet_tag)
            component.fontWeight(FontWeight.W400)
            component.view()
        }
    }

    override fun buildContent() {
        id(datasheetFilterGroupId)
        size(MATCH, WRAP)
        orientation(LinearLayout.VERTICAL)
        relativeLayout {
            size(MATCH, WRAP)
            renderTitle()
            renderTagBadge()
            renderColumns()
            renderRightOption()
        }
        // Anvil runs init only when the view is first created, so the listener is attached once.
        // It reads tag, datasheetTemplateId and flexibleEditable at click time, and it does
        // nothing if the activity reference or the record is null.
        BaseDSL.init {
            Anvil.currentView<View>().setOnClickListener {
                val activity = this@DataSheetFilterGroupColumn.activity?.get() ?: return@setOnClickListener
                val flexible = flexibleEditable ?: return@setOnClickListener
                DatasheetFilterActivity.open(context, activity, tag, flexible, datasheetTemplateId)
            }
        }
    }
}
