/*
 * Renders scope search results as a feed of ScopeCards. onChanged rebuilds the sorted list from
 * the app state's search result, and the builder's requestId picks the request whose heading the
 * feed shows. Tapping a card opens that scope's item screen.
 */
package br.com.pelnolio.pms.ui.activities.scopes

import android.content.Context
import br.com.pelnolio.pms.DpmsApplication
import br.com.pelnolio.pms.models.extensions.sortScopeFeed
import br.com.pelnolio.pms.ui.components.cards.ScopeCard
import br.com.pelnolio.pms.ui.components.feed.SearchFeedComponent
import com.pelnolio.pms.sync.models.AppState
import com.pelnolio.pms.sync.models.Scope
import trikita.anvil.Anvil
import trikita.anvil.DSL

class SearchScopeFeed(context: Context) : SearchFeedComponent<Scope>(context) {

    // region Properties
    private var requestId: Int? = null

    override fun onChanged(state: AppState) {
        // Every result value must be a Scope or the cast throws; with no search result, scopes is
        // null, so the quantity is null and the feed is empty.
        val scopes = state.searchResult?.values?.map { it as Scope }?.sortScopeFeed()?.toList()
        setQuery(state.search?.query)
        setQuantity(scopes?.size)
        setItems(scopes ?: listOf())
    }
    // endregion

    // region Builder
    fun requestId(requestId: Int) {
        this.requestId = requestId
    }

    override fun requestHeading() =
            DpmsApplication.redukt.state.requests[requestId]?.heading()
    // endregion

    override fun renderItem(item: Scope) {
        DSL.v(ScopeCard::class.java) {
            val card = Anvil.currentView<ScopeCard>()
            card.scope(item)
            card.clickCard {
                ScopeItemActivity.open(card.context, item.id)
            }
            card.view()
        }
    }
}
