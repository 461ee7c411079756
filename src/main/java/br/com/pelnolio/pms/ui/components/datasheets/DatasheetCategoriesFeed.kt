/*
 * Shows datasheet categories as a feed: the list of category and count pairs is handed to
 * FeedComponent through setItems, and each pair is rendered as a full-size DatasheetCategoryCard.
 */
package br.com.pelnolio.pms.ui.components.datasheets

import android.content.Context
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import br.com.pelnolio.pms.ui.components.feed.FeedComponent
import com.pelnolio.pms.sync.models.DatasheetCategory
import trikita.anvil.BaseDSL.size

class DatasheetCategoriesFeed(context: Context) : FeedComponent<Pair<DatasheetCategory, Int>>(context) {

    fun datasheetCategories(datasheetCategories: List<Pair<DatasheetCategory, Int>>) {
        setItems(datasheetCategories)
    }

    /**
     * The pair's first value becomes the card's category and the second its template count.
     */
    override fun renderItem(item: Pair<DatasheetCategory, Int>) {
        datasheetCategoryCard {
            size(MATCH_PARENT, MATCH_PARENT)
            it.content(item.first)
            it.itemsCount(item.second)
        }
    }
}
