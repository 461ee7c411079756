/*
 * Shows the progresses of one request as a feed of clickable performance cards. Calling
 * requestId() loads the items from the global store's current state and keeps the id. Later state
 * changes then reach onChanged, which reloads the items for that same stored id. hasChanged
 * decides which state changes count, including the end of a sync. Each item is drawn as a
 * PerformanceCard that opens the item's detail screen when tapped.
 */
package br.com.pelnolio.pms.ui.components.progresses

import android.content.Context
import br.com.pelnolio.pms.DpmsApplication
import br.com.pelnolio.pms.models.extensions.sortPerformanceFeed
import br.com.pelnolio.pms.ui.activities.progresses.PerformanceItemActivity
import br.com.pelnolio.pms.ui.components.anvil.RelativeLayoutComponent
import br.com.pelnolio.pms.ui.components.cards.PerformanceCard
import br.com.pelnolio.pms.ui.components.feed.FeedComponent
import br.com.pelnolio.pms.ui.components.views.columns.highOrderComponent
import com.pelnolio.pms.sync.models.AppState
import com.pelnolio.pms.sync.models.Progress
import trikita.anvil.Anvil
import trikita.anvil.DSL

/**
* This represent a Feed of Progresses.
*/
class ProgressFeedComponent(context: Context) : FeedComponent<Progress>(context) {

    /**
     * Registers a predicate that reports true when any of the four progress-related collections
     * differs between the two states.
     */
    init {

        hasRefreshableChanged { newState, oldState ->
            newState.progresses != oldState.progresses
                    || newState.progressHistories != oldState.progressHistories
                    || newState.progressServices != oldState.progressServices
                    || newState.progressServiceHistories != oldState.progressServiceHistories
        }

    }

    private lateinit var activity: String

    /**
     * Stays 0 until requestId() or updateItems sets it, so a state change before then loads
     * progresses for id 0.
     */
    private var requestId: Int = 0

    /**
     * Besides the parent's check, this also fires on the step from syncing to not syncing (isSync
     * true then false), so the feed reloads once a sync finishes.
     */
    override fun hasChanged(newState: AppState, oldState: AppState): Boolean {
        return super.hasChanged(newState, oldState)
                || newState.progresses != oldState.progresses
                || newState.progressHistories != oldState.progressHistories
                || newState.visibleFields != oldState.visibleFields
                || newState.requests != oldState.requests
                || newState.searchResult != oldState.searchResult
                || newState.progressServices != oldState.progressServices
                || newState.progressServiceHistories != oldState.progressServiceHistories
                || (oldState.isSync && !newState.isSync)
    }

    override fun onChanged(state: AppState) {
        super.onChanged(state)

        // Uses the stored id because the new state does not say which request this feed shows.
        updateItems(state, requestId)
    }

    fun activity(activity: String) {
        this.activity = activity
    }

    fun requestId(requestId: Int) {
        // Reads the global store directly, so the feed fills at once instead of waiting for the
        // next state change.
        updateItems(DpmsApplication.redukt.state, requestId)
    }

    private fun updateItems(state: AppState, requestId: Int) {
        /**
         * It keeps requestId so onChanged(state: AppState) can reuse it.
         */
        this.requestId = requestId

        /**
         * It retrieve and sort progresses of the request.
         */
        setItems(state.getProgresses(requestId).sortPerformanceFeed().toList())
    }

    override fun renderItem(item: Progress) {

        DSL.v(PerformanceCard::class.java) {
            // The cast assumes the view being built is the PerformanceCard created by the
            // enclosing DSL.v call, and it throws otherwise.
            val component = Anvil.currentView<RelativeLayoutComponent>()
            val card = component as PerformanceCard

            card.progress(item)
            card.clickCard {
                PerformanceItemActivity.open(card.context, item.id)
            }
            // Runs after the progress and click handler are set, so the card renders with this
            // item's data.
            component.view()
        }
    }
}

/**
 * Adds a ProgressFeedComponent to the current Anvil layout and runs func on it to configure it,
 * for example with activity() and requestId().
 */
fun progressFeedComponent(func: ProgressFeedComponent.()->Unit) {
    DSL.v(ProgressFeedComponent::class.java, highOrderComponent(func))
}
