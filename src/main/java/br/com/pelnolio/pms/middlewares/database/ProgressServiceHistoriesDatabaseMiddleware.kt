/*
 * Keeps stored ProgressServiceHistory records in step with the state. Each handled action re-puts
 * every history that shares the affected progressServiceId, then makes the base change, delete or
 * remove call. The id comes from the payload's own history, from a CreatePayload whose content is
 * a ProgressService, or from a CREATED_RECORD of a new ProgressService. Two overloads split the
 * work: the Any? one checks the type and unwraps the id, and the Int one scans
 * state.progressServiceHistories and saves the matches in one putAll.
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
import com.pelnolio.pms.sync.models.ProgressService
import com.pelnolio.pms.sync.models.ProgressServiceHistory
import com.pelnolio.pms.sync.models.base.FlexibleEditable
import com.pelnolio.pms.sync.storage.objectbox.ObjectBox

class ProgressServiceHistoriesDatabaseMiddleware: BaseFetchMiddleware<ProgressServiceHistory>() {
    override val clazz: Class<ProgressServiceHistory>
        get() = ProgressServiceHistory::class.java
    override val syncContentType = "progress_service_histories"

    @AfterActions(filter = [
        "UPDATE_PROGRESS_SERVICE_HISTORY",
        "UPDATED_PROGRESS_SERVICE_HISTORY",
        "CREATE_PROGRESS_SERVICE_HISTORY",
        "CREATE_DRAFT_PROGRESS_SERVICE_HISTORY",
        "CREATED_PROGRESS_SERVICE_HISTORY",
        "SYNC_ERROR_PROGRESS_SERVICE_HISTORY"
        ])
    fun changeProgressServiceHistory(state: AppState, action: Action<*>) {
        val payload = action.payload

        // A CreatePayload counts only when its content is a ProgressService, and a NewItemPayload
        // only when its newItem is a ProgressServiceHistory. Any other payload re-puts nothing.
        if (payload is ProgressServiceHistory) {
            updateAllProgressServiceHistories(state, payload.progressServiceId)
        } else if(payload is CreatePayload<*>) {
            val content = payload.content
            if (content is ProgressService) {
                updateAllProgressServiceHistories(state, content.id)
            }
        } else if (payload is NewItemPayload<*>) {
            // newItem is star-projected, so this call resolves to the Any? overload rather than
            // the Int one.
            updateAllProgressServiceHistories(state, payload.newItem)
        }

        // This is called for every payload, including unmatched ones and null.
        changeContent(state, payload)
    }

    @AfterActions(filter = [
        "CREATED_RECORD"
        ])
    fun updateProgressServiceHistoriesByProgressServiceCreated(
        state: AppState,
        action: Action<NewItemPayload<FlexibleEditable>>
    ) {
        val payload = action.payload ?: return

        // CREATED_RECORD carries any new record; only a ProgressService has histories keyed to its
        // id.
        if (payload.newItem !is ProgressService) {
            return
        }

        updateAllProgressServiceHistories(state, payload.newItem.id)
    }

    @AfterAction(action = "DELETE_PROGRESS_SERVICE_HISTORY")
    fun deleteHistories(state: AppState, action: Action<ProgressServiceHistory>) {
        val payload = action.payload ?: return
        // The siblings are re-put before deleteContent receives the payload and the state.
        updateAllProgressServiceHistories(state, payload.progressServiceId)

        deleteContent(state, payload)
    }

    @BeforeAction(action = "DELETE_DRAFT_PROGRESS_SERVICE_HISTORY")
    fun deleteDraftHistories(state: AppState, action: Action<ProgressService>) {
        val payload = action.payload ?: return
        val histories = arrayListOf<ProgressServiceHistory>()

        for (history in state.progressServiceHistories.values) {
            // Keeps only drafts of the given service. For service 4, a draft of 4 is deleted,
            // while a non-draft of 4 or a draft of 5 stays.
            if (history.progressServiceId != payload.id || !history.draft) {
                continue
            }

            histories.add(history)
        }

        // Deletion follows the scan, so the state's map is not being iterated while deleteContent
        // runs.
        for (history in histories) {
            deleteContent(state, history)
        }
    }

    @AfterAction(action = "REMOVE_PROGRESS_SERVICE_HISTORY")
    fun removeProgressServiceHistory(state: AppState, action: Action<ProgressServiceHistory>) {
        val payload = action.payload ?: return
        updateAllProgressServiceHistories(state, payload.progressServiceId)

        // removeContent takes only the item, and runs after its siblings are re-put.
        removeContent(payload)
    }

    private fun updateAllProgressServiceHistories(state: AppState, content: Any?) {
        // Anything else, null included, is ignored.
        if (content is ProgressServiceHistory) {
            updateAllProgressServiceHistories(
                state,
                content.progressServiceId
            )
        }
    }

    private fun updateAllProgressServiceHistories(state: AppState, progressServiceId: Int) {
        // Matches on progressServiceId, so id 4 keeps the histories of service 4 only. An empty
        // list is still passed to putAll.
        val histories = arrayListOf<ProgressServiceHistory>()

        for (history in state.progressServiceHistories.values) {
            if (history.progressServiceId != progressServiceId) {
                continue
            }

            histories.add(history)
        }


        putAll(histories)
    }

    private fun updateProgressService(state: AppState, progressServiceId: Int) {
        val progressService = state.progressServices[progressServiceId] ?: return

        log("Update progress service by progress service history")
        ObjectBox.boxStore?.boxFor(ProgressService::class.java)
            ?.put(progressService)
    }

    private fun updateProgress(state: AppState, progressServiceId: Int) {
        val progressService = state.progressServices[progressServiceId] ?: return
        val progress = state.progresses[progressService.progressId] ?: return

        ObjectBox.boxStore?.boxFor(Progress::class.java)?.put(progress)
    }
}
