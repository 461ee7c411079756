/*
 * Feed of datasheets. items() hands a new list to the base FeedComponent, and each entry is drawn
 * as a DatasheetItemCard whose click opens the details screen for that datasheet's id.
 */
package br.com.pelnolio.pms.ui.components.datasheets

import android.content.Context
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import br.com.pelnolio.pms.ui.activities.datasheets.DatasheetDetailsActivity
import br.com.pelnolio.pms.ui.components.feed.FeedComponent
import com.pelnolio.pms.sync.models.Datasheet
import trikita.anvil.BaseDSL.size

class DatasheetItemsFeedComponent(
        context: Context
) : FeedComponent<Any>(context) {
    private var datasheetItems: List<Datasheet>? = null

    /**
     * The feed is typed Any, so any entry that is not a Datasheet throws here.
     */
    override fun renderItem(item: Any) = renderItem(item as Datasheet)

    fun items(
            datasheetItems: List<Datasheet>
    ) {
        // Uses == on the lists, so a new list with equal contents also skips the refeed.
        if (this.datasheetItems == datasheetItems) return
        this.datasheetItems = datasheetItems
        feedItems(datasheetItems)
    }

    override fun updateItems(items: List<Any>) = setItems(items)

    fun renderItem(
            item: Datasheet
    ) {
        datasheetItemCard {
            size(MATCH_PARENT, MATCH_PARENT)
            // Uses the plain Datasheet overload, so these cards show no position count.
            datasheet(item)
            clickCard {
                DatasheetDetailsActivity.open(context, item.id)
            }
        }
    }
}
