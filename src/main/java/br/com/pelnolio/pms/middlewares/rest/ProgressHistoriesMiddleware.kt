/*
 * Picks the progress histories that are ready to send and passes them, sorted by date, to the
 * inherited sync under the content type "progress_history". The selection runs for NETWORK_ON and
 * SYNC_PROGRESSES actions. It runs again after UPDATE_RECORD or CREATED_RECORD when the payload is
 * a Progress. A history is held back while its progress, or any service of that progress, is
 * dirty.
 */
package br.com.pelnolio.pms.middlewares.rest

import android.content.Context

import br.com.pelnolio.pms.middlewares.rest.base.BaseSyncMiddleware

import com.github.alsadex.redukt.actions.Action
import com.github.alsadex.redukt.middlewares.AfterActions
import com.github.alsadex.redukt.middlewares.BeforeActions
import com.pelnolio.pms.sync.api.pms.api.ProgressHistoryRoutes
import com.pelnolio.pms.sync.api.pms.api.routes.RemovableRoute
import com.pelnolio.pms.sync.models.AppState
import com.pelnolio.pms.sync.models.Progress
import com.pelnolio.pms.sync.models.ProgressHistory

class ProgressHistoriesMiddleware(context: Context)
:BaseSyncMiddleware<ProgressHistory>(context) {

    override fun getRoute(state: AppState): RemovableRoute<ProgressHistory>
    = ProgressHistoryRoutes(getCredentials(state), getSubproject(state))

    // region 1 - Sync State
    @BeforeActions(filter=["NETWORK_ON", "SYNC_PROGRESSES"])
    fun syncProgressHistories(state: AppState, action: Action<*>) {
        val progressHistories = getProgressHistoriesToSync(state)
        sync(state, progressHistories)
    }
    // endregion

    // region 2 - Sync By Relation
    @AfterActions(filter=["UPDATE_RECORD", "CREATED_RECORD"])
    fun syncProgressHistoriesByProgressCreated(state: AppState, action: Action<*>) {
        // Only Progress payloads re-run the selection. Edits to any other record type are ignored
        // here.
        if (action.payload !is Progress) {
            return
        }
        // Reruns the full selection over all histories, not only those of the changed progress.
        syncProgressHistories(state, action)
    }
    // endregion

    // region 3 - InternalGetters
    fun getProgressHistoriesToSync(state: AppState): List<ProgressHistory> {
        val dirtyProgressIds = getDirtyProgressIds(state)

        // Drafts and histories with a progressId of zero or less are skipped. For example, a
        // non-draft history with progressId 7 is excluded while progress 7 is dirty, and is picked
        // up on a later pass once it is clean.
        return state.progressHistories.values
            .filter {
                    progressHistory -> !progressHistory.draft
                    && progressHistory.progressId > 0
                    && !dirtyProgressIds.contains(progressHistory.progressId)
            }.sortedBy { it.date }
    }

    /**
     * Combines two sources: the ids of dirty progresses, and the progressIds of dirty progress
     * services. Sets remove duplicates, and empty maps give an empty list.
     */
    fun getDirtyProgressIds(state: AppState): List<Int> {
        val progressIds = state.progresses.values
            .filter { it.dirty }
            .map { it.id }
            .toSet()

        val progressesWithDirtyServices = state.progressServices.values
            .filter { it.dirty }
            .map { it.progressId }
            .toSet()

        // For example, if progress 3 is dirty and a dirty service points to progress 5, the result
        // is [3, 5].
        return (progressIds + progressesWithDirtyServices).toList()
    }

    override fun getContentType()
    = "progress_history"
}
