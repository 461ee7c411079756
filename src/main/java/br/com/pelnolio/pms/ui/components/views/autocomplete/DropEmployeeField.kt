/*
 * An AutoCompleteField for Employee items: each entry shows the employee's title, or blank when
 * the item or title is null, and giving a new list rebuilds the adapter from it.
 */
package br.com.pelnolio.pms.ui.components.views.autocomplete

import android.content.Context
import com.pelnolio.pms.sync.models.Employee

class DropEmployeeField(context: Context) : AutoCompleteField<Employee>(context) {

    override fun getItemTitle(item: Employee?): String = item?.title ?: ""

    override fun items(items: List<Employee>) {
        this.items = items
        setAdapter(context, this.items as MutableList<Any>) { updateAdapterItems() }
    }

}
