/*
 * Syncs scopes through the inherited FlexibleMiddleware, using the "scopes" and "scope" content
 * names and ScopeRoutes for the current subproject. Unlike progress services, all scopes in the
 * state are handed to sync unfiltered. SCOPE_TITLES is answered from local queries.
 */
package br.com.pelnolio.pms.middlewares.rest

import android.content.Context

import br.com.pelnolio.pms.actions.ActionCreator

import com.github.alsadex.redukt.actions.Action
import com.github.alsadex.redukt.middlewares.AfterAction
import com.github.alsadex.redukt.middlewares.BeforeActions
import com.pelnolio.pms.sync.api.pms.api.ScopeRoutes
import com.pelnolio.pms.sync.api.pms.api.routes.RemovableRoute
import com.pelnolio.pms.sync.models.AppState
import com.pelnolio.pms.sync.models.Scope
import com.pelnolio.pms.sync.models.payloads.TitlePayload
import com.pelnolio.pms.sync.storage.objectbox.Queries

class ScopesMiddleware(context: Context) : FlexibleMiddleware<Scope>(context) {

    override fun getSyncContentType(): String
        = "scopes"

    override fun getContentType(): String
        = "scope"

    override fun getRoute(state: AppState): RemovableRoute<Scope>
            = ScopeRoutes(state.getCredentials(), state.subproject)

    @AfterAction(action = "SCOPE_TITLES")
    fun getScopeTitles(state: AppState, action: Action<TitlePayload>) {
        // An action with no payload ends quietly and sends no result.
        val payload = action.payload ?: return

        Queries.getScopeTitles(payload, state)?.let {
            ActionCreator.instance.scopeTitlesResult(it)
        }
    }

    @BeforeActions(filter = ["NETWORK_ON", "SYNC_SCOPES"])
    fun syncScopes(state: AppState, action: Action<*>) {
        // Runs before NETWORK_ON or SYNC_SCOPES reaches the reducers, so it sees the state as it
        // was before that action.
        sync(state, state.scopes.values)
    }
}
