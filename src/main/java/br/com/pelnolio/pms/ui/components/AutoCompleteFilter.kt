/*
 * Android Filter that narrows an item list by case-insensitive substring match and passes the
 * result to an AutoCompleteAdapter. performFiltering builds the matches, and publishResults hands
 * them to the adapter's updateItemsList.
 */
package br.com.pelnolio.pms.ui.components

import android.widget.Filter
import br.com.pelnolio.pms.ui.components.adapters.AutoCompleteAdapter

class AutoCompleteFilter<T>(
    val adapter: AutoCompleteAdapter<T>,
    var items: List<T>
) : Filter() {

    override fun performFiltering(constraint: CharSequence?): FilterResults {
        val filterResults = FilterResults()
        // A null constraint becomes an empty string, which every item contains, so all items are
        // returned; "ab" would match an item whose string is "CAB".
        val filteredItems = filterListByContains(constraint?.toString() ?: "")
        filterResults.values = filteredItems
        filterResults.count = filteredItems.size

        return filterResults
    }

    override fun publishResults(constraint: CharSequence?, filterResults: FilterResults?) {
        if (filterResults == null) return
        // If the results are not a list, an empty list is used instead.
        val filteredList = filterResults.values as? List<T> ?: emptyList()
        adapter.updateItemsList(filteredList)
    }

    // Case-insensitive substring match against each item's string form
    private fun filterListByContains(content: String): List<T> {
        val filteredList = mutableListOf<T>()

        for (item in items) {
            if (item.toString().lowercase().contains(content.lowercase())) filteredList.add(item)
        }
        return filteredList
    }

}
