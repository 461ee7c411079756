package com.pelnolio.pms.sync.api.pms.api.routes

import android.util.Log
import com.pelnolio.pms.commons.error.HttpNotification
import com.pelnolio.pms.sync.models.Subproject
import com.pelnolio.pms.sync.models.base.Model
import retrofit2.Call

/**
 * Protects and upholds state management in all creation calls.
 *
 * @param credentials credentials of the user
 * @param subproject the subproject to filter
 * @constructor builds the creatable class
 */
abstract class CreatableRoute<T : Model>(
    credentials: String, subproject: Subproject?
) : UpdateableRoute<T>(credentials, subproject) {

    /**
     * Creates an entity on the remote data store.
     *
     * @param item the entity which has been locally marked as dirty in the data store
     * @param success provides the item from the call to the success callback
     * @param failure invoked when the item cannot be created on the remote data store
     * @param error provides the error information when the call fails
     */
    fun create(item: T, success: (T) -> Unit, failure: () -> Unit, error: (HttpNotification) -> Unit) {
        // isDirty already calls failure when it rejects the item, so this only returns.
        if (!isDirty(item, failure)) {
            return
        }

        // A null body calls neither success nor error.
        createCall(item).enqueue(handleResponse(error) {
            it?.let(success)
        })
    }

    /**
     * Determines whether the given item can be created, only when the item has been marked as
     * dirty.
     *
     * @param item the entity which has been locally marked as dirty in the data store
     * @param failure invoked when the item cannot be created on the remote data store
     * @return `true` if the local entity can be created on the remote data store
     */
    private fun isDirty(item: T, failure: () -> Unit): Boolean {
        // All three must hold: id ≤ 0, marked dirty, and no sync error. Otherwise the item is not
        // sent for creation.
        val notOnServer = item.id <= 0
        val dirty = item.dirty
        val syncError = item.syncError

        if (notOnServer && dirty && !syncError) {
            return true
        }

        // All three flags are logged so the rejected condition can be seen.
        Log.e(CreatableRoute::class.java.simpleName, "Cannot sync to server to create ${item::class.java.simpleName}, id: ${item.id}, dirty: ${item.dirty}, sync error: ${item.syncError}")
        failure()
        return false
    }

    /**
     * Overwrite Call<T> to create entity
     *
     * @param item the item to be created on the remote data store.
     * @return a Call<T> instance
     */
    abstract fun createCall(item: T): Call<T>
}
