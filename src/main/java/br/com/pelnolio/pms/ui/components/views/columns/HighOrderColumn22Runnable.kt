/*
 * Gives a ColumnScaffold its editable record, plus the factory's activity when the activity
 * reference is set and still returns one.
 */
package br.com.pelnolio.pms.ui.components.views.columns

import com.pelnolio.pms.sync.models.base.FlexibleEditable

class HighOrderColumn22Runnable (
        private val self: ColumnScaffold,
        private val flexibleEditable: FlexibleEditable,
        private val factory: ColumnFactory) : Runnable {

    override fun run() {
        self.flexibleEditable(flexibleEditable)
        factory.activity?.get()?.let { self.activity(it) }
    }
}
