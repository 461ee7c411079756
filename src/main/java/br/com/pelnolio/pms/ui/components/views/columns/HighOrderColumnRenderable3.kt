/*
 * Configures the ColumnScaffold that Anvil is currently rendering from one EavColumn, then lets
 * the type string pick a subclass-specific setup. view() first applies the settings every column
 * shares: content, callbacks, title, required flag, editable flag and comment. It then casts the
 * scaffold to the concrete class that matches type, calls renderIfChanged on it, and finally
 * renders the component's own children. The view being rendered must already be a ColumnScaffold
 * of the class that type names, or a cast throws.
 */
package br.com.pelnolio.pms.ui.components.views.columns

import android.text.InputType

import br.com.pelnolio.pms.ui.components.anvil.LinearLayoutComponent

import com.pelnolio.pms.commons.utils.DateHelper
import com.pelnolio.pms.sync.models.AppState
import com.pelnolio.pms.sync.models.EavColumn
import com.pelnolio.pms.sync.models.base.FlexibleEditable

import trikita.anvil.Anvil
import trikita.anvil.BaseDSL

class HighOrderColumnRenderable3(
        private val content: String?,
        private val factory: ColumnFactory,
        private val eavColumn: EavColumn,
        private val title: String,
        private val comment: String?,
        private  val type: String,
        private val state: AppState,
        private val flexibleEditable: FlexibleEditable) : Anvil.Renderable {

    /**
     * A type outside the listed strings matches no branch, so the scaffold keeps only the shared
     * settings; "datasheet_filter" and "multiple_datasheet_filter" get identical setup, and
     * "multiline_text" sets text only when content is non-null.
     */
    override fun view() {
        // Inside apply, local variables take precedence over members of the scaffold receiver, so
        // calls like content(content) pass this renderable's values.
        val eavColumn = this.eavColumn
        val content = this.content
        val component = Anvil.currentView<LinearLayoutComponent>()
        (component as ColumnScaffold).apply {
            // Anvil runs an init block only on the view's first render, so the editable model and
            // activity are bound once, not on every redraw.
            BaseDSL.init {
                flexibleEditable(flexibleEditable)
                // When get() returns null, no activity is set.
                factory.activity?.get()?.let { activity(it) }
            }

            content(content)
            factory.changeCallback?.apply { onChange(this) }
            factory.commentCallback?.apply { onComment(this) }
            eavColumn(eavColumn)
            title(title)
            // A null required skips the call, and the scaffold keeps whatever value it had.
            eavColumn.required?.let { required(it) }
            editable(factory.editable)
            comment(comment)
        }.also { scaffold ->
             when(type) {
                "percentage" ->  scaffold.apply { (this as PercentageColumn).init(eavColumn) }
                "lookup" ->  scaffold.apply { (this as LookupColumn).init(state, eavColumn) }
                "formula"->  scaffold.apply { (this as FormulaColumn).init(eavColumn.formula?.equation ?: "") }
                "multiline_text" -> content?.let { (scaffold as MultilineColumn).text(it) }
                "drop"->  scaffold.apply { (this as DropColumn).dropItems(eavColumn.drops) }
                "multiple_drop" ->  scaffold.apply { (this as MultipleDropColumn).items(eavColumn.drops) }
                 "gps" ->  scaffold.apply { (this as LocationColumn).init(flexibleEditable, eavColumn) }
                 "signature"->  scaffold.apply { (this as SignatureColumn).init(state) }
                 "matrix" -> scaffold.apply { eavColumn(eavColumn); (this as MatrixColumn).init(eavColumn, flexibleEditable) }
                 "drop_formula"->   scaffold.apply {
                     (this as DropFormulaColumn).init(state, eavColumn, flexibleEditable)
                 }
                 "date_time"-> scaffold.apply {(this as DateTimeColumn).date(DateHelper.getDate(content))}
                 "date"->  scaffold.apply { (this as DateColumn).date(DateHelper.getDate(content)) }
                 "time"->  scaffold.apply { (this as TimeColumn).time(content) }
                 "picture"->  scaffold.apply { (this as GalleryColumn).init(state, eavColumn, flexibleEditable) }
                 "datasheet_aggregation"->  scaffold.apply { (this as DatasheetAggregationColumn).init(state, eavColumn) }
                 "integer"->  scaffold.apply { (this as TextColumn).inputType(InputType.TYPE_CLASS_NUMBER or InputType.TYPE_NUMBER_FLAG_SIGNED) }
                 "decimal"->  scaffold.apply { (this as DecimalColumn).init()  }
                 "datasheet_filter"->  scaffold.apply { (this as DataSheetFilterGroupColumn).init(eavColumn)  }
                 "multiple_datasheet_filter"->  scaffold.apply { (this as DataSheetFilterGroupColumn).init(eavColumn)  }
            }
        }.renderIfChanged()
        component.view()
    }
}
