/*
 * Init callback that gives the scaffold its flexible editable and, only when the factory's
 * activity reference still yields an activity, that activity as well.
 */
package br.com.pelnolio.pms.ui.components.views.columns

import com.pelnolio.pms.sync.models.base.FlexibleEditable

class ColumnFactoryBodyColumn13Runnable(private val scaffold: ColumnScaffold, private val flexibleEditable: FlexibleEditable, private val factory: ColumnFactory) : Runnable {

    override fun run() {
        scaffold.flexibleEditable(flexibleEditable)
        val activity = factory.activity?.get()
        if (activity != null) {
            scaffold.activity(activity)
        }
    }
}
