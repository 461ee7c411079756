/*
 * Wraps one optional ObjectBox store and gives the app its reads, writes, removals and counts for
 * entity classes. Until build runs, or after close, the store is null and every method does
 * nothing beyond logging, or returns an empty list or zero. Reads pass their results through
 * PictureObjectBox so that entities with pictures come back with their pictures attached. Writes
 * save the pictures before the entities, and removals delete the linked pictures along with each
 * entity. The shared AppState is kept as the single record with id 1.
 */
package com.pelnolio.pms.sync.storage.objectbox

import android.content.Context
import android.util.Log

import com.pelnolio.pms.sync.api.pms.model.SyncConstants
import com.pelnolio.pms.sync.models.AppState
import com.pelnolio.pms.sync.models.Inactive
import com.pelnolio.pms.sync.models.MyObjectBox
import com.pelnolio.pms.sync.models.User

import io.objectbox.BoxStore
import io.objectbox.Property
import io.objectbox.query.QueryBuilder

import java.util.Date

object ObjectBox {

    /**
     * Only build and close can change this, so every operation below sees either the current store
     * or none.
     */
    var boxStore: BoxStore? = null
        private set

    /**
     * The application context is used so that the store does not hold on to a shorter-lived
     * Activity context.
     */
    fun build(context: Context) {
        boxStore = MyObjectBox.builder()
            .androidContext(context.applicationContext)
            .build()
    }

    /**
     * Takes a store that was built elsewhere instead of building a new one.
     */
    fun build(boxStore: BoxStore) {
        this.boxStore = boxStore
    }

    /**
     * After this, later calls act as if build had never been called, until build is called again.
     */
    fun close() {
        boxStore?.close()
        boxStore = null
    }

    // MARK: - Save/LoadAll

    fun saveSyncDate(name: String, lastSyncDate: Date) {
        // If no AppState with id 1 exists yet, the date is dropped. The copy keeps its id, so the
        // put overwrites that same record.
        val appStateBox = boxStore?.boxFor(AppState::class.java)
        val appState = appStateBox?.get(1L)
        appState ?: return
        appStateBox.put(
            appState.copy(
                lastSyncDates = appState.lastSyncDates+Pair(name,lastSyncDate)
            )
        )
    }

    fun saveLastUpdateNotice(lastUpdateNotice: Date) {
        val appStateBox = boxStore?.boxFor(AppState::class.java)
        val appState = appStateBox?.get(1L)
        appState ?: return
        appStateBox.put(
            appState.copy(
                lastUpdateNotice = lastUpdateNotice
            )
        )
    }

    /**
     * Skips offset results and returns at most limit results in query order. For example, offset
     * 20 and limit 10 gives the 21st to 30th objects.
     */
    fun <T> getAll(clazz: Class<T>, offset: Long, limit: Long): List<T> {
        val list = boxStore
            ?.boxFor(clazz)
            ?.query()
            ?.build()
            ?.find(offset, limit)

        log("Get all ${clazz.simpleName}, returned ${list?.size ?: 0} items")

        // A null result, from a missing store, becomes an empty list. Types without pictures come
        // back unchanged.
        return PictureObjectBox.loadPictures(boxStore, list, clazz) ?: emptyList()
    }


    /**
     * Reads only the ids, without loading the objects.
     */
    fun <T> getAllIds(
        clazz: Class<T>
    ): List<Long> {
        val query = boxStore
            ?.boxFor(clazz)
            ?.query()
            ?.build()

        return query?.findIds()?.toList() ?: emptyList()
    }

    fun <T> getByIds(clazz: Class<T>, ids: List<Long>): List<T> {
        if (ids.isEmpty()) return emptyList()

        val all = boxStore
            ?.boxFor(clazz)
            ?.get(ids)

        log("Get ${clazz.simpleName} by ids, returned ${all?.size ?: 0} items")

        return PictureObjectBox.loadPictures(boxStore, all, clazz) ?: emptyList()
    }

    /**
     * The callback receives the builder after the in-filter and may add more conditions. Its
     * returned builder is the one that gets built, and with no callback the filter alone is used.
     */
    fun <T> getByPropertyIds(
        clazz: Class<T>,
        property: Property<T>,
        ids: IntArray,
        callback: ((QueryBuilder<T>) -> QueryBuilder<T>)? = null
    ): List<T> {
        val box = boxStore
            ?.boxFor(clazz)
        val query = box?.query()
            ?.`in`(property, ids)
            ?.let {
                callback?.invoke(it) ?: it
            }
            ?.build()
        val list = query?.find()

        log("Get ${clazz.simpleName}, returned ${list?.size ?: 0} items")

        return PictureObjectBox.loadPictures(boxStore, list, clazz) ?: emptyList()
    }

    // MARK: - Save

    fun putState(state: AppState) {
        // The user is also put into its own User box, so it is stored there in addition to the
        // state.
        boxStore?.boxFor(AppState::class.java)?.put(state)
        state.user?.let {
            boxStore?.boxFor(User::class.java)?.put(it)
        }

        log("Put app state")
    }

    fun <T> putAll(
        list: List<T>,
        clazz: Class<T>,
    ) {
        if (list.isEmpty()) return

        // The pictures are stored before the entities they belong to.
        PictureObjectBox.putPictures(boxStore, list, clazz)

        boxStore
            ?.boxFor(clazz)
            ?.put(list)

        log("Put all ${clazz.simpleName}, count ${list.size}")
    }

    fun <T> put(item: T, clazz: Class<T>) {
        PictureObjectBox.putPictures(boxStore, item, clazz)

        boxStore
            ?.boxFor(clazz)
            ?.put(item)

        log("Put ${clazz.simpleName} item")
    }

    // MARK: - Remove

    fun removeAll(context: Context) {
        // The context argument is unused. Every object in every box is removed, pictures included.
        boxStore?.removeAllObjects()
    }

    fun <T> removeAll(inactives: List<Inactive>, clazz: Class<T>) {
        if (inactives.isNullOrEmpty()) return

        log("Remove ${inactives.size} inactives of ${clazz.simpleName}")

        // For each inactive, its pictures are removed first and then the object itself. Each
        // object removal writes its own log line.
        inactives.forEach {
            // Remove linked pictures
            PictureObjectBox.removePictures(boxStore, it.id, clazz)
            // Remove inactive
            remove(it.id, clazz)
        }
    }

    fun remove(name: String) {
        // Looks for a registered entity class equal to the class that SyncConstants.converter maps
        // the name to. If no class matches, nothing is removed.
        val clazz = boxStore
            ?.allEntityClasses
            ?.firstOrNull { it == SyncConstants.converter(name) } as? Class<*>
        clazz ?: return

        boxStore
            ?.boxFor(clazz)
            ?.removeAll()
    }

    fun <T> removeByIds(ids: List<Long>, clazz: Class<T>) {
        if (ids.isEmpty()) return

        boxStore
            ?.boxFor(clazz)
            ?.removeByKeys(ids)
        // Remove linked pictures
        ids.forEach {
            // The picture lookup takes an Int owner id, so each Long key is narrowed to Int.
            PictureObjectBox.removePictures(boxStore, it.toInt(), clazz)
        }
    }

    /**
     * The Int id is widened to the Long key that ObjectBox uses.
     */
    fun <T> remove(id: Int, clazz: Class<T>) {
        boxStore
            ?.boxFor(clazz)
            ?.remove(id.toLong())
        // Remove linked pictures
        PictureObjectBox.removePictures(boxStore, id, clazz)

        log("Remove ${clazz.simpleName} with id: $id")
    }

    /**
     * This removes every picture with this uuid, whatever object owns it.
     */
    fun removePicture(uuid: String) {
        PictureObjectBox.removePicture(boxStore, uuid)

        log("Remove picture with uuid: $uuid")
    }

    // MARK: - Count

    fun <T> count(clazz: Class<T>): Long {
        return boxStore
            ?.boxFor(clazz)
            ?.count() ?: 0
    }

    // MARK: - Log

    private fun log(message: String) {
        // The log tag and the message prefix are both this object's simple class name.
        Log.d("${javaClass.simpleName}", "<${javaClass.simpleName}> $message")
    }
}
