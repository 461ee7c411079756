/*
 * Runnable used as an init block: it sets the flexible editable on the scaffold and sets the
 * activity only if the factory's reference currently returns a non-null one.
 */
package br.com.pelnolio.pms.ui.components.views.columns

import com.pelnolio.pms.sync.models.base.FlexibleEditable

class ColumnFactoryBodyColumn14Runnable(private val scaffold: ColumnScaffold, private val flexibleEditable: FlexibleEditable, private val factory: ColumnFactory) : Runnable {

    override fun run() {
        scaffold.flexibleEditable(flexibleEditable)
        val activity = factory.activity?.get()
        if (activity != null) {
            scaffold.activity(activity)
        }
    }
}
