/*
 * Renders a single form column by filling the current Anvil view with data from the factory and
 * column model. Setup that is needed once per view, namely the editable record and activity, runs
 * through ColumnFactoryBodyHighOrderColumn8Runnable in BaseDSL.init. Every pass then reapplies the
 * common fields and a step chosen by the type string. Finally the scaffold refreshes and the
 * component renders.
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

class ColumnFactoryBodyHighOrderColumn8(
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
      // This renderable works only on a view that is both a LinearLayoutComponent and a
      // ColumnScaffold, since otherwise the casts throw ClassCastException.
      val scaffold = component as ColumnScaffold
      // Runs only once, when the view is first created
      BaseDSL.init(ColumnFactoryBodyHighOrderColumn8Runnable(scaffold, flexibleEditable, factory))

      scaffold.content(content)
      // A missing change or comment callback is simply not attached.
      factory.changeCallback?.let { scaffold.onChange(it) }
      factory.commentCallback?.let { scaffold.onComment(it) }
      scaffold.eavColumn(eavColumn)

      scaffold.title(title)
      // Skipped when required is null, so the scaffold's current required flag is kept.
      eavColumn.required?.let { scaffold.required(it) }
      scaffold.editable(factory.editable)
      scaffold.comment(comment)

      // The scaffold is cast to the subclass named by the type, and a mismatch throws
      // ClassCastException. For instance, "drop" passes eavColumn.drops to a DropColumn, and
      // "integer" allows signed whole numbers. Types not listed receive no extra step.
      when (type) {
        "integer" -> (scaffold as TextColumn).inputType(InputType.TYPE_CLASS_NUMBER or InputType.TYPE_NUMBER_FLAG_SIGNED)
        "decimal" -> {
          (scaffold as DecimalColumn).init()
        }
        "percentage" -> (scaffold as PercentageColumn).init(eavColumn)
        "multiline_text" -> {
          val column = scaffold as MultilineColumn
          // With null content no text is set, so the previous text remains.
          content?.let { column.text(it) }
        }
        "formula" -> (scaffold as FormulaColumn).init(eavColumn.formula?.equation ?: "")
        "date" -> (scaffold as DateColumn).date(DateHelper.getDate(content))
        "time" -> (scaffold as TimeColumn).time(content)
        "lookup" -> (scaffold as LookupColumn).init(state, eavColumn)
        "drop" -> (scaffold as DropColumn).dropItems(eavColumn.drops)
        "multiple_drop" -> (scaffold as MultipleDropColumn).items(eavColumn.drops)
        "picture" -> {
          (scaffold as GalleryColumn).init(state, eavColumn, flexibleEditable)
        }
        "signature" -> (scaffold as SignatureColumn).init(state)
        "gps" -> (scaffold as LocationColumn).init(flexibleEditable, eavColumn)
        "date_time" -> {
          (scaffold as DateTimeColumn).date(DateHelper.getDate(content))
        }
        "drop_formula" -> (scaffold as DropFormulaColumn).init(state, eavColumn, flexibleEditable)
        "matrix" -> {
          scaffold.eavColumn(eavColumn)
          (scaffold as MatrixColumn).init(eavColumn, flexibleEditable)
        }
        "datasheet_filter" -> {
          (scaffold as DataSheetFilterGroupColumn).init(eavColumn)
        }
        "datasheet_aggregation" -> {
          (scaffold as DatasheetAggregationColumn).init(state, eavColumn)
        }
        "multiple_datasheet_filter" -> {
          (scaffold as DataSheetFilterGroupColumn).init(eavColumn)
        }
      }

      // Placed after every setter of this pass so the scaffold refreshes with final values, and
      // before the component renders itself.
      scaffold.renderIfChanged()
      component.view()
    }

}
