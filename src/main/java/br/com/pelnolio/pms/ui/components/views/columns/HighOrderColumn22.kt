/*
 * Sets up a single form column while Anvil renders it, casting the current view to ColumnScaffold.
 * Every render reapplies the common properties. A type string then picks subclass-specific setup,
 * for example the "formula" type passes the formula's equation, or an empty string when the
 * formula or equation is null. The method finishes by re-rendering the column and drawing the
 * component.
 */
package br.com.pelnolio.pms.ui.components.views.columns

import android.view.View

import br.com.pelnolio.pms.ui.components.anvil.LinearLayoutComponent

import com.pelnolio.pms.commons.utils.DateHelper
import com.pelnolio.pms.sync.models.AppState
import com.pelnolio.pms.sync.models.EavColumn
import com.pelnolio.pms.sync.models.base.FlexibleEditable

import trikita.anvil.Anvil
import trikita.anvil.BaseDSL

class HighOrderColumn22 (
        private val content: String?,
        private val factory: ColumnFactory,
        private val eavColumn: EavColumn,
        private val title: String,
        private val comment: String?,
        private val type: String,
        private val state: AppState,
        private val flexibleEditable: FlexibleEditable
) : Anvil.Renderable {

    override fun view() {
        val view: View = Anvil.currentView()
        val component = view as LinearLayoutComponent
        // This throws ClassCastException unless the view is both a LinearLayoutComponent and a
        // ColumnScaffold.
        val self = component as ColumnScaffold

        // HighOrderColumn22Runnable supplies the editable record and the activity. Anvil's init
        // runs it only once per view.
        BaseDSL.init(HighOrderColumn22Runnable(self, flexibleEditable, factory))
        self.content(content)
        // Null factory callbacks are skipped, so they never clear a callback that is already set.
        factory.changeCallback?.let { self.onChange(it) }
        factory.commentCallback?.let { self.onComment(it) }

        self.eavColumn(eavColumn)
        self.title(title)
        eavColumn.required?.let { self.required(it) }
        self.editable(factory.editable)
        self.comment(comment)

        // Type-specific setup of the column
        when (type) {
            "multiple_datasheet_filter" -> (self as DataSheetFilterGroupColumn).init(eavColumn)
            "multiline_text" -> {
                // Each branch assumes the view is the subclass that its type names; otherwise the
                // cast throws ClassCastException.
                val column = self as MultilineColumn
                content?.let { column.text(it) }
            }
            "lookup" -> (self as LookupColumn).init(state, eavColumn)
            "matrix" -> {
                self.eavColumn(eavColumn)
                (self as MatrixColumn).init(eavColumn, flexibleEditable)
            }
            "percentage" -> (self as PercentageColumn).init(eavColumn)
            "formula" -> (self as FormulaColumn).init(eavColumn.formula?.equation ?: "")
            "multiple_drop" -> (self as MultipleDropColumn).items(eavColumn.drops)
            "picture" -> (self as GalleryColumn).init(state, eavColumn, flexibleEditable)
            "datasheet_aggregation" -> (self as DatasheetAggregationColumn).init(state, eavColumn)
            "date_time" -> (self as DateTimeColumn).date(DateHelper.getDate(content))
            "gps" -> (self as LocationColumn).init(flexibleEditable, eavColumn)
            "date" -> (self as DateColumn).date(DateHelper.getDate(content))
            "drop" -> (self as DropColumn).dropItems(eavColumn.drops)
            "time" -> (self as TimeColumn).time(content)
            "datasheet_filter" -> (self as DataSheetFilterGroupColumn).init(eavColumn)
            "signature" -> (self as SignatureColumn).init(state)
            "decimal" -> (self as DecimalColumn).init()
            "integer" -> (self as TextColumn).inputType(4098) //InputType.TYPE_CLASS_NUMBER or InputType.TYPE_NUMBER_FLAG_SIGNED
            "drop_formula" -> (self as DropFormulaColumn).init(state, eavColumn, flexibleEditable)
        }

        // This runs last so that it sees every value set above, and then component.view() draws
        // the column's children.
        self.renderIfChanged()
        component.view()
    }
}
