/*
 * Drives the chain from choosing a subproject to syncing. REQUEST_SUBPROJECTS fetches the user's
 * allowed subprojects, saves them as a batch and refreshes the state. It then dispatches
 * RECEIVED_SUBPROJECTS, which in turn asks for the projects the signed-in user needs. Selecting a
 * subproject starts the first polling sync.
 */
package br.com.pelnolio.pms.middlewares.rest

import android.content.Context

import br.com.pelnolio.pms.actions.ActionCreator
import br.com.pelnolio.pms.middlewares.rest.base.NetworkOnMiddleware
import br.com.pelnolio.pms.models.payloads.RefreshStatePayload
import br.com.pelnolio.pms.utils.BatchHelper

import com.github.alsadex.redukt.actions.Action
import com.github.alsadex.redukt.middlewares.AfterAction
import com.github.alsadex.redukt.middlewares.BeforeAction
import com.pelnolio.pms.sync.api.pms.api.AuthRoutes
import com.pelnolio.pms.sync.api.pms.model.BatchContent
import com.pelnolio.pms.sync.models.AppState
import com.pelnolio.pms.sync.models.Subproject
import com.pelnolio.pms.sync.models.User

class SubprojectsMiddleware(context: Context) : NetworkOnMiddleware(context) {

    @BeforeAction(action = "REQUEST_SUBPROJECTS")
    fun requestSubprojects(state: AppState, action: Action<*>) {
        // A payload that is not a User throws ClassCastException.
        val user = action.payload as User
        AuthRoutes().allowedSubprojects(
                user,
                { receivedBatch(state, BatchContent("subprojects", it, emptyList())) },
                { dispatch(Action("REQUEST_FAILED", it)) }
        )
    }

    @AfterAction(action = "RECEIVED_SUBPROJECTS")
    fun receivedSubprojects(state: AppState, action: Action<*>) {
        // With no user in the state, no project fetch follows.
        state.user?.let {
            ActionCreator.instance.fetchNeededProjects(it)
        }
    }

    @AfterAction(action = "SELECT_SUBPROJECT")
    fun selectedSubproject(state: AppState, action: Action<*>) {
        ActionCreator.instance.firstPollingSync()
    }

    private fun receivedBatch(state: AppState, content: BatchContent<Subproject>) {
        BatchHelper.saveContent(Subproject::class.java, state, content) { map, syncDate ->
            ActionCreator.instance.refreshState(
                    RefreshStatePayload(content.name, map, syncDate, content.inactives))
            // This is dispatched inside the save callback, after refreshState. It carries the raw
            // received list rather than the saved map, and it is what triggers
            // receivedSubprojects.
            dispatch(Action("RECEIVED_SUBPROJECTS", content.data))
        }
    }
}
