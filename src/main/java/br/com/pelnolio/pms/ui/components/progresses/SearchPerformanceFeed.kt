/*
 * Shows search results as a list of performance cards. onChanged reads the search result values
 * from the app state, casts each one to Progress, orders them with sortPerformanceFeed and passes
 * the query, count and items to the base feed. renderItem then builds a PerformanceCard for each
 * item, and clicking the card opens PerformanceItemActivity for that item's id. The heading comes
 * from the request whose id was set through requestId.
 */
package br.com.pelnolio.pms.ui.components.progresses

import android.content.Context
import android.view.View
import br.com.pelnolio.pms.DpmsApplication
import br.com.pelnolio.pms.models.extensions.sortPerformanceFeed
import br.com.pelnolio.pms.ui.activities.progresses.PerformanceItemActivity
import br.com.pelnolio.pms.ui.components.anvil.RelativeLayoutComponent
import br.com.pelnolio.pms.ui.components.cards.PerformanceCard
import br.com.pelnolio.pms.ui.components.feed.SearchFeedComponent
import com.pelnolio.pms.sync.models.AppState
import com.pelnolio.pms.sync.models.Progress
import trikita.anvil.Anvil
import trikita.anvil.DSL

class SearchPerformanceFeed(context: Context) : SearchFeedComponent<Progress>(context) {

    /**
     * Stays null until requestId(...) is called, so set it before the heading is needed.
     */
    private var requestId: Int? = null

    override fun requestHeading() =
            DpmsApplication.redukt.state.requests[requestId]?.heading()

    override fun onChanged(state: AppState) {
        // The cast throws if any search result value is not a Progress. A null searchResult leaves
        // items null.
        val items = state.searchResult?.values?.map { it as Progress }?.sortPerformanceFeed()?.toList()

        setQuery(state.search?.query)
        // With no search result, the quantity passed is null rather than zero.
        setQuantity(items?.size)
        setItems(items.orEmpty())
    }

    fun requestId(requestId: Int) {
        this.requestId = requestId
    }

    override fun renderItem(item: Progress) {
        DSL.v(PerformanceCard::class.java) {
            val component = Anvil.currentView<View>() as RelativeLayoutComponent
            val card = component as PerformanceCard
            card.progress(item)
            card.clickCard {
                PerformanceItemActivity.open(card.context, item.id)
            }
            component.view()
        }
    }
}
