/*
 * Handles GET_PICTURE_BY_UUID after it reaches the store by asking the server for a picture with
 * that uuid, scoped to the selected project and subproject, and dispatches
 * UPDATE_PICTURE_SYNC_STATUS with what comes back.
 */
package br.com.pelnolio.pms.middlewares.rest

import android.content.Context

import br.com.pelnolio.pms.middlewares.rest.base.SignedInRestMiddleware

import com.github.alsadex.redukt.actions.Action
import com.github.alsadex.redukt.middlewares.AfterAction
import com.pelnolio.pms.sync.api.pms.api.PictureHelperRoutes
import com.pelnolio.pms.sync.models.AppState

class PictureMiddleware(context: Context) : SignedInRestMiddleware(context) {
    @AfterAction(action = "GET_PICTURE_BY_UUID")
    fun updatePictureSyncStatus(state: AppState, action: Action<*>) {
        val uuid = action.payload as? String ?: return
        // The lookup is skipped when no project or subproject is selected, since there is
        // no id to filter by.
        val projectId = state.project?.id ?: return
        val subprojectId = state.subproject?.id ?: return
        // Without a signed-in user an empty credential string is sent instead of skipping the
        // request.
        PictureHelperRoutes(state.user?.credentials ?: "")
                .getPictureIdByUuid(
                        uuid,
                        mapOf(
                                "project_id" to projectId.toString(),
                                "subproject_id" to subprojectId.toString()
                        ),
                        {
                            // A null result means no matching picture, so nothing is dispatched.
                            if (it != null) {
                                dispatch(Action("UPDATE_PICTURE_SYNC_STATUS", it))
                            }
                        },
                        {
                            // Failures are reported through error() under the request action's
                            // name.
                            error("GET_PICTURE_BY_UUID", it)
                        })
    }
}
