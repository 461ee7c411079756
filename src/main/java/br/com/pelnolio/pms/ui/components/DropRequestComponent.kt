/*
 * Provides a generic dropdown titled with the dpmsid string that labels each item by its toString
 * and keeps items in the order given.
 */
package br.com.pelnolio.pms.ui.components

import android.content.Context

import br.com.pelnolio.pms.R
import br.com.pelnolio.pms.ui.components.scopes.ModelDropComponent
import br.com.pelnolio.pms.ui.extensions.getString
import br.com.pelnolio.pms.ui.components.views.columns.highOrderComponent

import trikita.anvil.DSL.v

class DropRequestComponent<T>(context: Context) : ModelDropComponent<T>(context) {

    init { setTitle(getString(R.string.dpmsid)) }

    override fun getItemTitle(item: T): String {
        // A null item is labelled with an empty string, not "null".
        return item?.toString() ?: ""
    }

    override fun items(items: List<T>) {
        this.items = items
        // The caller's list object itself is stored and given to the adapter, without sorting.
        setAdapter(context, items as MutableList<Any>) {
            updateAdapterItems()
        }
    }
}

/**
 * Passes the class to Anvil's v, with the block wrapped by highOrderComponent.
 */
fun <T> dropRequestComponent(func: DropRequestComponent<T>.() -> Unit) {
    v(DropRequestComponent::class.java, highOrderComponent(func))
}
