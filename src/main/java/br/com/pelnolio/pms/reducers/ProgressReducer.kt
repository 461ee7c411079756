/*
 * Keeps progresses, their services and the histories of both in AppState as the user cancels,
 * completes, records or deletes them and as the server confirms. Each record is looked up by id in
 * its map. An unknown id usually leaves the state as it is, though an update with an unknown
 * parent still stores its payload. Writes go through setService, setProgressHistory and
 * setServiceHistory, and status changes of a progress go through ProgressReducerHelper. Server
 * answers copy only the fields the server decides and clear the local flags.
 */
package br.com.pelnolio.pms.reducers

import br.com.pelnolio.pms.models.payloads.CreatePayload
import br.com.pelnolio.pms.models.payloads.NewItemPayload
import br.com.pelnolio.pms.reducers.helpers.ProgressReducerHelper
import br.com.pelnolio.pms.reducers.helpers.ReducerHelper
import com.github.alsadex.redukt.actions.Reduce
import com.github.alsadex.redukt.reducers.BaseAnnotatedReducer
import com.pelnolio.pms.sync.models.AppState
import com.pelnolio.pms.sync.models.Progress
import com.pelnolio.pms.sync.models.ProgressHistory
import com.pelnolio.pms.sync.models.ProgressService
import com.pelnolio.pms.sync.models.ProgressServiceHistory
import java.util.Date

/**
 * Cancel and done of progresses and their services, and the histories of both. The local action
 * sets a pending flag that the middlewares read; the server's answer clears it. A history keeps
 * the progress status: the first one puts it in progress, and deleting the last one puts it back
 * to pending.
 */
class ProgressReducer : BaseAnnotatedReducer<AppState>() {

    // region cancel and done
    @Reduce(action = "CANCEL_PROGRESS")
    fun cancelProgress(state: AppState, payload: Progress): AppState {
        // An id not in progresses leaves the state unchanged.
        val progress = state.progresses[payload.id] ?: return state
        // The helper returns the progress with the canceled status; pendingCancel is then set on
        // that copy before it is stored.
        val canceled = ProgressReducerHelper.changeProgressStatus(state, progress, "canceled").copy(pendingCancel = true)
        return ProgressReducerHelper.setProgress(state, canceled)
                .copy(progressHistories = state.progressHistories.filterValues { it.progressId != progress.id })
    }

    @Reduce(action = "CANCELED_PROGRESS")
    fun canceledProgress(state: AppState, payload: Progress): AppState {
        val progress = state.progresses[payload.id] ?: return state
        // Only the status and updatedAt come from the server; the rest stays local, and
        // pendingCancel and syncError are cleared.
        return ProgressReducerHelper.update(state, progress.copy(progressStatusId = payload.progressStatusId,
                updatedAt = payload.updatedAt, pendingCancel = false, syncError = false))
    }

    @Reduce(action = "CANCEL_PROGRESS_SERVICE")
    fun cancelProgressService(state: AppState, payload: ProgressService): AppState {
        val service = state.progressServices[payload.id] ?: return state
        // The status id is looked up by name. If no canceled status exists the old id stays, but
        // pendingCancel is still set.
        val status = state.getProgressServiceStatus("canceled")?.id ?: service.progressServiceStatusId
        return setService(state, service.copy(progressServiceStatusId = status, pendingCancel = true))
    }

    @Reduce(action = "CANCELED_PROGRESS_SERVICE")
    fun canceledProgressService(state: AppState, payload: ProgressService): AppState {
        val service = state.progressServices[payload.id] ?: return state
        return setService(state, service.copy(progressServiceStatusId = payload.progressServiceStatusId,
                updatedAt = payload.updatedAt, pendingCancel = false, syncError = false))
    }

    @Reduce(action = "DONE_PROGRESS_SERVICE")
    fun doneProgressService(state: AppState, payload: ProgressService): AppState {
        val service = state.progressServices[payload.id] ?: return state
        // Same pattern as cancel, with the done status and the pendingComplete flag.
        val status = state.getProgressServiceStatus("done")?.id ?: service.progressServiceStatusId
        return setService(state, service.copy(progressServiceStatusId = status, pendingComplete = true))
    }

    @Reduce(action = "PROGRESS_SERVICE_COMPLETE")
    fun progressServiceComplete(state: AppState, payload: ProgressService): AppState {
        // The server's status and updatedAt are copied and pendingComplete is cleared; an id that
        // is no longer present is ignored.
        val service = state.progressServices[payload.id] ?: return state
        return setService(state, service.copy(progressServiceStatusId = payload.progressServiceStatusId,
                updatedAt = payload.updatedAt, pendingComplete = false, syncError = false))
    }

    /**
     * Puts into a copy, so the previous state's map is not changed; LinkedHashMap keeps an
     * existing id in its place and appends a new one at the end.
     */
    private fun setService(state: AppState, service: ProgressService): AppState =
            state.copy(progressServices = LinkedHashMap(state.progressServices).apply { put(service.id, service) })
    // endregion

    // region progress histories
    @Reduce(action = "CREATE_DRAFT_PROGRESS_HISTORY")
    fun createDraftProgressHistory(state: AppState, payload: CreatePayload<Progress>): AppState {
        val progress = payload.content
        // The form asks for its draft on each render; a parent keeps the one it has.
        if (progress.getDraftHistory(state) != null) return state
        // The negative id is no store key: the store gives the row its own (_id 0), as for records.
        val draft = ProgressHistory(id = payload.nextId, progressId = progress.id, draft = true, createdAt = Date(), updatedAt = Date(), _id = 0)
        // nextAvailableId advances after the draft takes payload.nextId, so the next new record
        // gets a different id.
        return ReducerHelper.incrementNextAvailableId(setProgressHistory(state, draft))
    }

    @Reduce(action = "CREATE_PROGRESS_HISTORY")
    fun createProgressHistory(state: AppState, payload: ProgressHistory): AppState {
        // A history for a progress not in the state is not stored at all.
        val progress = state.progresses[payload.progressId] ?: return state
        // calculateHistory is called with true for a new history and with false for an edit; the
        // result is marked dirty and any old sync error is cleared.
        val history = (progress.calculateHistory(state, payload, true) as ProgressHistory).copy(dirty = true, syncError = false)
        val withHistory = setProgressHistory(state, history)
        // The pending check reads the progress as it was before this history was added, so a
        // pending progress moves to in_progress once it gets a history.
        return if (progress.isPending(state)) ProgressReducerHelper.changeProgressStatus(withHistory, progress.id, "in_progress") else withHistory
    }

    @Reduce(action = "UPDATE_PROGRESS_HISTORY")
    fun updateProgressHistory(state: AppState, payload: ProgressHistory): AppState {
        // Unlike create, an unknown progress does not stop the update: the payload is stored as
        // given, with no calculation and no dirty flag.
        val progress = state.progresses[payload.progressId] ?: return setProgressHistory(state, payload)
        val history = (progress.calculateHistory(state, payload, false) as ProgressHistory).copy(dirty = true, syncError = false)
        return setProgressHistory(state, history)
    }

    @Reduce(action = "DELETE_PROGRESS_HISTORY")
    fun deleteProgressHistory(state: AppState, payload: ProgressHistory): AppState {
        // When isCreated() holds, the history is removed at once; otherwise it stays in the map,
        // flagged pendingDestroy.
        val withoutHistory = if (payload.isCreated()) {
            state.copy(progressHistories = state.progressHistories - payload.id)
        } else {
            setProgressHistory(state, payload.copy(pendingDestroy = true))
        }
        // Other histories are looked for in the state from before the removal, with the payload
        // given to the helper; when none remain, the progress goes back to pending.
        return if (ProgressReducerHelper.doOtherHistoriesExist(state, payload)) withoutHistory
        else ProgressReducerHelper.changeProgressStatus(withoutHistory, payload.progressId, "pending")
    }

    @Reduce(action = "DELETE_DRAFT_PROGRESS_HISTORY")
    fun deleteDraftProgressHistory(state: AppState, payload: Progress): AppState =
            state.copy(progressHistories = state.progressHistories.filterValues { !(it.progressId == payload.id && it.draft) })

    @Reduce(action = "CREATED_PROGRESS_HISTORY")
    fun createdProgressHistory(state: AppState, payload: NewItemPayload<ProgressHistory>): AppState {
        // The server's copy is stored with new, dirty, draft and syncError all cleared.
        val history = payload.newItem.copy(new = false, dirty = false, draft = false, syncError = false)
        // The old id is removed before the new one is put, so the record stays in the map even
        // when both ids are equal; with oldId -3 and server id 120, key -3 goes and 120 is added.
        return setProgressHistory(state.copy(progressHistories = state.progressHistories - payload.oldId), history)
    }

    @Reduce(action = "UPDATED_PROGRESS_HISTORY")
    fun updatedProgressHistory(state: AppState, payload: ProgressHistory): AppState =
            setProgressHistory(state, payload.copy(dirty = false, syncError = false))

    @Reduce(action = "REMOVE_PROGRESS_HISTORY")
    fun removeProgressHistory(state: AppState, payload: ProgressHistory): AppState =
            state.copy(progressHistories = state.progressHistories - payload.id)

    @Reduce(action = "SYNC_ERROR_PROGRESS_HISTORY")
    fun syncErrorProgressHistory(state: AppState, payload: ProgressHistory): AppState {
        // An error for a history no longer in the map is ignored, rather than adding the history
        // back.
        val history = state.progressHistories[payload.id] ?: return state
        return setProgressHistory(state, history.copy(syncError = true))
    }

    /**
     * Same copy-then-put as setService, applied to progress histories.
     */
    private fun setProgressHistory(state: AppState, history: ProgressHistory): AppState =
            state.copy(progressHistories = LinkedHashMap(state.progressHistories).apply { put(history.id, history) })
    // endregion

    // region progress service histories
    @Reduce(action = "CREATE_DRAFT_PROGRESS_SERVICE_HISTORY")
    fun createDraftProgressServiceHistory(state: AppState, payload: CreatePayload<ProgressService>): AppState {
        // Mirrors the progress draft: an existing draft for the service is kept, otherwise a new
        // one takes payload.nextId and the next available id advances.
        val service = payload.content
        if (service.getDraftHistory(state) != null) return state
        val draft = ProgressServiceHistory(id = payload.nextId, progressServiceId = service.id, draft = true, createdAt = Date(), updatedAt = Date(), _id = 0)
        return ReducerHelper.incrementNextAvailableId(setServiceHistory(state, draft))
    }

    @Reduce(action = "CREATE_PROGRESS_SERVICE_HISTORY")
    fun createProgressServiceHistory(state: AppState, payload: ProgressServiceHistory): AppState {
        // A history for a service not in the state is not stored.
        val service = state.progressServices[payload.progressServiceId] ?: return state
        val history = (service.calculateHistory(state, payload, true) as ProgressServiceHistory).copy(dirty = true, syncError = false)
        val withHistory = setServiceHistory(state, history)
        // The status rule applies to the service's parent progress; if that progress is missing,
        // the history is still stored.
        val progress = state.progresses[service.progressId] ?: return withHistory
        return if (progress.isPending(state)) ProgressReducerHelper.changeProgressStatus(withHistory, progress.id, "in_progress") else withHistory
    }

    @Reduce(action = "UPDATE_PROGRESS_SERVICE_HISTORY")
    fun updateProgressServiceHistory(state: AppState, payload: ProgressServiceHistory): AppState {
        // As with progress histories, an unknown service means the payload is stored as given.
        val service = state.progressServices[payload.progressServiceId] ?: return setServiceHistory(state, payload)
        val history = (service.calculateHistory(state, payload, false) as ProgressServiceHistory).copy(dirty = true, syncError = false)
        return setServiceHistory(state, history)
    }

    @Reduce(action = "DELETE_PROGRESS_SERVICE_HISTORY")
    fun deleteProgressServiceHistory(state: AppState, payload: ProgressServiceHistory): AppState {
        val withoutHistory = if (payload.isCreated()) {
            state.copy(progressServiceHistories = state.progressServiceHistories - payload.id)
        } else {
            setServiceHistory(state, payload.copy(pendingDestroy = true))
        }
        // Without the service its parent progress is not known, so no status change follows.
        val service = state.progressServices[payload.progressServiceId] ?: return withoutHistory
        // When the helper finds no other history, the service's parent progress returns to
        // pending.
        return if (ProgressReducerHelper.doOtherHistoriesExist(state, service, payload)) withoutHistory
        else ProgressReducerHelper.changeProgressStatus(withoutHistory, service.progressId, "pending")
    }

    @Reduce(action = "DELETE_DRAFT_PROGRESS_SERVICE_HISTORY")
    fun deleteDraftProgressServiceHistory(state: AppState, payload: ProgressService): AppState =
            state.copy(progressServiceHistories = state.progressServiceHistories.filterValues { !(it.progressServiceId == payload.id && it.draft) })

    @Reduce(action = "CREATED_PROGRESS_SERVICE_HISTORY")
    fun createdProgressServiceHistory(state: AppState, payload: NewItemPayload<ProgressServiceHistory>): AppState {
        // Same as CREATED_PROGRESS_HISTORY: the flags are cleared, the old id is removed and the
        // server's id is stored.
        val history = payload.newItem.copy(new = false, dirty = false, draft = false, syncError = false)
        return setServiceHistory(state.copy(progressServiceHistories = state.progressServiceHistories - payload.oldId), history)
    }

    @Reduce(action = "UPDATED_PROGRESS_SERVICE_HISTORY")
    fun updatedProgressServiceHistory(state: AppState, payload: ProgressServiceHistory): AppState =
            setServiceHistory(state, payload.copy(dirty = false, syncError = false))

    @Reduce(action = "REMOVE_PROGRESS_SERVICE_HISTORY")
    fun removeProgressServiceHistory(state: AppState, payload: ProgressServiceHistory): AppState =
            state.copy(progressServiceHistories = state.progressServiceHistories - payload.id)

    @Reduce(action = "SYNC_ERROR_PROGRESS_SERVICE_HISTORY")
    fun syncErrorProgressServiceHistory(state: AppState, payload: ProgressServiceHistory): AppState {
        val history = state.progressServiceHistories[payload.id] ?: return state
        return setServiceHistory(state, history.copy(syncError = true))
    }

    /**
     * Copy-then-put, as in setService, applied to service histories.
     */
    private fun setServiceHistory(state: AppState, history: ProgressServiceHistory): AppState =
            state.copy(progressServiceHistories = LinkedHashMap(state.progressServiceHistories).apply { put(history.id, history) })
    // endregion
}
