/*
 * Picks the progress service histories that are ready to send and passes them, sorted by date, to
 * the inherited sync under "progress_service_history". The selection runs for NETWORK_ON and
 * SYNC_PROGRESS_SERVICES actions. It runs again after UPDATE_RECORD or CREATED_RECORD when the
 * payload is a Progress or a ProgressService. A history is held back while its service is dirty or
 * while that service belongs to a dirty progress.
 */
package br.com.pelnolio.pms.middlewares.rest

import android.content.Context

import br.com.pelnolio.pms.middlewares.rest.base.BaseSyncMiddleware

import com.github.alsadex.redukt.actions.Action
import com.github.alsadex.redukt.middlewares.AfterActions
import com.github.alsadex.redukt.middlewares.BeforeActions
import com.pelnolio.pms.sync.api.pms.api.ProgressServiceHistoryRoutes
import com.pelnolio.pms.sync.api.pms.api.routes.RemovableRoute
import com.pelnolio.pms.sync.models.AppState
import com.pelnolio.pms.sync.models.Progress
import com.pelnolio.pms.sync.models.ProgressService
import com.pelnolio.pms.sync.models.ProgressServiceHistory

class ProgressServiceHistoriesMiddleware(context: Context)
:BaseSyncMiddleware<ProgressServiceHistory>(context) {

    override fun getRoute(state: AppState): RemovableRoute<ProgressServiceHistory>
    = ProgressServiceHistoryRoutes(getCredentials(state), getSubproject(state))

    // region 1 - Sync State
    @BeforeActions(filter=["NETWORK_ON", "SYNC_PROGRESS_SERVICES"])
    fun syncProgressServiceHistories(state: AppState, action: Action<*>) {
        val progressServiceHistories = getProgressServiceHistoriesToSync(state)
        sync(state, progressServiceHistories)
    }
    // endregion

    // region 2 - Sync By Relation
    @AfterActions(filter=["UPDATE_RECORD", "CREATED_RECORD"])
    fun syncProgressServiceHistoriesByProgressServiceCreated(state: AppState, action: Action<*>) {
        // A payload of either type passes. Any other record type returns without syncing.
        if (action.payload !is Progress && action.payload !is ProgressService) {
            return
        }
        syncProgressServiceHistories(state, action)
    }
    // endregion

    // region 3 - InternalGetters
    fun getProgressServiceHistoriesToSync(state: AppState)
    : List<ProgressServiceHistory> {
        val dirtiesProgressServiceIds = getDirtiesProgressServiceIds(state)

        // Drafts and histories with a progressServiceId of zero or less are skipped. For example,
        // a history of service 10 stays out while service 10 is in the dirty list.
        return state.progressServiceHistories.values.filter { p -> !p.draft
                    && p.progressServiceId > 0
                    && !dirtiesProgressServiceIds.contains(p.progressServiceId) }
            .sortedBy { it.date }
    }

    /**
     * Marks a service as dirty if its own flag is set or if its progress is dirty. For example,
     * with progress 4 dirty, clean service 10 of progress 4 and dirty service 11 of clean progress
     * 6 give [10, 11]. A clean service 12 of progress 6 is left out.
     */
    fun getDirtiesProgressServiceIds(state: AppState)
    : List<Int> {
        val progressIds = state.progresses.values
            .filter { it.dirty }
            .map { it.id }
            .toSet()

        return state.progressServices.values
            .filter { it.dirty || progressIds.contains(it.progressId) }
            .map { it.id }
            .toSet()
            .toList()
    }

    /**
     * This string is the content type passed to the inherited sync.
     */
    override fun getContentType()
    = "progress_service_history"
}
