/*
 * Applies one EAV column's settings to the ColumnScaffold that Anvil is rendering. view() casts
 * the current view, registers HighOrderColumn2Runnable through BaseDSL.init so that binding
 * happens once, and then sets content, optional callbacks, column metadata, editability and
 * comment. A when on type casts the scaffold to the subclass that type needs and passes it
 * type-specific data, such as drop lists, app state or a date parsed from content. renderIfChanged
 * and component.view() finish the pass after all setters.
 */
package br.com.pelnolio.pms.ui.components.views.columns

import android.text.InputType
import android.view.View
import br.com.pelnolio.pms.ui.components.anvil.LinearLayoutComponent
import com.pelnolio.pms.commons.utils.DateHelper
import com.pelnolio.pms.sync.models.AppState
import com.pelnolio.pms.sync.models.EavColumn
import com.pelnolio.pms.sync.models.base.FlexibleEditable
import trikita.anvil.Anvil
import trikita.anvil.BaseDSL

/**
 * Constructor values are captured once and re-applied on every Anvil render; type selects the
 * subclass branch in view().
 */
class HighOrderColumn2Renderable(
    private val content: String?,
    private val factory: ColumnFactory,
    private val eavColumn: EavColumn,
    private val title: String,
    private val comment: String,
    private val type: String,
    private val state: AppState,
    private val flexibleEditable: FlexibleEditable
) : Anvil.Renderable {

    override fun view() {
        val view: View = Anvil.currentView()
        // The view must be a LinearLayoutComponent that is also a ColumnScaffold; otherwise these
        // casts throw ClassCastException.
        val component = view as LinearLayoutComponent
        val scaffold = component as ColumnScaffold
        // BaseDSL.init executes its runnable only on this view's first render, so the editable and
        // activity are bound once.
        BaseDSL.init(HighOrderColumn2Runnable(scaffold, flexibleEditable, factory))

        scaffold.content(content)
        // Only a non-null change callback is registered; the comment callback below follows the
        // same rule.
        factory.changeCallback?.let { scaffold.onChange(it) }

        factory.commentCallback?.let {
            scaffold.onComment(it)
        }

        scaffold.eavColumn(eavColumn)
        scaffold.title(title)
        // required() is skipped when the column's required value is null.
        eavColumn.required?.let { scaffold.required(it) }
        scaffold.editable(factory.editable)
        scaffold.comment(comment)

        // Branches cast the scaffold to their subclass and throw ClassCastException on a mismatch;
        // a type outside this list falls through with only the common setup.
        when(type) {
            "multiple_datasheet_filter" -> {
                scaffold as DataSheetFilterGroupColumn
                scaffold.init(eavColumn)
            }
            "multiline_text" -> {
                scaffold as MultilineColumn
                // Null content makes no text call.
                content?.let { scaffold.text(it) }
            }
            "lookup" -> {
                scaffold as LookupColumn
                scaffold.init(state, eavColumn)
            }
            "matrix" -> {
                scaffold.eavColumn(eavColumn)
                scaffold as MatrixColumn
                scaffold.init(eavColumn, flexibleEditable)
            }
            "percentage" -> {
                scaffold as PercentageColumn
                scaffold.init(eavColumn)
            }
            "formula" -> {
                scaffold as FormulaColumn
                // Missing formula or equation yields an empty equation string.
                scaffold.init(eavColumn.formula?.equation ?: "")
            }
            "multiple_drop" -> {
                scaffold as MultipleDropColumn
                scaffold.items(eavColumn.drops)
            }
            "picture" -> {
                scaffold as GalleryColumn
                scaffold.init(state, eavColumn, flexibleEditable)
            }
            "datasheet_aggregation" -> {
                scaffold as DatasheetAggregationColumn
                scaffold.init(state, eavColumn)
            }
            "date_time" -> {
                scaffold as DateTimeColumn
                // Parsed with DateHelper.getDate, as the date branch does.
                scaffold.date(DateHelper.getDate(content))
            }
            "gps" -> {
                scaffold as LocationColumn
                scaffold.init(flexibleEditable, eavColumn)
            }
            "date" -> {
                scaffold as DateColumn
                scaffold.date(DateHelper.getDate(content))
            }
            "drop" -> {
                scaffold as DropColumn
                scaffold.dropItems(eavColumn.drops)
            }
            "time" -> {
                scaffold as TimeColumn
                scaffold.time(content)
            }
            "datasheet_filter" -> {
                scaffold as DataSheetFilterGroupColumn
                // Identical to the multiple_datasheet_filter branch.
                scaffold.init(eavColumn)
            }
            "signature" -> {
                scaffold as SignatureColumn
                scaffold.init(state)
            }
            "decimal" -> {
                scaffold as DecimalColumn
                scaffold.init()
            }
            "integer" -> {
                scaffold as TextColumn
                // Allows signed whole numbers such as -7; the decimal flag is absent, so 0.5
                // cannot be entered.
                scaffold.inputType(InputType.TYPE_CLASS_NUMBER or InputType.TYPE_NUMBER_FLAG_SIGNED)
            }
            "drop_formula" -> {
                scaffold as DropFormulaColumn
                scaffold.init(state, eavColumn, flexibleEditable)
            }
        }

        // Comes after every setter so the render uses this pass's values; component.view() runs
        // last.
        scaffold.renderIfChanged()
        component.view()
    }

}
