/*
 * Fetches the projects a user may open, before REQUEST_PROJECTS reaches the reducers. The user
 * comes from the action payload. The answer is wrapped as a batch named "projects" with no
 * inactive entries, stored through BatchHelper, and then pushed into the state with refreshState.
 * A failed request dispatches REQUEST_FAILED carrying the error value.
 */
package br.com.pelnolio.pms.middlewares.rest

import android.content.Context

import br.com.pelnolio.pms.actions.ActionCreator
import br.com.pelnolio.pms.middlewares.rest.base.SignedInRestMiddleware
import br.com.pelnolio.pms.models.payloads.RefreshStatePayload
import br.com.pelnolio.pms.utils.BatchHelper

import com.github.alsadex.redukt.actions.Action
import com.github.alsadex.redukt.middlewares.BeforeAction
import com.pelnolio.pms.sync.api.pms.api.AuthRoutes
import com.pelnolio.pms.sync.api.pms.model.BatchContent
import com.pelnolio.pms.sync.models.AppState
import com.pelnolio.pms.sync.models.Project
import com.pelnolio.pms.sync.models.User

class ProjectMiddleware(context: Context) : SignedInRestMiddleware(context) {

    @BeforeAction(action = "REQUEST_PROJECTS")
    fun getProjects(state: AppState, action: Action<*>) {
        // A payload that is not a User throws ClassCastException here.
        val user = action.payload as User
        AuthRoutes().allowedProjects(
                user,
                { receivedBatch(state, BatchContent("projects", it, emptyList())) },
                { dispatch(Action("REQUEST_FAILED", it)) }
        )
    }

    private fun receivedBatch(state: AppState, content: BatchContent<Project>) {
        // BatchHelper hands back the saved map and its sync date; the batch name and the empty
        // inactives list go to refreshState unchanged.
        BatchHelper.saveContent(Project::class.java, state, content) { map, syncDate ->
            ActionCreator.instance.refreshState(RefreshStatePayload(
                    content.name,
                    map,
                    syncDate,
                    content.inactives
            ))
        }
    }
}
