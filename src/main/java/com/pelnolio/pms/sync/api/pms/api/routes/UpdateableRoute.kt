/*
 * Adds an update operation to readable routes. An item is sent only when it is dirty, has no sync
 * error and, for FlexibleEditable items, has no empty required fields; otherwise failed is called
 * and nothing is sent. The update's response handler receives a block that calls get with the same
 * callbacks.
 */
package com.pelnolio.pms.sync.api.pms.api.routes

import android.util.Log

import com.pelnolio.pms.commons.error.HttpNotification
import com.pelnolio.pms.sync.models.Subproject
import com.pelnolio.pms.sync.models.base.FlexibleEditable
import com.pelnolio.pms.sync.models.base.Model

import retrofit2.Call

abstract class UpdateableRoute<T : Model>(
    credentials: String,
    subProject: Subproject?
) : ReadableRoute<T>(credentials, subProject) {

    fun update(
        item: T,
        success: (T) -> Unit,
        failed: () -> Unit,
        error: (t: HttpNotification) -> Unit
    ) {
        if (!isDirty(item, failed)) {
            return
        }
        if (hasEmptyFields(item, failed, "update")) {
            return
        }
        // Subclasses supply the Call through updateCall; its String reply is not used as the new
        // item.
        updateCall(item.id, item)
            .enqueue(handleResponse(error) { get(item, success, failed, error) })
    }

    private fun isDirty(item: T, failed: () -> Unit): Boolean {
        // Example: an item with dirty true and syncError true still fails here, so items marked
        // with a sync error are not resent.
        if (!item.dirty || item.syncError) {
            Log.e(
                CreatableRoute::class.java.simpleName,
                "Cannot sync to server to update ${item.javaClass.simpleName}, id: ${item.id}, dirty: ${item.dirty}, sync error: ${item.syncError}"
            )

            failed()
            return false
        }

        return true
    }

    protected fun hasEmptyFields(item: T, failed: () -> Unit, action: String): Boolean {
        // Items that are not FlexibleEditable always pass this check.
        if (item is FlexibleEditable && item.getRequiredEmptyFields().isNotEmpty()) {

            Log.e(
                CreatableRoute::class.java.simpleName,
                "Cannot sync to server to $action ${item.javaClass.simpleName} because it has empty required fields, id: ${item.id}, dirty: ${item.dirty}, sync error: ${item.syncError}"
            )

            failed()
            return true
        }

        return false
    }

    abstract fun updateCall(id: Int, item: T): Call<String>
}
