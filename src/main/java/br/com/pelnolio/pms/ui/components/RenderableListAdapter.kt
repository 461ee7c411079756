package br.com.pelnolio.pms.ui.components

import trikita.anvil.RenderableAdapter

class RenderableListAdapter<T> constructor(private val renderable: (T) -> Unit) : RenderableAdapter() {

    /**
     * Only assigning a new list notifies the adapter. Changes made inside the current list do not.
     */
    var items: List<T> = ArrayList()
        set(value) {
            field = value
            notifyDataSetChanged()
        }

    override fun getCount(): Int {
        return items.size
    }

    override fun getItemViewType(position: Int): Int {
        // All items share one view type, matching the default view type count of one, so their
        // views can be recycled for each other.
        return 0
    }

    /**
     * Out-of-range positions return null instead of throwing.
     */
    override fun getItem(position: Int): T? {
        return items.getOrNull(position)
    }

    override fun view(position: Int) {
        getItem(position)?.let {
            renderable.invoke(it)
        }
    }
}
