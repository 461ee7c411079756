/*
 * Search feed of requests for the progress screens. onChanged turns the search result values into
 * request progresses and hands the query, count and items to the base feed. Clicking an item opens
 * ProgressesActivity and finishes the hosting activity.
 */
package br.com.pelnolio.pms.ui.components.progresses

import android.app.Activity
import android.content.Context
import br.com.pelnolio.pms.ui.activities.progresses.ProgressesActivity
import br.com.pelnolio.pms.ui.components.requests.SearchRequestFeedComponent
import com.pelnolio.pms.sync.models.AppState
import com.pelnolio.pms.sync.models.Request

class SearchRequestPerformanceFeed(context: Context) : SearchRequestFeedComponent(context) {

    override fun requestType(): String = "request_progress"

    override fun onChanged(state: AppState) {
        val list = state.searchResult?.values?.toList()
        val items = state.getRequestProgresses(list.orEmpty())

        setQuery(state.search?.query)
        // The quantity is null only when there is no search result, while an empty result gives
        // zero.
        setQuantity(if (list != null) items.size else null)
        setItems(items.toList())
    }

    override fun onItemClicked(request: Request) {
        ProgressesActivity.open(context, request)
        (context as? Activity)?.finish()
    }
}
