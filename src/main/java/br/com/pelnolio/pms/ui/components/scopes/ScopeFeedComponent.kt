/*
 * Shows a feed of Scope cards for one request, sorted with sortScopeFeed, and rebuilds it whenever
 * the relevant parts of AppState change. Tapping a card opens ScopeItemActivity for that scope.
 */
package br.com.pelnolio.pms.ui.components.scopes

import android.content.Context

import br.com.pelnolio.pms.models.extensions.sortScopeFeed
import br.com.pelnolio.pms.ui.activities.scopes.ScopeItemActivity
import br.com.pelnolio.pms.ui.components.anvil.RelativeLayoutComponent
import br.com.pelnolio.pms.ui.components.cards.ScopeCard
import br.com.pelnolio.pms.ui.components.feed.FeedComponent
import br.com.pelnolio.pms.ui.components.views.columns.highOrderComponent
import trikita.anvil.DSL.v

import com.pelnolio.pms.sync.models.AppState
import com.pelnolio.pms.sync.models.Scope

import trikita.anvil.Anvil
import trikita.anvil.DSL

fun scopeFeedComponent(func: ScopeFeedComponent.() -> Unit) {
    v(ScopeFeedComponent::class.java, highOrderComponent(func))
}

class ScopeFeedComponent(context: Context) : FeedComponent<Scope>(context) {
    /**
     * Stays 0 until requestId() is called; onChanged uses it to filter the scopes.
     */
    private var requestId: Int = 0

    init {
        // A refresh happens only when the scopes collection itself changes.
        hasRefreshableChanged { newState, oldState ->
            newState.scopes != oldState.scopes
        }
    }

    /**
     * Also re-renders when the requests or the search results change, or when a sync finishes
     * (isSync goes from true to false).
     */
    override fun hasChanged(newState: AppState, oldState: AppState): Boolean {
        return super.hasChanged(newState, oldState) ||
            newState.scopes != oldState.scopes ||
            newState.requests != oldState.requests ||
            newState.searchResult != oldState.searchResult ||
            oldState.isSync && !newState.isSync
    }

    override fun onChanged(state: AppState) {
        super.onChanged(state)
        // Each state change replaces the whole list and jumps back to the top, so the scroll
        // position is not kept.
        setItems(state.getScopes(requestId).sortScopeFeed().toList())
        scrollToTop()
    }

    fun requestId(requestId: Int) {
        this.requestId = requestId
    }

    override fun renderItem(item: Scope) {
        DSL.v(ScopeCard::class.java) {
            val component = Anvil.currentView<RelativeLayoutComponent>()
            // The cast relies on the view created above being a ScopeCard.
            val card = component as ScopeCard
            card.scope(item)
            card.clickCard {
                ScopeItemActivity.open(card.context, item.id)
            }
            component.view()
        }
    }
}
