/*
 * Holds a scaffold, editable record and factory. run() gives the scaffold the record, and the
 * activity only when one is available.
 */
package br.com.pelnolio.pms.ui.components.views.columns

import com.pelnolio.pms.sync.models.base.FlexibleEditable

class ColumnFactoryBodyHighOrderColumn7Runnable(private val scaffold: ColumnScaffold, private val flexibleEditable: FlexibleEditable, private val factory: ColumnFactory) : Runnable{
  override fun run() {
    scaffold.flexibleEditable(flexibleEditable)
    factory.activity?.get()?.let { scaffold.activity(it) }
  }
}
