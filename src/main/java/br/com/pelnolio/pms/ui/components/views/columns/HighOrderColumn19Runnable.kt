/*
 * Runs once from HighOrderColumn19Renderable's BaseDSL.init to hand the scaffold its
 * FlexibleEditable, then its activity if factory.activity is present and get() yields a non-null
 * ReactiveActivity.
 */
package br.com.pelnolio.pms.ui.components.views.columns

import br.com.pelnolio.pms.ui.activities.base.ReactiveActivity
import com.pelnolio.pms.sync.models.base.FlexibleEditable

class HighOrderColumn19Runnable(
    private val scaffold: ColumnScaffold,
    private val flexibleEditable: FlexibleEditable,
    private val factory: ColumnFactory
) : Runnable {
    override fun run() {
        scaffold.flexibleEditable(flexibleEditable)
        val reactiveActivity: ReactiveActivity? = factory.activity?.get()
        reactiveActivity?.let {
            scaffold.activity(it)
        }
    }
}
