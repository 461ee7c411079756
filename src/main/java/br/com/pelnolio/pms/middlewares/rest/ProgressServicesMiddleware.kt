/*
 * Keeps progress services on the server in step with the local state. The inherited sync gets only
 * entries with a positive progressId, and cancel and completion requests go out separately. A
 * cancel or completion is sent right after its user action, but only while the state's copy still
 * carries the pending flag. On NETWORK_ON or SYNC_PROGRESS_SERVICES, every entry still flagged
 * gets its request. Each request is wrapped in startAsync and completeAsync under the same name,
 * and the success and failure handlers both end with completeAsync.
 */
package br.com.pelnolio.pms.middlewares.rest

import android.content.Context

import br.com.pelnolio.pms.actions.ActionCreator

import com.github.alsadex.redukt.actions.Action
import com.github.alsadex.redukt.middlewares.AfterAction
import com.github.alsadex.redukt.middlewares.BeforeActions
import com.pelnolio.pms.sync.api.pms.api.ProgressServiceRoutes
import com.pelnolio.pms.sync.api.pms.api.routes.RemovableRoute
import com.pelnolio.pms.sync.models.AppState
import com.pelnolio.pms.sync.models.ProgressService

class ProgressServicesMiddleware(context: Context) : FlexibleMiddleware<ProgressService>(context) {

    override fun getSyncContentType(): String
        = "progress_services"

    override fun getContentType(): String
        = "progress_service"

    /**
     * A new route object is built from the current credentials and subproject on every call, so a
     * change of subproject takes effect on the next request.
     */
    override fun getRoute(state: AppState): RemovableRoute<ProgressService>
            = ProgressServiceRoutes(state.getCredentials(), state.subproject)

    @AfterAction(action = "CANCEL_PROGRESS_SERVICE")
    fun syncCanceledProgress(state: AppState, action: Action<*>) {
        // The state's copy carries the pending flag that the reducer has just set.
        val service = state.progressServices[(action.payload as ProgressService).id] ?: return
        // A cancel whose flag is not set in the state sends no request.
        if (!service.pendingCancel) return

        cancelProgressService(state, service)
    }

    private fun cancelProgressService(state: AppState, canceledProgressService: ProgressService) {
        // Routes are built here rather than through getRoute, with the same credentials and
        // subproject.
        val routes = ProgressServiceRoutes(state.getCredentials(), state.subproject)

        ActionCreator.instance.startAsync("CANCEL_PROGRESS_SERVICE")

        // On success the value handed back by the route is dispatched, not the local copy; a
        // failure sends SYNC_ERROR with the local service. The third handler reports through error
        // under the action name.
        routes.cancel(
                canceledProgressService,
                {
                    dispatch(Action("CANCELED_PROGRESS_SERVICE", it))
                    ActionCreator.instance.completeAsync("CANCEL_PROGRESS_SERVICE")
                },
                {
                    dispatch(Action("SYNC_ERROR", canceledProgressService))
                    ActionCreator.instance.completeAsync("CANCEL_PROGRESS_SERVICE")
                },
                { error("CANCEL_PROGRESS_SERVICE", it) }
        )
    }

    @BeforeActions(filter = ["NETWORK_ON", "SYNC_PROGRESS_SERVICES"])
    fun syncProgressServices(state: AppState, action: Action<*>) {
        // Entries with progressId of zero or less are left out of the generic sync.
        sync(state, getFilteredProgressServices(state))

        // Services flagged while offline, or whose earlier request failed and left the flag set,
        // are sent again here. The order is sync first, then cancels, then completions.
        state.progressServices.values.filter { it.pendingCancel }.forEach {
            cancelProgressService(state, it)
        }

        state.progressServices.values.filter { it.pendingComplete }.forEach {
            doneProgressService(state, it)
        }
    }

    /**
     * Keeps only entries whose progressId is above zero; for example, ids 0 and -1 are dropped and
     * 5 is kept.
     */
    fun getFilteredProgressServices(state: AppState): List<ProgressService>
            = state
            .progressServices
            .values
            .filter { it.progressId > 0 }

    @AfterAction(action = "DONE_PROGRESS_SERVICE")
    fun doneProgressService(state: AppState, action: Action<*>) {
        // Reads the state's copy by id so that the flag seen is the one after the reducer ran; an
        // unknown id simply returns.
        val progressService = state.progressServices[(action.payload as ProgressService).id] ?: return
        if (!progressService.pendingComplete) return

        doneProgressService(state, progressService)
    }

    /**
     * This private overload takes the service itself, so it is told apart from the annotated
     * handler by its parameter type. Unlike the cancel path, it passes no third handler to the
     * route.
     */
    private fun doneProgressService(state: AppState, progressService: ProgressService) {
        val routes = ProgressServiceRoutes(state.getCredentials(), state.subproject)

        ActionCreator.instance.startAsync("DONE_PROGRESS_SERVICE")

        routes.done(
                progressService,
                {
                    dispatch(Action("PROGRESS_SERVICE_COMPLETE", it))
                    ActionCreator.instance.completeAsync("DONE_PROGRESS_SERVICE")
                },
                {
                    dispatch(Action("SYNC_ERROR", progressService))
                    ActionCreator.instance.completeAsync("DONE_PROGRESS_SERVICE")
                }
        )
    }
}
