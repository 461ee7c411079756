/*
 * Binds one form column's data into the ColumnScaffold that Anvil is currently rendering.
 * ColumnFactoryBodyRunnable16 sets the editable record and activity once, at view creation.
 * Content, callbacks, column metadata, title, required flag, editability and comment are applied
 * on every render. A when over the type string then passes type-specific data to the matching
 * column subclass before renderIfChanged and view() run.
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

// Configures the current column scaffold from the factory state and the column type
class ColumnFactoryBodyRenderable16(val content: String?, val f: ColumnFactory, val eavColumn: EavColumn, val title: String, val comment: String, val type: String, val state: AppState, val fe: FlexibleEditable) : Anvil.Renderable {
    override fun view() {
        // Local copies make content and eavColumn inside apply below resolve to these values
        // rather than to any same-named member of the scaffold receiver.
        val eavColumn = this.eavColumn
        val content = this.content

        // Throws ClassCastException if the current view is not a ColumnScaffold.
        val scaffold = Anvil.currentView<LinearLayoutComponent>() as ColumnScaffold

        // Anvil runs this Runnable only when the view is first created, so the editable record and
        // activity are not set again on later renders.
        BaseDSL.init(ColumnFactoryBodyRunnable16(scaffold, fe, f))

        scaffold.apply {
            content(content)
            // Null callbacks, like a null required flag below, skip the setter, so this render
            // does not change them.
            f.changeCallback?.let { onChange(it) }
            f.commentCallback?.let { onComment(it) }
            eavColumn(eavColumn)
            title(title)
            eavColumn.required?.let { required(it) }
            editable(f.editable)
            comment(comment)
            // Each branch casts to the subclass for that type and throws ClassCastException on a
            // mismatch, e.g. "date" on a scaffold that is not a DateColumn; an unmatched type gets
            // only the shared setters, and formula falls back to "" when no equation exists.
            when (type) {
                "decimal" -> {
                    (scaffold as DecimalColumn).init()
                }
                "integer" -> {
                    (scaffold as TextColumn).inputType(InputType.TYPE_CLASS_NUMBER or InputType.TYPE_NUMBER_FLAG_SIGNED)
                }
                "multiline_text" -> {
                    // Null content leaves the multiline text unchanged.
                    content?.let { (scaffold as MultilineColumn).text(it) }
                }
                "drop" -> {
                    (scaffold as DropColumn).dropItems(eavColumn.drops)
                }
                "datasheet_filter" -> {
                    (scaffold as DataSheetFilterGroupColumn).init(eavColumn)
                }
                "multiple_datasheet_filter" -> {
                    (scaffold as DataSheetFilterGroupColumn).init(eavColumn)
                }
                "multiple_drop" -> {
                    (scaffold as MultipleDropColumn).items(eavColumn.drops)
                }
                "date" -> {
                    (scaffold as DateColumn).date(DateHelper.getDate(content))
                }
                "time" -> {
                    (scaffold as TimeColumn).time(content)
                }
                "percentage" -> {
                    (scaffold as PercentageColumn).init(eavColumn)
                }
                "picture" -> {
                    (scaffold as GalleryColumn).init(state, eavColumn, fe)
                }
                "date_time" -> {
                    (scaffold as DateTimeColumn).date(DateHelper.getDate(content))
                }
                "formula" -> {
                    (scaffold as FormulaColumn).init(eavColumn.formula?.equation ?: "")
                }
                "drop_formula" -> {
                    (scaffold as DropFormulaColumn).init(state, eavColumn, fe)
                }
                "datasheet_aggregation" -> {
                    (scaffold as DatasheetAggregationColumn).init(state, eavColumn)
                }
                "gps" -> {
                    (scaffold as LocationColumn).init(fe, eavColumn)
                }
                "lookup" -> {
                    (scaffold as LookupColumn).init(state, eavColumn)
                }
                "matrix" -> {
                    eavColumn(eavColumn)
                    (scaffold as MatrixColumn).init(eavColumn, fe)
                }
                "signature" -> {
                    (scaffold as SignatureColumn).init(state)
                }
            }
            // Runs after all shared setters and the type branch, so it sees the values just
            // applied.
            renderIfChanged()
        }.view()
    }

}
