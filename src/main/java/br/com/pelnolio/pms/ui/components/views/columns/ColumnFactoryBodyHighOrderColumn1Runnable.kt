/*
 * Binds a column to its FlexibleEditable record, and to the factory's activity only when
 * factory.activity is set and get() returns a non-null value.
 */
package br.com.pelnolio.pms.ui.components.views.columns

import com.pelnolio.pms.sync.models.base.FlexibleEditable

class ColumnFactoryBodyHighOrderColumn1Runnable(
  private val textColumn: ColumnScaffold, private val flexibleEditable: FlexibleEditable, private val factory: ColumnFactory
) : Runnable {
  override fun run() {
    textColumn.flexibleEditable(flexibleEditable)
    factory.activity?.get()?.let { activity ->
      textColumn.activity(activity)
    }
  }
}
