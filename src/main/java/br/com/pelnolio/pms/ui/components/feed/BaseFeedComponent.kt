/*
 * Keeps a list adapter in step with the rendered component. setItems hands a changed list to the
 * adapter on the main thread, and each adapter data change makes the component render again.
 * Subclasses draw each item in renderItem.
 */
package br.com.pelnolio.pms.ui.components.feed

import android.content.Context
import android.database.DataSetObserver
import android.widget.FrameLayout

import br.com.pelnolio.pms.ui.components.RenderableListAdapter
import br.com.pelnolio.pms.ui.components.anvil.ReactiveFrameComponent
import br.com.pelnolio.pms.utils.ThreadUtils

abstract class BaseFeedComponent<T>(context: Context) : ReactiveFrameComponent(context) {


    protected val listViewId = FrameLayout.generateViewId()
    val adapter = RenderableListAdapter<T> { renderItem(it) }

    init {
        adapter.registerDataSetObserver(object : DataSetObserver() {
            override fun onChanged() {
                super.onChanged()
                render()
            }
        })
    }

    fun setItems(items: List<T>) {
        // Kotlin list != compares contents, so pushing an equal list skips the adapter update and
        // the re-render.
        if (adapter.items != items) {
            ThreadUtils.runOnMain { adapter.items = items }
        }
    }

    abstract fun renderItem(item: T)

}
