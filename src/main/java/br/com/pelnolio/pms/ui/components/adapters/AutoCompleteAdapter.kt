/*
 * Backs an auto-complete dropdown with a filter that narrows the shown entries. The adapter shows
 * a mutable copy of the list, while items keeps the full list, which is also handed to the filter.
 * updateItemsList replaces the shown entries with a result list.
 */
package br.com.pelnolio.pms.ui.components.adapters

import android.content.Context
import android.widget.ArrayAdapter
import androidx.annotation.LayoutRes

import br.com.pelnolio.pms.ui.components.AutoCompleteFilter

class AutoCompleteAdapter<T>(
    context: Context,
    @LayoutRes resource: Int = android.R.layout.simple_spinner_dropdown_item,
    items: List<T>,
    var onClearItems: (() -> Unit)? = null
) : ArrayAdapter<T>(context, resource, 0, items.toMutableList()) {

    var items: List<T> = items
        private set

    private var filter: AutoCompleteFilter<T> = AutoCompleteFilter(this, this.items)


    override fun getFilter(): AutoCompleteFilter<T> = filter

    fun updateItemsList(resultValues: List<T>) {
        clear()
        // Only a strictly smaller result replaces the full list. With 10 items, 3 results show
        // those 3, but 10 results show all items.
        if (resultValues.size < items.size) {
            addAll(resultValues)
        } else {
            addAll(items)
        }
    }

    fun items(items: List<T>?) {
        if (items != null) {
            // Both lists are replaced together so later filtering works on the new list. A null
            // list leaves both unchanged.
            this.items = items
            filter.items = items
        }
    }

    override fun clear() {
        super.clear()
        onClearItems?.invoke()
    }

    val itemsCount get() = items.size

    fun renderByFilter(constraint: String = "") {
        filter.filter(constraint)
    }

    fun onClearItems(onClearItems: (() -> Unit)?) {
        this.onClearItems = onClearItems
    }
}
