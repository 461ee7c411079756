/*
 * Handles Progress records on top of FlexibleMiddleware. It answers PROGRESS_TITLES requests by
 * querying local storage and dispatching the result. It syncs every progress on NETWORK_ON or
 * SYNC_PROGRESSES and then resends any pending cancellations. A CANCEL_PROGRESS action reads the
 * state's copy of the progress and sends the cancel only if pendingCancel is set. Each cancel
 * request is wrapped in startAsync and completeAsync calls tagged "CANCEL_PROGRESS".
 */
package br.com.pelnolio.pms.middlewares.rest

import android.content.Context

import br.com.pelnolio.pms.actions.ActionCreator

import com.github.alsadex.redukt.actions.Action
import com.github.alsadex.redukt.middlewares.AfterAction
import com.github.alsadex.redukt.middlewares.BeforeActions
import com.pelnolio.pms.sync.api.pms.api.ProgressRoutes
import com.pelnolio.pms.sync.api.pms.api.routes.RemovableRoute
import com.pelnolio.pms.sync.models.AppState
import com.pelnolio.pms.sync.models.Progress
import com.pelnolio.pms.sync.models.payloads.TitlePayload
import com.pelnolio.pms.sync.storage.objectbox.Queries

class ProgressMiddleware(context: Context)
: FlexibleMiddleware<Progress>(context) {

    override fun getRoute(state: AppState): RemovableRoute<Progress> = ProgressRoutes(getCredentials(state), getSubproject(state))

    // region 1 - getTitlesProgress
    @AfterAction(action="PROGRESS_TITLES")
    fun getProgressTitles(state: AppState, action: Action<TitlePayload>) {
        val payload = action.payload
        // A TitlePayload is required. Without one, no query runs and no result action is
        // dispatched.
        if (payload == null) {
            return
        }

        val progressTitles = Queries.getProgressTitles(state, payload)
        // A null query result also dispatches nothing, so no progressTitlesResult is produced for
        // that request.
        if (progressTitles != null) {
            ActionCreator.getInstance().progressTitlesResult(progressTitles)
        }
    }
    // endregion

    // region 2 - cancelProgress
    @AfterAction(action="CANCEL_PROGRESS")
    fun syncCanceledProgress(state: AppState, action: Action<*>) {
        // The payload must be a non-null Progress, or this cast throws. The screen sends its own
        // copy; the pending flag is on the state's copy, which the reducer has just set.
        val progress = state.progresses[(action.payload as Progress).id] ?: return
        // This check means a progress whose flag is not set is never cancelled by this action.
        if (!progress.pendingCancel) {
            return
        }
        cancelProgress(state, progress)
    }

    /**
     * Builds fresh routes from the current credentials and subproject on each call. It marks the
     * async task as started before the request. The success and failure callbacks both mark it
     * complete. The third callback passes its value to error under the same tag.
     */
    private fun cancelProgress(state: AppState, canceledProgress: Progress) {
        val routes = ProgressRoutes(getCredentials(state), getSubproject(state))
        ActionCreator.getInstance().startAsync("CANCEL_PROGRESS")
        routes.cancel(canceledProgress,
            {
                // Dispatches the value returned by the route, not the local copy.
                dispatch(Action("CANCELED_PROGRESS", it))
                ActionCreator.getInstance().completeAsync("CANCEL_PROGRESS")
            },
            {
                // On failure, the local progress is dispatched with SYNC_ERROR so that the failure
                // is tied to that record.
                dispatch(Action("SYNC_ERROR", canceledProgress))
                ActionCreator.getInstance().completeAsync("CANCEL_PROGRESS")
            },
            { error("CANCEL_PROGRESS", it) }
        )
    }
    // endregion

    // region 3 - syncProgresses
    @BeforeActions(filter=["NETWORK_ON", "SYNC_PROGRESSES"])
    fun syncProgresses(state: AppState, action: Action<*>) {
        // Unlike the history middlewares, this passes every progress to sync without filtering.
        val progresses = state.progresses.values
        sync(state, progresses)
        // Every progress still flagged pendingCancel gets its own cancel request on each run. With
        // two pending, two requests start, each with its own startAsync call.
        progresses.filter { it.pendingCancel }
            .forEach { cancelProgress(state, it) }
    }
    // endregion
    override fun getContentType() = "progress"

    /**
     * Uses the plural "progresses", while getContentType returns the singular "progress".
     */
    override fun getSyncContentType() = "progresses"
}
