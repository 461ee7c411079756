/*
 * Runs the search held in AppState and dispatches its result through searchResult after a SEARCH
 * or a REFRESH_SEARCH action. Neither handler reads the action, so both share one private path,
 * and a refresh repeats whatever search is currently in state.
 */
package br.com.pelnolio.pms.middlewares.rest.storage

import br.com.pelnolio.pms.actions.ActionCreator
import com.github.alsadex.redukt.actions.Action
import com.github.alsadex.redukt.middlewares.AfterAction
import com.github.alsadex.redukt.middlewares.BaseAnnotatedMiddleware
import com.pelnolio.pms.sync.api.pms.model.SyncConstants
import com.pelnolio.pms.sync.models.AppState
import com.pelnolio.pms.sync.models.batch.Search
import com.pelnolio.pms.sync.models.payloads.ChangeStatePayload
import com.pelnolio.pms.sync.storage.objectbox.SearchObjectBox

class SearchStorageMiddleware : BaseAnnotatedMiddleware<AppState>() {

    @AfterAction(action = "SEARCH")
    fun search(state: AppState, action: Action<Search>) {
        search(state)
    }

    @AfterAction(action = "REFRESH_SEARCH")
    fun refreshSearch(state: AppState, action: Action<*>) {
        search(state)
    }

    private fun search(state: AppState) {
        // With no search in state, nothing is dispatched.
        val search = state.search ?: return
        // The search name is converted to the entity class that the query runs against.
        val clazz = SyncConstants.converter(search.name)

        ActionCreator.instance.searchResult(fetchSearch(state, search, clazz))
    }

    private fun <T> fetchSearch(state: AppState, search: Search, clazz: Class<T>): ChangeStatePayload {
        // A new SearchObjectBox is built for each call, taking the class, the search and the value
        // 100, and it runs against the current state.
        val payloadHelper = SearchObjectBox(clazz, search, 100)
        val response = payloadHelper.search(state)

        return response
    }

}
