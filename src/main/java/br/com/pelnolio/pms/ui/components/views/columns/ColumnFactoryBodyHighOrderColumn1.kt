/*
 * Renders one form column inside an Anvil layout. The view being built is treated as a
 * ColumnScaffold, and a one-time runnable binds the record and activity to it. On every pass, the
 * shared values are set first. The type string then picks a subclass cast and its own setup, and
 * renderIfChanged and view() run last. If type does not match the view's real class, a
 * ClassCastException is thrown.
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

/**
 * Holds the inputs for one render pass. The type value must name the concrete ColumnScaffold
 * subclass of the current view, because view() casts to that subclass.
 */
class ColumnFactoryBodyHighOrderColumn1(
  val content: String?, val factory: ColumnFactory, val eavColumn: EavColumn, val title: String, val comment: String, val type: String, val state: AppState, val flexibleEditable: FlexibleEditable
) : Anvil.Renderable {
  override fun view() {
    val view = Anvil.currentView<LinearLayoutComponent>()
    val textColumn = view as ColumnScaffold
    // Anvil's init runs the runnable only on the view's first render, so the record and activity
    // are bound once while the setters below repeat on every pass.
    BaseDSL.init(ColumnFactoryBodyHighOrderColumn1Runnable(textColumn, flexibleEditable, factory))
    textColumn.content(content)
    // When the factory has no change or comment callback, the setter is skipped entirely instead
    // of being called with null.
    val onChange = factory.changeCallback
    if (onChange != null) {
      textColumn.onChange(onChange)
    }
    val onComment = factory.commentCallback
    if (onComment != null) {
      textColumn.onComment(onComment)
    }
    textColumn.eavColumn(eavColumn)
    textColumn.title(title)
    // The required flag is nullable on EavColumn, and when it is null the column's required
    // setting is not touched.
    val required = eavColumn.required
    if (required != null) {
      textColumn.required(required)
    }
    textColumn.editable(factory.editable)
    textColumn.comment(comment)
    // An unknown type matches no branch, so only the shared setup above applies. The types
    // multiple_datasheet_filter and datasheet_filter run the same init.
    when (type) {
      "multiple_datasheet_filter" -> {
        (textColumn as DataSheetFilterGroupColumn).init(eavColumn)
      }

      "multiline_text" -> {
        val column = textColumn as MultilineColumn
        // Null content skips text(), so the multiline field keeps whatever text it already holds.
        if (content != null) {
          column.text(content)
        }
      }

      "lookup" -> {
        (textColumn as LookupColumn).init(state, eavColumn)
      }

      "matrix" -> {
        textColumn.eavColumn(eavColumn)
        (textColumn as MatrixColumn).init(eavColumn, flexibleEditable)
      }

      "percentage" -> {
        (textColumn as PercentageColumn).init(eavColumn)
      }

      "formula" -> {
        (textColumn as FormulaColumn).init(eavColumn.formula?.equation ?: "")
      }

      "multiple_drop" -> {
        (textColumn as MultipleDropColumn).items(eavColumn.drops)
      }

      "picture" -> {
        (textColumn as GalleryColumn).init(state, eavColumn, flexibleEditable)
      }

      "datasheet_aggregation" -> {
        (textColumn as DatasheetAggregationColumn).init(state, eavColumn)
      }

      "date_time" -> {
        (textColumn as DateTimeColumn).date(DateHelper.getDate(content))
      }

      "gps" -> {
        (textColumn as LocationColumn).init(flexibleEditable, eavColumn)
      }

      "date" -> {
        (textColumn as DateColumn).date(DateHelper.getDate(content))
      }

      "drop" -> {
        (textColumn as DropColumn).dropItems(eavColumn.drops)
      }

      "time" -> {
        (textColumn as TimeColumn).time(content)
      }

      "datasheet_filter" -> {
        (textColumn as DataSheetFilterGroupColumn).init(eavColumn)
      }

      "signature" -> {
        (textColumn as SignatureColumn).init(state)
      }

      "decimal" -> {
        (textColumn as DecimalColumn).init()
      }

      "integer" -> {
        (textColumn as TextColumn).inputType(
          InputType.TYPE_CLASS_NUMBER or InputType.TYPE_NUMBER_FLAG_SIGNED
        )
      }

      "drop_formula" -> {
        (textColumn as DropFormulaColumn).init(state, eavColumn, flexibleEditable)
      }
    }
    // Runs after every shared setter and the type-specific init, so it sees this pass's values.
    // view.view() then renders the layout's own children.
    textColumn.renderIfChanged()
    view.view()
  }
}
