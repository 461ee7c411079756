/*
 * Binds the database helpers to named actions through annotation filters, so that stored flexible
 * records follow the state. After-action handlers read the state as it stands once the action has
 * been applied. clearPendingItems runs before CLEAR_DRAFTS, while the draft ids can still be read
 * from state. Records that are saved by uuid also get their children saved through putChildren, a
 * hook that does nothing unless a subclass overrides it. fetchRecord works the other way round and
 * loads a stored record back into state by dispatching an action.
 */
package br.com.pelnolio.pms.middlewares.database.base

import br.com.pelnolio.pms.actions.ActionCreator
import br.com.pelnolio.pms.models.extensions.getDrafts
import br.com.pelnolio.pms.models.payloads.NewItemPayload

import com.github.alsadex.redukt.actions.Action
import com.github.alsadex.redukt.middlewares.AfterAction
import com.github.alsadex.redukt.middlewares.AfterActions
import com.github.alsadex.redukt.middlewares.BeforeAction
import com.pelnolio.pms.sync.api.pms.model.SyncConstants
import com.pelnolio.pms.sync.models.AppState
import com.pelnolio.pms.sync.models.base.FlexibleEditable
import com.pelnolio.pms.sync.storage.objectbox.Queries

/**
 * Base middleware for all [FlexibleEditable] objects
 */
abstract class FlexibleDatabaseMiddleware<F : FlexibleEditable> : BaseFetchMiddleware<F>() {

    @AfterActions(filter = ["UPDATE_FLEXIBLE_FIELD", "ADD_FLEXIBLE_COMMENT", "SAVE_PICTURE_COMMENT",
        "REMOVE_LOCAL_PICTURE", "UPLOAD_PICTURE_STARTED", "UPLOAD_PICTURE_SUCCESS", "UPLOAD_PICTURE_FAILED",
        "UPLOAD_SIGNATURE_STARTED", "UPLOAD_SIGNATURE_SUCCESS", "UPLOAD_SIGNATURE_FAILED", "PUT_RECORD"])
    /**
     * Every listed action shares the payload type dispatch in changeContent.
     */
    fun changeFlexible(state: AppState, action: Action<*>) {
        changeContent(state, action.payload)
    }

    @AfterActions(filter = ["CREATE_RECORD", "DUPLICATE_RECORD", "UPDATE_RECORD", "FORMULAS_CALCULATED",
        "UPDATED_RECORD", "CONFIRM_SAVE"])
    fun createRecord(state: AppState, action: Action<*>) {
        // The payload must be a FlexibleEditable, or the cast throws ClassCastException.
        putRecord(state, action.payload as FlexibleEditable)
    }

    @Suppress("UNCHECKED_CAST")
    @AfterAction(action = "CREATE_MULTIPLE_RECORDS")
    fun createMultipleRecords(state: AppState, action: Action<*>) {
        (action.payload as? List<FlexibleEditable>)?.forEach {
            putRecord(state, it)
        }
    }

    private fun putRecord(state: AppState, payload: FlexibleEditable) {
        // The record is found in state by uuid and saved under that state copy's id. If no record
        // matches, nothing is written.
        state.getRecordByUuid(payload)?.let {
            putContent(state, it.id)
            putChildren(state, it)
        }
    }

    @AfterAction(action = "CREATED_RECORD")
    fun createdRecord(state: AppState, action: Action<F>) {
        val payload = action.payload as NewItemPayload<*>
        // If newItem is not a FlexibleEditable, the handler returns before any database change.
        val editable = payload.newItem as? FlexibleEditable ?: return
        changeContent(state, payload)
        putChildren(state, editable)
    }

    @AfterAction(action = "DISCARD_RECORD")
    fun discardRecord(state: AppState, action: Action<F>) {
        discardContent(state, action.payload)
    }

    @AfterAction(action = "DELETE_RECORD")
    fun deleteRecord(state: AppState, action: Action<F>) {
        deleteContent(state, action.payload)
    }

    @AfterAction(action = "REMOVE_LOCAL_RECORD")
    fun removeLocalRecord(state: AppState, action: Action<F>) {
        removeContent(action.payload)
    }

    @AfterAction(action = "FETCH_RECORD")
    fun fetchRecord(state: AppState, action: Action<Int>) {
        action.payload?.let {
            // The record is read from the database by id and dispatched with putRecord, so that
            // state gets the stored copy.
            getContentDatabase(it)?.let { content ->
                ActionCreator.instance.putRecord(content)
            }
        }
    }

    @Suppress("UNCHECKED_CAST")
    @BeforeAction(action = "CLEAR_DRAFTS")
    fun clearPendingItems(state: AppState, action: Action<String>) {
        val type = action.payload ?: return
        // The type string is mapped to an entity class, and each draft id for that type is removed
        // from that class.
        val clazz = SyncConstants.converter(type)

        state.getDrafts(type)?.forEach {
            remove(id = it, clazz = clazz as Class<F>)
        }
    }

    @AfterAction(action = "SYNC_ERROR")
    fun syncError(state: AppState, action: Action<F>) {
        // The state's flexible for the payload is stored again. A null lookup is ignored by
        // changeContent.
        changeContent(state, state.getFlexible(action.payload))
    }

    @Suppress("UNCHECKED_CAST")
    private fun getContentDatabase(id: Int): F? {
        // Returns the first match, or null if no row has this id.
        return Queries.getFlexible(clazz, intArrayOf(id)).firstOrNull() as F?
    }

    open fun putChildren(state: AppState, parent: FlexibleEditable) {
    }
}
