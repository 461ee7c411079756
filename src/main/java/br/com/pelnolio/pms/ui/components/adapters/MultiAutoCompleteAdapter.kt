/*
 * Adapter for picking several values, where the dropdown shows only entries not yet chosen.
 * itemsNotSelected is the list handed to ArrayAdapter as its data. The filter works from a
 * snapshot of that list taken at construction.
 */
package br.com.pelnolio.pms.ui.components.adapters

import android.content.Context
import android.widget.ArrayAdapter
import androidx.annotation.LayoutRes

import br.com.pelnolio.pms.ui.components.filters.MultiAutoCompleteFilter

class MultiAutoCompleteAdapter<T>(
    context: Context,
    @LayoutRes resource: Int = android.R.layout.simple_spinner_dropdown_item,
    private val itemsNotSelected: MutableList<T>,
    private val itemsSelected: List<T>,
) : ArrayAdapter<T>(context, resource, 0, itemsNotSelected) {

    private val initialItems = itemsNotSelected.toList()

    private val filter: MultiAutoCompleteFilter<T> = MultiAutoCompleteFilter(this, initialItems)


    override fun getFilter(): MultiAutoCompleteFilter<T> = filter


    fun updateItemsList(filterResultValues: List<T>) {
        clearItems()
        updateItems(filterResultValues)
    }

    private fun clearItems() {
        clear()
        itemsNotSelected.clear()
    }

    private fun updateItems(values: List<T>) {
        addAll(values)
        // Drops already chosen entries from the list that was just refilled, so filter results do
        // not show them.
        itemsNotSelected.removeAll(itemsSelected)
    }
}
