/*
 * Sets the flexible editable on the scaffold when run, and sets the factory's activity too if its
 * reference still yields a non-null activity; otherwise the activity is left unchanged.
 */
package br.com.pelnolio.pms.ui.components.views.columns

import com.pelnolio.pms.sync.models.base.FlexibleEditable

class ColumnFactoryBodyColumn15Runnable(private val scaffold: ColumnScaffold, private val flexibleEditable: FlexibleEditable, private val factory: ColumnFactory) : Runnable {

    override fun run() {
        scaffold.flexibleEditable(flexibleEditable)
        val activity = factory.activity?.get()
        if (activity != null) {
            scaffold.activity(activity)
        }
    }
}
