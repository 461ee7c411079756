/*
 * Narrows a fixed item list to the entries whose toString contains the typed text, ignoring case,
 * and hands the matches to the adapter. Android calls performFiltering off the main thread, then
 * publishResults on it, which replaces the adapter's items.
 */
package br.com.pelnolio.pms.ui.components.filters

import android.widget.Filter

import br.com.pelnolio.pms.ui.components.adapters.MultiAutoCompleteAdapter

class MultiAutoCompleteFilter<T>(
        private val adapter: MultiAutoCompleteAdapter<T>,
        private val initialItems: List<T>
) : Filter() {
    fun getAdapter() = adapter

    /**
     * A null constraint becomes an empty string, and every string contains it, so all initial
     * items are returned.
     */
    override fun performFiltering(constraint: CharSequence?): FilterResults =
            FilterResults().apply {
                filterListByContains(constraint?.toString() ?: "").let {
                    values = it
                    count = it.size
                }
            }

    override fun publishResults(constraint: CharSequence?, filterResults: FilterResults?) {
        if (filterResults != null) {
            // If values is not a List, the adapter gets an empty list.
            @Suppress("UNCHECKED_CAST")
            getAdapter().updateItemsList(filterResults.values as? List<T> ?: emptyList())
        }
    }

    /**
     * Each item is checked in list order, so "ab" keeps "CAB" and "Lab" and keeps their order.
     */
    private fun filterListByContains(content: String) = mutableListOf<T>().apply {
        initialItems.forEach {
            if (it.toString().toLowerCase().contains(content.toLowerCase())) add(it)
        }
    }
}
