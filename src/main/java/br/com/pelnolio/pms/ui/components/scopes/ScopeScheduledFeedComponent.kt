/*
 * Feed of requests on the scope schedule, with items taken from the store's scheduleRequestScopes.
 * Each item is drawn as a RequestCard tagged with the Scope module, and tapping a card opens
 * ScopesActivity for that request.
 */
package br.com.pelnolio.pms.ui.components.scopes

import android.content.Context

import br.com.pelnolio.pms.ui.activities.scopes.ScopesActivity
import br.com.pelnolio.pms.ui.components.cards.RequestCard
import br.com.pelnolio.pms.ui.components.anvil.RelativeLayoutComponent
import br.com.pelnolio.pms.ui.components.feed.FeedComponent

import com.pelnolio.pms.sync.models.AppState
import com.pelnolio.pms.sync.models.Request
import com.pelnolio.pms.sync.models.Scope

import trikita.anvil.Anvil
import trikita.anvil.DSL

class ScopeScheduledFeedComponent(context: Context) : FeedComponent<Request>(context) {
    /**
     * Refreshes when the base check fires, or when requests, scopes, the schedule result or the
     * schedule filter are unequal between the old and new state.
     */
    override fun hasChanged(newState: AppState, oldState: AppState) = super.hasChanged(newState, oldState) ||
            newState.requests != oldState.requests || newState.scopes != oldState.scopes ||
            newState.scheduleResult != oldState.scheduleResult || newState.scheduleFilter != oldState.scheduleFilter

    fun onItemClicked(request: Request) {
        ScopesActivity.open(context, request)
    }

    override fun onChanged(state: AppState) {
        super.onChanged(state)

        setItems(state.scheduleRequestScopes)
    }

    override fun renderItem(item: Request) {
        DSL.v(RequestCard::class.java) {
            // The view is fetched as a RelativeLayoutComponent so view() can be called below, then
            // cast to RequestCard to reach its setters.
            val component = Anvil.currentView<RelativeLayoutComponent>()
            val card = component as RequestCard
            card.request(item)
            card.moduleName(Scope::class.java.name)
            card.clickCard { onItemClicked(item) }
            // Renders the card's own content after its properties are set
            component.view()
        }
    }
}
