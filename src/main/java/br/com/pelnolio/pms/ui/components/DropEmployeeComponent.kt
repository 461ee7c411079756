/*
 * Provides an employee dropdown titled with the responsible string. Incoming items are sorted by
 * name unless sortable(false) was called earlier, then stored and handed to the adapter.
 */
package br.com.pelnolio.pms.ui.components

import android.content.Context

import br.com.pelnolio.pms.R
import br.com.pelnolio.pms.ui.components.scopes.ModelDropComponent
import br.com.pelnolio.pms.ui.extensions.getString
import br.com.pelnolio.pms.ui.components.views.columns.highOrderComponent

import com.pelnolio.pms.sync.models.Employee

import trikita.anvil.DSL.v

class DropEmployeeComponent(context: Context) : ModelDropComponent<Employee>(context) {

    companion object {
        const val ALL_ID = -2
    }

    /**
     * Defaults to sorting, and is only consulted inside items(), so sortable() must be called
     * before items() to affect that list.
     */
    private var isSortable = true

    init { setTitle(getString(R.string.responsible)) }

    override fun getItemTitle(item: Employee): String {
        // An employee whose title is null is shown as an empty string.
        return item?.title.orEmpty()
    }

    override fun items(items: List<Employee>) {
        this.items = if (isSortable)
            // For example, names "Bruno" and "Ana" arrive in that order and are stored as Ana,
            // Bruno.
            items.sortedBy { it.name }.toMutableList()
        else
            items
        // The stored list, sorted or not, becomes the adapter's data, and the callback refreshes
        // the adapter's items.
        setAdapter(context, this.items as MutableList<Any>) {
            updateAdapterItems()
        }
    }

    fun sortable(isSortable: Boolean) {
        this.isSortable = isSortable
    }
}

fun dropEmployeeComponent(func: DropEmployeeComponent.() -> Unit) {
    v(DropEmployeeComponent::class.java, highOrderComponent(func))
}
