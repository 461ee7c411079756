/*
 * Sets up the ColumnScaffold under construction in Anvil for a single EAV column, applying the
 * same steps as the body renderable. The editable record and activity are attached once through
 * BaseDSL.init. The factory's callbacks and editability and the column's fields are applied on
 * each render. Then the type string casts the view to its subclass for extra setup, and the
 * scaffold renders.
 */
package br.com.pelnolio.pms.ui.components.views.columns

import br.com.pelnolio.pms.ui.activities.base.ReactiveActivity
import br.com.pelnolio.pms.ui.components.anvil.LinearLayoutComponent
import com.pelnolio.pms.commons.utils.DateHelper
import com.pelnolio.pms.sync.models.AppState
import com.pelnolio.pms.sync.models.EavColumn
import com.pelnolio.pms.sync.models.base.FlexibleEditable
import trikita.anvil.Anvil
import trikita.anvil.BaseDSL

class ColumnFactoryLinearRenderable(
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

        // Throws unless Anvil's current view is a ColumnScaffold; each type branch needs the exact
        // subclass as well.
        val view = Anvil.currentView<LinearLayoutComponent>() as ColumnScaffold

        // Executed by Anvil only when the view is first rendered. No activity is bound if the
        // factory's weak reference is null or its target has been collected.
        BaseDSL.init {
            view.flexibleEditable(flexibleEditable)
            (factory.activity?.get() as ReactiveActivity?)?.let {
                view.activity(it)
            }
        }

        view.content(content)
        factory.changeCallback?.let { view.onChange(it) }
        factory.commentCallback?.let { view.onComment(it) }
        view.eavColumn(eavColumn)
        // Overrides the title that eavColumn() just took from the column, because it runs second.
        view.title(title)
        eavColumn.required?.let { view.required(it) }
        view.editable(factory.editable)
        view.comment(comment)

        // A type with no branch gets no extra setup. For "formula", a null formula or equation
        // becomes "". For "multiline_text", null content skips the text call.
        when (type) {
            "datasheet_filter", "multiple_datasheet_filter" ->
                (view as DataSheetFilterGroupColumn).init(eavColumn)
            "multiline_text" ->
                content?.let { (view as MultilineColumn).text(it) }
            "lookup" ->
                (view as LookupColumn).init(state, eavColumn)
            "matrix" -> {
                view.eavColumn(eavColumn)
                (view as MatrixColumn).init(eavColumn, flexibleEditable)
            }
            "percentage" ->
                (view as PercentageColumn).init(eavColumn)
            "formula" ->
                (view as FormulaColumn).init(eavColumn.formula?.equation ?: "")
            "multiple_drop" ->
                (view as MultipleDropColumn).items(eavColumn.drops)
            "picture" ->
                (view as GalleryColumn).init(state, eavColumn, flexibleEditable)
            "datasheet_aggregation" ->
                (view as DatasheetAggregationColumn).init(state, eavColumn)
            "date_time" ->
                (view as DateTimeColumn).date(DateHelper.getDate(content))
            "gps" ->
                (view as LocationColumn).init(flexibleEditable, eavColumn)
            "date" ->
                (view as DateColumn).date(DateHelper.getDate(content))
            "drop" ->
                (view as DropColumn).dropItems(eavColumn.drops)
            "time" ->
                (view as TimeColumn).time(content)
            "signature" ->
                (view as SignatureColumn).init(state)
            "decimal" ->
                (view as DecimalColumn).init()
            // signed number input
            "integer" ->
                (view as TextColumn).inputType(4098)
            "drop_formula" ->
                (view as DropFormulaColumn).init(state, eavColumn, flexibleEditable)
        }

        // Placed after all configuration so the rendering sees the final values.
        view.renderIfChanged()

        view.view()
    }
}
