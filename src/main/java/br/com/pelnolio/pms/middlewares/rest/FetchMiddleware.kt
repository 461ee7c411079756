/*
 * Brackets content fetches: before any listed request action it marks a fetch as started under
 * that action's name, and after a response, buffer save or schedule result it marks the fetch of
 * the payload's caller action as complete. Start and completion pair up through that action name.
 */
package br.com.pelnolio.pms.middlewares.rest

import br.com.pelnolio.pms.actions.ActionCreator

import com.github.alsadex.redukt.actions.Action
import com.github.alsadex.redukt.middlewares.AfterActions
import com.github.alsadex.redukt.middlewares.BaseAnnotatedMiddleware
import com.github.alsadex.redukt.middlewares.BeforeActions
import com.pelnolio.pms.sync.models.AppState
import com.pelnolio.pms.sync.models.payloads.BaseFetchPayload

class FetchMiddleware : BaseAnnotatedMiddleware<AppState>() {
    @BeforeActions(filter = arrayOf("FETCH_REQUESTS",
            "REQUEST_FETCH_CONTENT", "FILTER_BY_SCHEDULE",
            "FILTER_BY_SCHEDULE_ALL_RESPONSIBLES",
            "FILTER_INSPECTS_BY_SCHEDULE", "PROGRESS_SERVICE_FETCH_CONTENT",
            "PROGRESS_SERVICE_FETCH_PERIOD_CONTENT")
    )
    fun startFetch(state: AppState, action: Action<*>) {
        ActionCreator.instance
                .startFetch(action.name)
    }

    @AfterActions(filter = arrayOf("RESPONSE_FETCH_CONTENT", "SAVE_BUFFER", "SCHEDULE_RESULT"))
    fun completeFetch(state: AppState, action: Action<out BaseFetchPayload>) {
        // Without a payload there is no caller action to complete, so nothing is reported.
        val payload = action.payload ?: return
        ActionCreator.instance
                .completeFetch(payload.callerAction)
    }
}
