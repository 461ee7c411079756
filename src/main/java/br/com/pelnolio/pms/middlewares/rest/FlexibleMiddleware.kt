/*
 * Base for middlewares that sync one kind of flexible record: subclasses supply the content names
 * and routes, while this class maps sync result prefixes to store action names. After a record is
 * created, updated or its save is confirmed, it looks the record up in the state and syncs its
 * pictures, but only when the record belongs to this subclass's type.
 */
package br.com.pelnolio.pms.middlewares.rest

import android.content.Context

import br.com.pelnolio.pms.middlewares.rest.base.BaseSyncMiddleware
import br.com.pelnolio.pms.models.payloads.NewItemPayload

import com.github.alsadex.redukt.actions.Action
import com.github.alsadex.redukt.middlewares.AfterAction
import com.github.alsadex.redukt.middlewares.AfterActions
import com.pelnolio.pms.sync.models.AppState
import com.pelnolio.pms.sync.models.base.FlexibleEditable

abstract class FlexibleMiddleware<F : FlexibleEditable>(context: Context)
    : BaseSyncMiddleware<F>(context) {
    override fun getActionName(prefix: String): String {
        // Both "created" and "copied" map to CREATED_RECORD, so copies take the same path as new
        // records; the server copy of a discarded record ("update") replaces it as UPDATED_RECORD.
        // Unlisted prefixes fall back to the base naming.
        return when(prefix) {
            "sync_error" -> "SYNC_ERROR"
            "created", "copied" -> "CREATED_RECORD"
            "update", "updated" -> "UPDATED_RECORD"
            "remove" -> "REMOVE_LOCAL_RECORD"
            else -> super.getActionName(prefix)
        }
    }

    @AfterAction(action = "CREATED_RECORD")
    fun syncAfterRecordCreated(state: AppState, action: Action<*>) {
        // The new item comes from a NewItemPayload; any other payload type yields null here.
        val flexible = (action.payload as? NewItemPayload<*>)?.newItem as FlexibleEditable?
        val record = getRecord(state, flexible) ?: return
        syncPictures(state, record)
    }

    @AfterActions(filter = arrayOf("UPDATE_RECORD", "CONFIRM_SAVE"))
    fun syncPictures(state: AppState, action: Action<*>) {
        val flexible = action.payload as? FlexibleEditable
        val record = getRecord(state, flexible) ?: return
        syncPictures(state, record)
    }

    /**
     * These handlers run in every subclass, so the flexibleName() check keeps each middleware to
     * its own records; an inspection named "inspections" passes only in InspectsMiddleware, and
     * other subclasses return null.
     */
    private fun getRecord(state: AppState, flexible: FlexibleEditable?): F? {
        val found = state.getFlexible(flexible) ?: return null
        if (found.flexibleName() != getSyncContentType()) return null
        return found as F
    }

    /**
     * Must equal the flexibleName() of this middleware's records; it is a separate value from
     * getContentType().
     */
    abstract fun getSyncContentType(): String
}
