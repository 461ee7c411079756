/*
 * Feed of scope requests. On each app state change it runs the base handling, replaces its items
 * with the state's request scopes in sortRequestFeed order, and scrolls back to the top. Tapping a
 * request opens ScopesActivity for it.
 */
package br.com.pelnolio.pms.ui.components.scopes

import android.content.Context

import br.com.pelnolio.pms.models.extensions.sortRequestFeed
import br.com.pelnolio.pms.ui.activities.scopes.ScopesActivity
import br.com.pelnolio.pms.ui.components.requests.RequestFeedComponent

import com.pelnolio.pms.sync.models.AppState
import com.pelnolio.pms.sync.models.Request

class RequestScopesFeedComponent(context: Context) : RequestFeedComponent(context) {

    override fun onChanged(state: AppState) {
        super.onChanged(state)

        setItems(state.getRequestScopes().sortRequestFeed())

        // Runs on every state change, so the list returns to the top after each update.
        scrollToTop()
    }

    override fun requestType(): String = "request_scope"

    override fun onItemClicked(request: Request) {
        ScopesActivity.open(context, request)
    }
}
