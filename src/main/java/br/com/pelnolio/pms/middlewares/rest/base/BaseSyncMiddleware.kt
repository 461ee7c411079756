/*
 * Pushes local changes of one model type to the server, one item at a time. sync fills itemsQueue
 * with the syncable items and startSync takes the first one. The flags on each item choose
 * discard, delete, create or copy, update, or skip. Every path ends in a callback that removes the
 * item from the queue and then starts the next item. syncIdsInProgress stops a second request for
 * an id whose request has not finished, and the responses are dispatched as actions named by
 * getActionName.
 */
package br.com.pelnolio.pms.middlewares.rest.base

import android.content.Context
import android.util.Log

import br.com.pelnolio.pms.models.payloads.NewItemPayload

import com.github.alsadex.redukt.actions.Action
import com.pelnolio.pms.commons.error.HttpNotification
import com.pelnolio.pms.sync.api.pms.api.routes.CreatableRoute
import com.pelnolio.pms.sync.api.pms.api.routes.ReadableRoute
import com.pelnolio.pms.sync.api.pms.api.routes.RemovableRoute
import com.pelnolio.pms.sync.models.AppState
import com.pelnolio.pms.sync.models.base.UpdatableModel

abstract class BaseSyncMiddleware<T : UpdatableModel>(context: Context) :
    BaseSyncPicturesMiddleware<T>(context) {
    private var tag: String = BaseSyncMiddleware::class.java.simpleName

    /**
     * A non-empty queue means a run is in progress.
     */
    val itemsQueue = mutableSetOf<T>()

    /**
     * Holds the ids of items whose create, copy, update or discard request has not finished.
     * Delete requests do not add to it.
     */
    val syncIdsInProgress = mutableSetOf<Int>()

    private val createAction = getActionName("create")
    private val createdAction = getActionName("created")
    private val copyAction = getActionName("copy")
    private val copiedAction = getActionName("copied")
    private val updateAction = getActionName("update")
    private val updatedAction = getActionName("updated")
    private val discardAction = getActionName("discard")
    private val removeAction = getActionName("remove")

    private val syncErrorAction = getActionName("sync_error")

    fun sync(state: AppState, list: Collection<T>) {
        // A call made during a run is ignored. Its items are not merged into the current run.
        if (itemsQueue.isNotEmpty()) {
            Log.d(tag, "Sync ${getContentType()} is in progress, ${itemsQueue.size} items")
            return
        }

        if (list.isEmpty()) {
            Log.d(tag, "The list of ${getContentType()} is empty")
            return
        }

        // If no item is syncable, the queue stays empty and startSync returns at once.
        itemsQueue.addAll(list.filter { it.isSyncable() })

        Log.d(tag, "Start sync ${getContentType()}, ${itemsQueue.size} items")

        startSync(state)
    }

    // Syncs queued items one at a time; each finished item triggers the next one.
    private fun startSync(state: AppState) {
        if (itemsQueue.isEmpty()) {
            return
        }

        // mutableSetOf keeps insertion order, so items are synced in the order they were queued.
        sync(state, itemsQueue.firstOrNull()) {
            if (itemsQueue.remove(it)) {
                syncIdsInProgress.remove(it.id)
                startSync(state)
            } else {
                // If the finished item is no longer queued, both sets are emptied and the run
                // stops.
                syncIdsInProgress.clear()
                itemsQueue.clear()
            }
        }
    }

    private fun sync(state: AppState, content: T?, callback: (T) -> Unit) {
        if (content == null) {
            return
        }

        when {
            // The order sets priority. An item flagged both discard and pendingDestroy is only
            // discarded.
            content.discard -> callDiscard(state, content, callback)
            content.pendingDestroy -> callDelete(state, content, callback)
            else -> syncAddAndUpdate(state, content, callback)
        }
    }

    private fun syncAddAndUpdate(state: AppState, content: T, callback: (T) -> Unit) {
        when {
            // canAdd is checked before canCopy, so an item that passes both is created rather than
            // copied.
            content.canAdd() -> callCreate(state, createAction, createdAction, content, callback)
            content.canCopy() -> callCreate(state, copyAction, copiedAction, content, callback)
            content.canUpdate() -> callUpdate(state, content, callback)
            else -> callback(content)
        }
    }

    private fun callCreate(
        state: AppState,
        actionName: String,
        nextActionName: String,
        content: T,
        callback: (T) -> Unit
    ) {
        // If the route cannot create, the item is skipped without a request.
        val route = getRoute(state) as? CreatableRoute ?: return callback(content)

        // Create and copy need isCreated() to be true. callUpdate, callDiscard and callDelete need
        // it to be false.
        if (!content.isCreated()) {
            Log.e(tag, "Cannot create or copy an old ${content::class.java.simpleName}")
            callback(content)
            return
        }

        if (content.syncError) {
            Log.e(
                tag,
                "Cannot create or copy ${content::class.java.simpleName} with sync error flagged"
            )
            callback(content)
            return
        }

        // add returns false when the id is already in progress, so a duplicate is skipped without
        // a request.
        if (syncIdsInProgress.add(content.id)) {
            create(actionName, route, content) { newContent, httpNotification ->
                if (!handleError(content, httpNotification) && newContent != null) {
                    // The payload pairs the local id with the server's copy, which keeps the local
                    // uuid.
                    dispatch(
                        Action(
                            nextActionName,
                            payload = NewItemPayload(content.id, newContent.baseCopy(uuid = content.uuid))
                        )
                    )
                }

                callback(content)
            }
        } else {
            callback(content)
        }
    }

    private fun callUpdate(state: AppState, content: T, callback: (T) -> Unit) {
        if (content.isCreated()) {
            Log.e(tag, "Cannot update a new ${content::class.java.simpleName}")
            callback(content)
            return
        }

        // Only dirty items with no sync error flag are sent.
        if (!content.syncError && content.dirty) {
            if (syncIdsInProgress.add(content.id)) {
                update(updateAction, getRoute(state), content, handleResponse(content, updatedAction, callback))
            } else {
                callback(content)
            }
        } else {
            callback(content)
        }
    }

    private fun callDiscard(state: AppState, content: T, callback: (T) -> Unit) {
        if (content.isCreated()) {
            Log.e(tag, "Cannot discard a new ${content::class.java.simpleName}")
            callback(content)
            return
        }

        if (!content.discard) {
            callback(content)
            return
        }

        // Discard reads the item back from the server and dispatches the result as the update
        // action. The cast throws if the route is not a ReadableRoute.
        if (syncIdsInProgress.add(content.id)) {
            get(discardAction, getRoute(state) as ReadableRoute<T>, content, handleResponse(content, updateAction, callback))
        } else {
            callback(content)
        }
    }

    private fun callDelete(state: AppState, content: T, callback: (T) -> Unit) {
        val route = getRoute(state) as? RemovableRoute ?: return callback(content)

        if (content.isCreated()) {
            Log.w(tag, "Cannot delete a new ${content::class.java.simpleName}")
            callback(content)
            return
        }

        if (!content.pendingDestroy) {
            callback(content)
            return
        }

        // Unlike the other requests, delete is not tracked in syncIdsInProgress.
        remove(removeAction, route, content, handleResponse(content, removeAction, callback))
    }

    private fun handleResponse(
        content: T,
        action: String,
        callback: (T) -> Unit
    ): ((content: T?, error: HttpNotification?) -> Unit) {
        // The callback runs on success and on failure, so the queue always advances.
        return { newContent, httpNotification ->
            if (!handleError(content, httpNotification) && newContent != null) {
                dispatch(action, newContent)
            }

            callback(content)
        }
    }

    private fun handleError(content: T, httpNotification: HttpNotification?): Boolean {
        // Only non-server errors flag the item with sync_error. A server error only skips the
        // success dispatch.
        if (httpNotification != null && !httpNotification.isServerError()) {
            dispatch(syncErrorAction, content)
        }

        // Any notification counts as a failure.
        return httpNotification != null
    }

    private fun dispatch(action: String, content: T) {
        dispatch(Action(action, content))
    }
}
