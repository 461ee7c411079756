/*
 * Renders one EAV column as a concrete column view, chosen by the description of the column's
 * type. A caller sets up the component through its fluent setters: eavColumn, flexibleEditable,
 * editable, activity, onChange and onComment. On each Anvil render, view calls body, which picks a
 * ColumnScaffold subclass, and highOrderColumn builds that view with the record's current value
 * and comment. The column is filled from the global app state when it is set, and the flexible
 * record is looked up in that state again at every render.
 */
package br.com.pelnolio.pms.ui.components.views.columns

import android.content.Context

import br.com.pelnolio.pms.DpmsApplication
import br.com.pelnolio.pms.models.populator.EavColumnPopulator
import br.com.pelnolio.pms.ui.activities.base.ReactiveActivity
import br.com.pelnolio.pms.ui.components.anvil.FrameLayoutComponent

import com.pelnolio.pms.sync.models.AppState
import com.pelnolio.pms.sync.models.EavColumn
import com.pelnolio.pms.sync.models.base.FlexibleEditable

import java.lang.ref.WeakReference

import trikita.anvil.Anvil
import trikita.anvil.DSL

open class ColumnFactory(context: Context) : FrameLayoutComponent(context) {
    /**
     * Holds the column as filled by EavColumnPopulator. It stays null until eavColumn is called,
     * and nothing renders while it is null.
     */
    private var eavColumn: EavColumn? = null
    private var flexibleEditable: FlexibleEditable? = null
    internal var changeCallback: ((Any?) -> Unit)? = null
    internal var commentCallback: ((String) -> Unit)? = null
    internal var editable: Boolean = true
    /**
     * Held weakly, so this view does not keep the activity alive.
     */
    internal var activity: WeakReference<ReactiveActivity>? = null

    override fun view() {
        body()
    }


    private fun body() {
        val eavColumn = eavColumn ?: return

        // A null or unlisted description matches no branch, so nothing is drawn. "string" and
        // "integer" both map to TextColumn, and both filter types share
        // DataSheetFilterGroupColumn.
        when (eavColumn.columnType?.description) {
            "datasheet_aggregation" -> highOrderColumn<DatasheetAggregationColumn>()
            "gps" -> highOrderColumn<LocationColumn>()
            "picture" -> highOrderColumn<GalleryColumn>()
            "attachment" -> highOrderColumn<AttachmentColumn>()
            "lookup" -> highOrderColumn<LookupColumn>()
            "signature" -> highOrderColumn<SignatureColumn>()
            "drop" -> highOrderColumn<DropColumn>()
            "multiple_drop" -> highOrderColumn<MultipleDropColumn>()
            "multiline_text" -> highOrderColumn<MultilineColumn>()
            "formula" -> highOrderColumn<FormulaColumn>()
            "date" -> highOrderColumn<DateColumn>()
            "date_time" -> highOrderColumn<DateTimeColumn>()
            "boolean" -> highOrderColumn<BooleanColumn>()
            "link" -> highOrderColumn<LinkColumn>()
            "time" -> highOrderColumn<TimeColumn>()
            "string" -> highOrderColumn<TextColumn>()
            "integer" -> highOrderColumn<TextColumn>()
            "percentage" -> highOrderColumn<PercentageColumn>()
            "decimal" -> highOrderColumn<DecimalColumn>()
            "drop_formula" -> highOrderColumn<DropFormulaColumn>()
            "matrix" -> highOrderColumn<MatrixColumn>()

            "datasheet_filter" -> highOrderColumn<DataSheetFilterGroupColumn>()
            "multiple_datasheet_filter" -> highOrderColumn<DataSheetFilterGroupColumn>()
        }
    }

    /**
     * T is reified so that T::class.java can be passed to Anvil. Rendering is skipped if the
     * column, its title, its type or any flexible record is missing.
     */
    private inline fun <reified T> highOrderColumn() where T : ColumnScaffold {
        val appState = DpmsApplication.redukt.state
        val col = eavColumn ?: return
        val desc = col.title ?: return
        val columnType = col.columnType ?: return
        val type = columnType.description
        // Prefer the flexible held in the app state, falling back to the one given to this view
        val flex = appState.getFlexible(flexibleEditable) ?: flexibleEditable ?: return
        val flexField = flex.getFlexibleColumn(col.description)
        // A missing value becomes "", so a column with no stored value renders as empty text.
        val fieldVal = flexField?.toString() ?: ""
        // The comment is looked up with the string form of the description, whereas the value
        // lookup above passes the description as it is.
        val field = flex.getFlexibleComment(col.description.toString())

        // Passes this factory along with the data, so the built column can reach its callbacks,
        // editable flag and activity.
        DSL.v(T::class.java, ColumnFactoryBodyRenderable(fieldVal, this, col, desc, field, type, appState, flex))
    }

    fun eavColumn(eavColumn: EavColumn) {
        this.eavColumn = change(this.eavColumn, initEavColumn(eavColumn))
    }

    /**
     * Uses the app state at the time the column is set, not at render time.
     */
    private fun initEavColumn(eavColumn: EavColumn): EavColumn {
        val state = DpmsApplication.redukt.state
        return EavColumnPopulator.populate(state, eavColumn)
    }

    fun editable(editable: Boolean) {
        this.editable = editable
    }

    fun activity(activity: ReactiveActivity) {
        this.activity = change(this.activity, WeakReference(activity))
    }

    fun onChange(callback: (Any?) -> Unit) {
        this.changeCallback = callback
    }

    fun onComment(callback: (String) -> Unit) {
        this.commentCallback = callback
    }

    fun flexibleEditable(flexibleEditable: FlexibleEditable?) {
        this.flexibleEditable = change(this.flexibleEditable, flexibleEditable)
    }
}
