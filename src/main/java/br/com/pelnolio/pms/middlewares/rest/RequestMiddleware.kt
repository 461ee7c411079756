/*
 * Answers title lookups from local storage, with no network call. Each query runs after its action
 * has reached the reducers, so it sees the updated state. A null result dispatches nothing.
 */
package br.com.pelnolio.pms.middlewares.rest

import br.com.pelnolio.pms.actions.ActionCreator

import com.github.alsadex.redukt.actions.Action
import com.github.alsadex.redukt.middlewares.AfterAction
import com.github.alsadex.redukt.middlewares.BaseAnnotatedMiddleware
import com.pelnolio.pms.sync.models.AppState
import com.pelnolio.pms.sync.storage.objectbox.Queries

class RequestMiddleware : BaseAnnotatedMiddleware<AppState>() {

    @AfterAction(action = "REQUEST_TITLES_SCOPING")
    fun getRequestTitlesForScoping(state: AppState, action: Action<*>) {
        // The titles for scoping and those for inspection come from separate queries and go back
        // through separate result actions.
        Queries.getRequestTitlesForScoping(state)?.let {
            ActionCreator.instance.requestTitlesResultForScoping(it)
        }
    }

    @AfterAction(action = "REQUEST_TITLES_INSPECTION")
    fun getRequestTitlesForInspection(state: AppState, action: Action<*>) {
        Queries.getRequestTitlesForInspection(state)?.let {
            ActionCreator.instance.requestTitlesResultForInspection(it)
        }
    }
}
