/*
 * Shows inspection search results as a feed of cards. `onChanged` turns the app state's search
 * result into a list sorted newest first and hands the query, count and list to the
 * `SearchFeedComponent` base. The base then calls `renderItem` once per inspection, and each card
 * opens that inspection's details when tapped.
 */
package br.com.pelnolio.pms.ui.components.inspections

import android.content.Context
import android.view.View

import br.com.pelnolio.pms.ui.activities.inspections.InspectionDetailsActivity
import br.com.pelnolio.pms.ui.components.anvil.RelativeLayoutComponent
import br.com.pelnolio.pms.ui.components.cards.InspectCard
import br.com.pelnolio.pms.ui.components.feed.SearchFeedComponent
import br.com.pelnolio.pms.ui.components.views.columns.highOrderComponent
import trikita.anvil.DSL.v

import com.pelnolio.pms.sync.models.AppState
import com.pelnolio.pms.sync.models.Inspect

import trikita.anvil.Anvil
import trikita.anvil.DSL

class SearchInspectionFeed(context: Context) : SearchFeedComponent<Inspect>(context) {

    /**
     * Entries are sorted by `updatedAt` in descending order, so the most recently updated
     * inspection comes first. With no search result, the quantity is null but the list is empty.
     */
    override fun onChanged(state: AppState) {
        val items: List<Inspect>? = state.searchResult?.values?.map { it as Inspect }?.sortedByDescending(Inspect::updatedAt)

        setQuery(state.search?.query)
        setQuantity(items?.size)
        setItems(items ?: emptyList())
    }

    override fun renderItem(item: Inspect) {
        DSL.v(InspectCard::class.java) {
            // The view Anvil is building is the `InspectCard` created by `v`, so both casts
            // resolve to that same object.
            val component = Anvil.currentView<View>() as RelativeLayoutComponent
            val card = component as InspectCard
            card.inspect(item)
            card.clickCard {
                InspectionDetailsActivity.open(card.context, item.id)
            }
            // `view()` runs last, after the data and click handler are set.
            component.view()
        }
    }
}

/**
 * Lets a layout add this feed through Anvil's `v`, with `func` applied to configure it.
 */
fun searchInspectionFeed(func: SearchInspectionFeed.() -> Unit) {
    v(SearchInspectionFeed::class.java, highOrderComponent(func))
}
