/*
 * Shows one of three full-size children for a feed: a skeleton while the app state reports
 * fetching, the list when the adapter holds items, or an empty state otherwise. Each onChanged
 * replaces the stored AppState and renders again, and hasChanged limits those calls to changes of
 * isFetching. Items come in through feedItems, which keeps the list and sends it through the
 * overridable updateItems into the adapter. An optional Refreshable, built by
 * hasRefreshableChanged, is registered and unregistered along with the component.
 */
package br.com.pelnolio.pms.ui.components.feed

import android.content.Context
import android.view.View
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.widget.ListView

import br.com.pelnolio.pms.DpmsApplication
import br.com.pelnolio.pms.R
import br.com.pelnolio.pms.ui.components.Refreshable
import br.com.pelnolio.pms.ui.components.skeleton.FeedSkeletonComponent
import br.com.pelnolio.pms.ui.components.views.EmptyState
import br.com.pelnolio.pms.utils.ThreadUtils

import com.pelnolio.pms.sync.models.AppState

import trikita.anvil.Anvil
import trikita.anvil.BaseDSL.init
import trikita.anvil.BaseDSL.size
import trikita.anvil.BaseDSL.visibility
import trikita.anvil.DSL
import trikita.anvil.DSL.divider
import trikita.anvil.DSL.dividerHeight
import trikita.anvil.DSL.listView
import trikita.anvil.DSL.tag
import trikita.anvil.DSL.v

@Suppress("LeakingThis")
abstract class FeedComponent<T>(context: Context) : BaseFeedComponent<T>(context) {

    var feedItems: List<T>? = null
    protected var parentId: Int? = null
    private var refreshable: Refreshable? = null
    /**
     * Seeded from the global store so the visibility checks have a state before the first
     * onChanged.
     */
    private var appState: AppState = DpmsApplication.redukt.state


    fun hasRefreshableChanged(callback: (AppState, AppState) -> Boolean) {
        refreshable = Refreshable(callback)
    }

    /**
     * Only a change in isFetching counts here, because item changes already trigger a render
     * through the adapter observer.
     */
    override fun hasChanged(newState: AppState, oldState: AppState) = newState.isFetching != oldState.isFetching
    override fun onChanged(state: AppState) {
        appState = state
        render()
    }

    /**
     * Exactly one child is visible at a time. While fetching, only the skeleton shows. Otherwise
     * the adapter's item count picks the list (one or more items) or the empty state (zero items).
     */
    override fun view() {
        buildLoadingState(isLoading())
        buildListView(isFilled())
        buildEmptyState(isEmpty())
        onAnvilRendered()
    }

    private fun buildListView(filled: Boolean) {
        listView {
            size(MATCH_PARENT, MATCH_PARENT)
            visibility(filled)
            // The tag lets scrollToTop find this ListView later through findViewWithTag.
            tag(listViewId)
            // Anvil runs init once when the view is created, so the adapter is attached a single
            // time and not on every render.
            init { DSL.adapter(this@FeedComponent.adapter) }
            divider(null)
            dividerHeight(0)
        }
    }

    fun scrollToTop() {
        ThreadUtils.runOnMain {
            (findViewWithTag<View>(listViewId) as? ListView)?.setSelectionAfterHeaderView()
        }
    }

    override fun registered() {
        refreshable?.register()
    }

    override fun unregistered() {
        refreshable?.unregister()
    }

    fun parentId(parentId: Int) {
        this.parentId = parentId
    }

    fun feedItems(feedItems: List<T>) {
        this.feedItems = feedItems
        updateItems(feedItems)
    }

    /**
     * Subclasses can override this to change the items before they reach the adapter, while
     * feedItems still holds the list as it was passed in.
     */
    open fun updateItems(items: List<T>) {
        setItems(items)
    }

    fun isEmpty() = adapter.items.isEmpty() && !appState.isFetching
    fun isLoading() = appState.isFetching
    fun isFilled() = adapter.items.isNotEmpty() && !appState.isFetching
    private fun buildEmptyState(filled: Boolean) {
        v(EmptyState::class.java) {
            val state = Anvil.currentView<EmptyState>()
            size(MATCH_PARENT, MATCH_PARENT)
            visibility(filled)
            state.title(state.context.getString(R.string.no_items))
            state.subtitle(state.context.getString(R.string.no_elements_in_list))
        }
    }

    private fun buildLoadingState(filled: Boolean) {
        v(FeedSkeletonComponent::class.java) {
            size(MATCH_PARENT, MATCH_PARENT)
            visibility(filled)
        }
    }
}
