/*
 * Shows datasheet search results as a feed of cards, newest first. onChanged casts each search
 * result value to Datasheet, sorts by updatedAt descending, and gives the query, count and items
 * to the search feed. A missing result gives a null count and an empty list. Tapping a card stores
 * the record if it is unknown, then opens its details.
 */
package br.com.pelnolio.pms.ui.components.datasheets

import android.content.Context
import android.view.ViewGroup
import br.com.pelnolio.pms.DpmsApplication
import br.com.pelnolio.pms.actions.ActionCreator
import br.com.pelnolio.pms.ui.activities.datasheets.DatasheetDetailsActivity
import br.com.pelnolio.pms.ui.components.feed.SearchFeedComponent
import com.pelnolio.pms.sync.models.AppState
import com.pelnolio.pms.sync.models.Datasheet
import trikita.anvil.Anvil
import trikita.anvil.BaseDSL
import trikita.anvil.DSL

class SearchDatasheetFeedComponent(context: Context) : SearchFeedComponent<Datasheet>(context) {
    override fun onChanged(state: AppState) {
        // Each value must be a Datasheet; any other type throws ClassCastException here.
        val result = state.searchResult?.values?.map { it as Datasheet }?.sortedByDescending(Datasheet::updatedAt)
        setQuery(state.search?.query)
        setQuantity(result?.size)
        setItems(result ?: emptyList())
    }

    override fun renderItem(item: Datasheet) {
        DSL.v(DatasheetItemCard::class.java) {
            val card: DatasheetItemCard = Anvil.currentView()
            BaseDSL.size(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
            card.datasheet(item)
            card.clickCard {
                // Store the record locally first if it isn't known yet
                if (DpmsApplication.redukt.state.datasheets[item.id] == null) {
                    ActionCreator.instance.putRecord(item)
                }
                DatasheetDetailsActivity.open(card.context, item.id)
            }
            card.view()
        }
    }
}
