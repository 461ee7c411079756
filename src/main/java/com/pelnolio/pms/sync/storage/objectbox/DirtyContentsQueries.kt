/*
 * Loads the records of seven entity types that have any local change flag set. The shared flags
 * are dirty, discard, pendingDestroy and copied, and some types add their own. getDirtyList picks
 * a per-type helper by class, and each helper lists that type's flag properties. getDirties then
 * joins an equal-true condition for each flag with OR, optionally sorts, collects matching ids and
 * loads the entities through ObjectBox.getByIds. A class with no branch yields an empty list.
 */
package com.pelnolio.pms.sync.storage.objectbox

import android.util.Log
import com.pelnolio.pms.sync.models.EstimateService
import com.pelnolio.pms.sync.models.EstimateService_
import com.pelnolio.pms.sync.models.Inspect
import com.pelnolio.pms.sync.models.Inspect_
import com.pelnolio.pms.sync.models.Progress
import com.pelnolio.pms.sync.models.ProgressHistory
import com.pelnolio.pms.sync.models.ProgressHistory_
import com.pelnolio.pms.sync.models.ProgressService
import com.pelnolio.pms.sync.models.ProgressServiceHistory
import com.pelnolio.pms.sync.models.ProgressServiceHistory_
import com.pelnolio.pms.sync.models.ProgressService_
import com.pelnolio.pms.sync.models.Progress_
import com.pelnolio.pms.sync.models.Scope
import com.pelnolio.pms.sync.models.Scope_
import io.objectbox.Property

object DirtyContentsQueries {
    /**
     * The unchecked cast holds because each branch returns a list of the class it matched; for
     * example, Inspect::class.java gets List<Inspect>. Each call logs the class name and the
     * number found at debug level.
     */
    fun <T> getDirtyList(clazz: Class<T>): List<T> {
        val result: List<T> = when (clazz) {
            EstimateService::class.java -> getDirtyEstimateServices()
            Inspect::class.java -> getDirtyInspects()
            Scope::class.java -> getDirtyScopes()
            Progress::class.java -> getDirtyProgresses()
            ProgressHistory::class.java -> getDirtyProgressHistories()
            ProgressService::class.java -> getDirtyProgressServices()
            ProgressServiceHistory::class.java -> getDirtyProgressServiceHistories()
            else -> listOf()
        } as List<T>
        Log.d("DirtyContentsQueries", "Load dirties ${clazz.simpleName}, found ${result.size}")
        return result
    }

    private fun getDirtyEstimateServices(): List<EstimateService> {
        val properties = listOf(
            EstimateService_.dirty,
            EstimateService_.discard,
            EstimateService_.pendingDestroy,
            EstimateService_.copied
        )
        return getDirties(EstimateService::class.java, properties)
    }

    private fun getDirtyInspects(): List<Inspect> {
        // Inspects also match pendingApprove and pendingReject.
        val properties = listOf(
            Inspect_.dirty,
            Inspect_.discard,
            Inspect_.pendingDestroy,
            Inspect_.pendingApprove,
            Inspect_.pendingReject,
            Inspect_.copied
        )
        // Only inspects pass a sort, ordering by updatedAt ascending.
        return getDirties(Inspect::class.java, properties, Inspect_.updatedAt)
    }

    private fun getDirtyScopes(): List<Scope> {
        val properties = listOf(
            Scope_.dirty,
            Scope_.discard,
            Scope_.pendingDestroy,
            Scope_.copied
        )
        return getDirties(Scope::class.java, properties)
    }

    private fun getDirtyProgressHistories(): List<ProgressHistory> {
        val properties = listOf(
            ProgressHistory_.dirty,
            ProgressHistory_.discard,
            ProgressHistory_.pendingDestroy,
            ProgressHistory_.copied
        )
        return getDirties(ProgressHistory::class.java, properties)
    }

    private fun getDirtyProgresses(): List<Progress> {
        // Progress records also match pendingCancel.
        val properties = listOf(
            Progress_.dirty,
            Progress_.discard,
            Progress_.pendingDestroy,
            Progress_.pendingCancel,
            Progress_.copied
        )
        return getDirties(Progress::class.java, properties)
    }

    private fun getDirtyProgressServiceHistories(): List<ProgressServiceHistory> {
        val properties = listOf(
            ProgressServiceHistory_.dirty,
            ProgressServiceHistory_.discard,
            ProgressServiceHistory_.pendingDestroy,
            ProgressServiceHistory_.copied
        )
        return getDirties(ProgressServiceHistory::class.java, properties)
    }

    private fun getDirtyProgressServices(): List<ProgressService> {
        val properties = listOf(
            ProgressService_.dirty,
            ProgressService_.discard,
            ProgressService_.pendingDestroy,
            ProgressService_.copied
        )
        return getDirties(ProgressService::class.java, properties)
    }

    /**
     * The first property gets equal(true) and each later one is joined with or(). A list of
     * [dirty, discard] therefore builds dirty == true OR discard == true, and a row matches when
     * any flag is set. An empty list would add no condition and match every row.
     */
    private fun <T> getDirties(
        clazz: Class<T>,
        properties: List<Property<T>>,
        sort: Property<T>? = null
    ): List<T> {
        // With no open store the result is an empty list.
        val query = ObjectBox.boxStore?.boxFor(clazz)?.query() ?: return listOf()
        for ((index, value) in properties.withIndex()) {
            if (index == 0) {
                query.equal(value, true)
            } else {
                query.or().equal(value, true)
            }
        }
        if (sort != null) {
            query.order(sort)
        }
        // Only ids are collected here; the entities are loaded afterwards by ObjectBox.getByIds. A
        // null id array becomes an empty list.
        val ids = query.build().findIds()?.toList() ?: listOf()
        return ObjectBox.getByIds(clazz, ids)
    }
}
