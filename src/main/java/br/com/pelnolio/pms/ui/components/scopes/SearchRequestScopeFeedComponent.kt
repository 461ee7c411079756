/*
 * Shows search results as request scopes. On each state change it maps the search result ids to
 * scope requests and shows the query, the count and the items. A tapped item opens the scopes
 * screen and finishes the host activity.
 */
package br.com.pelnolio.pms.ui.components.scopes

import android.app.Activity
import android.content.Context
import br.com.pelnolio.pms.ui.activities.scopes.ScopesActivity
import br.com.pelnolio.pms.ui.components.requests.SearchRequestFeedComponent
import com.pelnolio.pms.sync.models.AppState
import com.pelnolio.pms.sync.models.Request

class SearchRequestScopeFeedComponent(context: Context) : SearchRequestFeedComponent(context) {

    override fun onChanged(state: AppState) {

        val rids = state.searchResult?.values?.toList()

        // A missing search result becomes an empty id list, so the lookup never gets null.
        val requests = state.getRequestScopes(rids.orEmpty())

        setQuery(state.search?.query)

        // Quantity is only shown once a search result exists
        setQuantity(rids?.let { requests.size })

        setItems(requests.toList())
    }

    override fun requestType() = "request_scope"

    override fun onItemClicked(request: Request) {
        ScopesActivity.open(context, request)
        (context as? Activity)?.finish()
    }

}
