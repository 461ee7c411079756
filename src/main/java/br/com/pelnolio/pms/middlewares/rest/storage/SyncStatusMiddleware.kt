/*
 * Keeps sync status information in the store up to date. A REQUEST_FAILED action leads to a call
 * to requestSyncStatusUpdate. After REQUEST_SYNC_STATUS_UPDATE or ASYNC_COMPLETED, storage is
 * queried for the "sync_error", "dirty" and "discard" status maps, and the three maps are saved
 * through saveSyncStatus.
 */
package br.com.pelnolio.pms.middlewares.rest.storage

import br.com.pelnolio.pms.actions.ActionCreator
import com.github.alsadex.redukt.actions.Action
import com.github.alsadex.redukt.middlewares.AfterAction
import com.github.alsadex.redukt.middlewares.AfterActions
import com.github.alsadex.redukt.middlewares.BaseAnnotatedMiddleware
import com.pelnolio.pms.sync.models.AppState
import com.pelnolio.pms.sync.models.payloads.SyncStatusPayload
import com.pelnolio.pms.sync.storage.objectbox.SyncStatusQueries

class SyncStatusMiddleware : BaseAnnotatedMiddleware<AppState>() {

    @AfterAction(action = "REQUEST_FAILED")
    fun requestSyncStatusAfterRequestFailed(state: AppState, action: Action<*>) {
        ActionCreator.instance.requestSyncStatusUpdate()
    }

    @AfterActions(
            filter = ["REQUEST_SYNC_STATUS_UPDATE", "ASYNC_COMPLETED"])
    fun requestSyncStatusSearch(state: AppState, action: Action<*>) {
        // The three maps are passed by position, so their order must match the SyncStatusPayload
        // constructor.
        val payload = SyncStatusPayload(
                SyncStatusQueries.getStatusMap("sync_error"),
                SyncStatusQueries.getStatusMap("dirty"),
                SyncStatusQueries.getStatusMap("discard")
        )
        ActionCreator.instance.saveSyncStatus(payload)
    }
}
