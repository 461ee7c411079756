/*
 * Sets the editable record on a column scaffold, plus the factory's activity when that activity
 * resolves to a non-null value.
 */
package br.com.pelnolio.pms.ui.components.views.columns

import com.pelnolio.pms.sync.models.base.FlexibleEditable

class ColumnFactoryBodyRunnable16(val scaffold: ColumnScaffold, val fe: FlexibleEditable, val f: ColumnFactory) : Runnable {
    override fun run() {
        scaffold.flexibleEditable(fe)
        f.activity?.get()?.let { scaffold.activity(it) }
    }

}
