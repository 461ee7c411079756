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
        // Items of the same class share a view type, so their views can be recycled for each
        // other. A missing item gives 0.
        return (getItem(position) as Any?)?.javaClass?.hashCode() ?: 0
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
