/*
 * Pure helper functions for progress reducers. One group checks whether an AppState still holds
 * committed histories for a progress. The other group builds a new AppState with a progress
 * replaced or its status changed. Writes never mutate the incoming state: they copy the progresses
 * map into a new LinkedHashMap, change the copy and return state.copy with it.
 */
package br.com.pelnolio.pms.reducers.helpers

import com.pelnolio.pms.sync.models.AppState
import com.pelnolio.pms.sync.models.Progress
import com.pelnolio.pms.sync.models.ProgressHistory
import com.pelnolio.pms.sync.models.ProgressService
import com.pelnolio.pms.sync.models.ProgressServiceHistory

object ProgressReducerHelper {
    /**
     * True only when another history of the same progress exists that is neither a draft nor
     * pending destroy. The given history is excluded by id, so a progress whose only committed
     * history is this one yields false.
     */
    fun doOtherHistoriesExist(state: AppState, progressHistory: ProgressHistory): Boolean {
        return state.progressHistories.values.any {
            it.progressId == progressHistory.progressId &&
                    !it.draft && !it.pendingDestroy && it.id != progressHistory.id
        }
    }

    fun doOtherHistoriesExist(
        state: AppState,
        progressService: ProgressService,
        progressServiceHistory: ProgressServiceHistory
    ): Boolean {
        // Services of the same progress count only when they are not pending destroy or cancel and
        // hasHistory reports a match for the given service history.
        val otherProgressServiceHistoryExist = state.progressServices.values.any {
            it.progressId == progressService.progressId &&
                    !it.pendingDestroy && !it.pendingCancel &&
                    it.hasHistory(state, progressServiceHistory)
        }
        // No id is excluded here, so any committed history of the progress makes the whole result
        // true.
        val otherProgressHistoryExist = state.progressHistories.values.any {
            it.progressId == progressService.progressId &&
                    !it.draft && !it.pendingDestroy
        }
        return otherProgressServiceHistoryExist || otherProgressHistoryExist
    }

    /**
     * Runs the same two checks as the overload above, except that hasHistory is called without a
     * specific service history.
     */
    fun doOtherProgressServiceExistHistories(state: AppState, progressService: ProgressService): Boolean {
        val otherProgressServiceHistoryExist = state.progressServices.values.any {
            it.progressId == progressService.progressId &&
                    !it.pendingDestroy && !it.pendingCancel &&
                    it.hasHistory(state)
        }
        val otherProgressHistoryExist = state.progressHistories.values.any {
            it.progressId == progressService.progressId &&
                    !it.draft && !it.pendingDestroy
        }
        return otherProgressServiceHistoryExist || otherProgressHistoryExist
    }

    fun changeProgressStatus(state: AppState, progressId: Int, status: String): AppState {
        // An unknown id returns the very same state instance, unchanged.
        val oldProgress = state.progresses.get(progressId) ?: return state
        // Copying keeps insertion order and leaves the previous map untouched, so earlier state
        // snapshots keep their values.
        val progresses = LinkedHashMap(state.progresses)
        progresses[oldProgress.id] = changeProgressStatus(state, oldProgress, status)
        return state.copy(progresses = progresses)
    }

    fun changeProgressStatus(state: AppState, progress: Progress, status: String): Progress {
        // When the status name does not resolve, the progress comes back as it was. Otherwise id
        // and status object are set together, so they stay consistent.
        val newStatus = state.getProgressStatus(status)
        return newStatus?.let {
            progress.copy(
                progressStatusId = newStatus.id,
                progressStatus = newStatus
            )
        } ?: progress
    }

    /**
     * Inserts or replaces by id. A new id is appended at the end of the map order.
     */
    fun setProgress(state: AppState, progress: Progress): AppState {
        val progresses = LinkedHashMap(state.progresses)
        progresses[progress.id] = progress
        return state.copy(progresses = progresses)
    }

    /**
     * Has the same effect as setProgress.
     */
    fun update(state: AppState, progress: Progress): AppState {
        val progresses = LinkedHashMap(state.progresses)
        progresses[progress.id] = progress
        return state.copy(progresses = progresses)
    }
}
