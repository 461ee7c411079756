/*
 * Binds a FlexibleEditable to a given ColumnScaffold each time run() is called, plus the factory's
 * activity when its reference still yields one.
 */
package br.com.pelnolio.pms.ui.components.views.columns

import com.pelnolio.pms.sync.models.base.FlexibleEditable

class HighOrderColumnRunnable6(private val scaffold: ColumnScaffold,
                                            private val flexibleEditable: FlexibleEditable,
                                            private val factory: ColumnFactory) : Runnable {

    override fun run() {
        scaffold.flexibleEditable(flexibleEditable)
        factory.activity?.get()?.let { scaffold.activity(it) }
    }
}
