/*
 * Keeps stored ProgressHistory records in step with the state. Each handler scans
 * state.progressHistories for one progressId and re-puts every matching history, then makes the
 * base change, delete or remove call. When a history is created under a Progress, that Progress is
 * also written straight to ObjectBox. The cancel and draft handlers gather their matches first and
 * remove them afterwards.
 */
package br.com.pelnolio.pms.middlewares.database

import br.com.pelnolio.pms.middlewares.database.base.BaseFetchMiddleware
import br.com.pelnolio.pms.models.payloads.CreatePayload
import br.com.pelnolio.pms.models.payloads.NewItemPayload

import com.github.alsadex.redukt.actions.Action
import com.github.alsadex.redukt.middlewares.AfterAction
import com.github.alsadex.redukt.middlewares.AfterActions
import com.github.alsadex.redukt.middlewares.BeforeAction
import com.pelnolio.pms.sync.models.AppState
import com.pelnolio.pms.sync.models.Progress
import com.pelnolio.pms.sync.models.ProgressHistory
import com.pelnolio.pms.sync.models.base.FlexibleEditable
import com.pelnolio.pms.sync.storage.objectbox.ObjectBox

class ProgressHistoriesDatabaseMiddleware: BaseFetchMiddleware<ProgressHistory>() {
    public override val clazz: Class<ProgressHistory>
        get() = ProgressHistory::class.java
    override val syncContentType = "progress_histories"

    @AfterActions(filter = [
        "CREATE_PROGRESS_HISTORY",
        "CREATE_DRAFT_PROGRESS_HISTORY",
        "CREATED_PROGRESS_HISTORY",
        "UPDATE_PROGRESS_HISTORY",
        "UPDATED_PROGRESS_HISTORY",
        "SYNC_ERROR_PROGRESS_HISTORY"
        ])
    fun changeProgressHistory(state: AppState, action: Action<*>) {
        val payload = action.payload

        // A bare history re-puts only its siblings. A CreatePayload whose content is a Progress,
        // or a NewItemPayload, also writes the Progress. The newItem is cast to ProgressHistory,
        // so any other type throws.
        if (payload is ProgressHistory) {
            updateAllProgressHistories(state, payload.progressId)
        } else if(payload is CreatePayload<*>) {
            val content = payload.content
            if (content is Progress) {
                updateProgressHistoriesAndProgress(state, content.id)
            }
        } else if (payload is NewItemPayload<*>) {
            updateProgressHistoriesAndProgress(
                state,
                (payload.newItem as ProgressHistory).progressId
            )
        }

        // This runs for every payload, including ones no branch matched, so changeContent always
        // sees the raw payload.
        changeContent(state, payload)
    }

    @AfterAction(action = "CREATED_RECORD")
    fun createdProgress(
        state: AppState,
        action: Action<NewItemPayload<FlexibleEditable>>
    ) {
        val payload = action.payload ?: return

        // CREATED_RECORD fires for any record type; only a new Progress has histories to re-put
        // here.
        if (action.payload?.newItem !is Progress) {
            return
        }

        updateAllProgressHistories(state, payload.newItem.id)
    }

    @BeforeAction(action = "DELETE_DRAFT_PROGRESS_HISTORY")
    fun deleteDraftHistories(state: AppState, action: Action<Progress>) {
        val payload = action.payload ?: return
        // Only drafts of the given progress are collected. For progress 7, a non-draft history of
        // 7 and a draft of 8 both stay.
        val histories = arrayListOf<ProgressHistory>()

        for (history in state.progressHistories.values) {
            if (history.progressId != payload.id || !history.draft) {
                continue
            }

            histories.add(history)
        }

        // Removal runs after the scan, so state.progressHistories is not being iterated while
        // removeContent runs.
        for (history in histories) {
            removeContent(history)
        }
    }

    @BeforeAction(action = "CANCEL_PROGRESS")
    fun deleteHistoriesByCanceledProgress(state: AppState, action: Action<Progress>) {
        val payload = action.payload ?: return
        // Unlike the draft case, every history of the canceled progress is collected, whether it
        // is a draft or not.
        val histories = ArrayList<ProgressHistory>()

        for (history in state.progressHistories.values) {
            if (history.progressId != payload.id) {
                continue
            }

            histories.add(history)
        }

        for (history in histories) {
            removeContent(history)
        }
    }

    @AfterAction(action = "DELETE_PROGRESS_HISTORY")
    fun deleteProgressHistory(state: AppState, action: Action<ProgressHistory>) {
        val payload = action.payload ?: return
        // The siblings are re-put first, then the history goes to deleteContent together with the
        // state.
        updateAllProgressHistories(state, payload.progressId)

        deleteContent(state, payload)
    }

    @AfterAction(action = "REMOVE_PROGRESS_HISTORY")
    fun removeProgressHistory(state: AppState, action: Action<ProgressHistory>) {
        val payload = action.payload ?: return
        updateAllProgressHistories(state, payload.progressId)

        removeContent(payload)
    }

    private fun updateProgressHistoriesAndProgress(state: AppState, progressId: Int) {
        updateAllProgressHistories(state, progressId)
        updateProgress(state, progressId)
    }

    private fun updateAllProgressHistories(state: AppState, progressId: Int) {
        // Filters by progressId and puts each match one by one. With histories of progress 7 and
        // 9, id 7 puts only the ones of 7; no match means no put.
        val histories = arrayListOf<ProgressHistory>()

        for (history in state.progressHistories.values) {
            if (history.progressId != progressId) {
                continue
            }

            histories.add(history)
        }

        for (history in histories) {
            put(history)
        }
    }

    private fun updateProgress(state: AppState, progressId: Int) {
        val progress = state.progresses[progressId] ?: return

        // Both safe calls skip the write when boxStore is null; a progress absent from state has
        // already returned above.
        ObjectBox.boxStore?.boxFor(Progress::class.java)?.put(progress)
    }
}
