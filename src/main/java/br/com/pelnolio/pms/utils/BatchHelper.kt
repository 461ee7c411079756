/*
 * Merges a batch of synced records into local ObjectBox storage and works out the next sync date
 * for that batch name. saveContent loads the stored records matching the batch ids and prepares
 * the incoming data with verifySyncedData. It then merges the data through reduceList, which
 * decides each record with shouldUpdate, drops inactive ids, persists the records and the date,
 * and finally invokes the callback. The sync date advances through getLastSync past the updatedAt
 * of each applied record and inactive item. reduce does a similar merge on in-memory AppState maps
 * without touching storage.
 */
package br.com.pelnolio.pms.utils

import br.com.pelnolio.pms.models.extensions.getLastSync
import br.com.pelnolio.pms.reducers.helpers.InspectReducerHelper
import br.com.pelnolio.pms.reducers.helpers.ReducerHelper
import com.pelnolio.pms.commons.utils.DateHelper
import com.pelnolio.pms.sync.api.pms.model.BatchContent
import com.pelnolio.pms.sync.models.AppState
import com.pelnolio.pms.sync.models.Inactive
import com.pelnolio.pms.sync.models.Inspect
import com.pelnolio.pms.sync.models.LookupFieldsValue
import com.pelnolio.pms.sync.models.base.Model
import com.pelnolio.pms.sync.storage.objectbox.ObjectBox
import com.pelnolio.pms.sync.storage.objectbox.utils.MapUtils
import java.util.Date

object BatchHelper {

    fun <T> saveContent(
            clazz: Class<T>,
            state: AppState,
            content: BatchContent<T>,
            callback: (actualContentMap: Map<Int, T>, syncDate: Date) -> Unit) {
        // Items that are neither Model nor LookupFieldsValue contribute id 0 to this list.
        val ids = getBatchContentIds(content)
        var actualContentMap: MutableMap<Int, T> = MapUtils.toMap(ObjectBox.getByIds(clazz, ids))
        var lastSyncDate = state.getLastSync(content.name)
        val contentReduced = verifySyncedData(state, content)

        // The lambda runs once after merging: it pushes lastSyncDate past every inactive item's
        // updatedAt and replaces actualContentMap with a copy lacking inactive ids, so those
        // entries are absent from the putAll below.
        reduceList(actualContentMap, contentReduced, lastSyncDate) { actualMap, lastSync ->
            lastSyncDate = inactiveLastSyncDate(content.inactives, lastSync)
            actualMap.filter { !content.inactives.associateBy { inactiveItem -> inactiveItem.id }.containsKey(it.key) }
                    .also { newActualMap -> actualContentMap = newActualMap.toMutableMap() }
        }
        // Records are stored first, then the sync date, then the callback receives the same map
        // and date.
        ObjectBox.putAll(actualContentMap.values.toList(), clazz)
        ObjectBox.saveSyncDate(content.name, lastSyncDate)
        callback(actualContentMap, lastSyncDate)
    }

    /**
     * Works on a copy, so the state's own map is unchanged; the entry for name is added or
     * replaced.
     */
    fun syncDates(state: AppState, syncDate: Date, name: String): Map<String, Date> {
        val syncDates = state.lastSyncDates.toMutableMap()
        syncDates[name] = syncDate
        return syncDates
    }

    fun <T> getBatchContentIds(content: BatchContent<T>): List<Long> {
        val ids: MutableList<Long> = mutableListOf()
        content.data.forEach {
            ids.add(when (it) {
                is Model -> it.id.toLong()
                is LookupFieldsValue -> it.eavColumnId.toLong()
                else -> 0L
            })
        }
        return ids.toList()
    }

    /**
     * Chooses preparation by batch name: inspections get uuids and then picture local paths, the
     * three progress/scope batches get picture local paths only, and any other name passes through
     * unchanged.
     */
    fun <T> verifySyncedData(state: AppState, batchContent: BatchContent<T>): List<T> {
        return when (batchContent.name) {
            "inspections" -> {
                (batchContent.data as? List<Inspect>)?.let {
                    val inspections = InspectReducerHelper.assigningUuids(it, state)
                    ReducerHelper.assigningPictureLocalPath(inspections, state) as MutableList<T>
                } ?: batchContent.data
            }
            "progress_services",
            "scopes",
            "progresses" -> {
                (batchContent.data as? MutableList<Model>)?.let {
                    ReducerHelper.assigningPictureLocalPath(it, state) as MutableList<T>
                } ?: batchContent.data
            }
            else -> {
                batchContent.data
            }
        }
    }

    fun <T> reduceList(
            actualMap: MutableMap<Int, T>,
            content: List<T>,
            lastSync: Date,
            callback: (actualMap: Map<Int, T>, lastSyncDate: Date) -> Unit
    ) {
        var newLastSyncDate = lastSync
        // Only Model items are merged; any other item is skipped and never enters actualMap.
        content.forEach {
            if (it is Model) {
                val oldData = actualMap[it.id]
                if (shouldUpdate(oldData, it)) {
                    actualMap[it.id] = it
                    // Example: lastSync 10:00:00.000 and updatedAt 10:05:00.000 give 10:05:00.001.
                    newLastSyncDate = getLastSync(newLastSyncDate, it.updatedAt)
                }
            }
        }
        callback(actualMap, newLastSyncDate)
    }

    fun <T> shouldUpdate(old: T?, new: T): Boolean {
        return if (old is Model && new is Model) {
            // A stored record pending destroy is never replaced; a clean one always is, and a
            // dirty one only by an incoming dirty record. Non-Model values always update.
            !old.pendingDestroy && (!old.dirty || old.dirty && new.dirty)
        } else {
            true
        }
    }

    /**
     * Copies the map, adds unseen ids and replaces existing entries unless the current one is
     * dirty, then builds the new AppState from the merged map via the lambda.
     */
    fun <T : Model> reduce(
            appStateMap: Map<Int, T>,
            content: List<T>,
            appState: (Map<Int, T>) -> AppState): AppState {
        val actualMap: MutableMap<Int, T> = appStateMap.toMutableMap()
        content.forEach {
            //Update just if the current element isn't dirty
            val current = actualMap[it.id]
            if (current == null || !current.dirty)
                actualMap[it.id] = it
        }
        return appState(actualMap)
    }

    fun inactiveLastSyncDate(inactives: List<Inactive>, lastSync: Date?): Date {
        // A null start date becomes the epoch.
        var newLastSync = lastSync ?: DateHelper.epoch
        inactives.forEach {
            newLastSync = getLastSync(newLastSync, it.updatedAt)
        }
        return newLastSync
    }

    fun getLastSync(lastSync: Date?, newLastSync: Date?): Date {
        val old = lastSync ?: DateHelper.epoch
        val new = newLastSync ?: DateHelper.epoch
        // Equal or older stored dates yield the newer date plus 1 ms: old 1000 and new 1000 give
        // 1001, while old 2000 and new 1000 keep 2000; nulls count as the epoch.
        return if (old.before(new) || old == new) {
            Date(new.time + 1)
        } else {
            old
        }
    }
}
