/*
 * Collects, for the status flag named by statusType, the ids of flagged records and of their
 * parents, grouped under fixed keys. getStatusMap works upward: progress-service history leads to
 * progress services, which lead, together with progress history, to progresses and then to their
 * requests. Estimate services lead to scopes and their requests, and datasheets give their EAV
 * template ids. Each lookup uses a query builder that requires the status property to be true,
 * optionally widened by OR to a list of ids.
 */
package com.pelnolio.pms.sync.storage.objectbox

import com.pelnolio.pms.sync.models.Datasheet
import com.pelnolio.pms.sync.models.EstimateService
import com.pelnolio.pms.sync.models.Progress
import com.pelnolio.pms.sync.models.ProgressHistory
import com.pelnolio.pms.sync.models.ProgressService
import com.pelnolio.pms.sync.models.ProgressServiceHistory
import com.pelnolio.pms.sync.models.Scope

import io.objectbox.Property
import io.objectbox.query.QueryBuilder

object SyncStatusQueries {

    fun getStatusMap(statusType: String): Map<String, HashSet<Int>> {
        val progressesHistory = getRecordsByStatus(
            clazz = ProgressHistory::class.java,
            statusType = statusType
        )
        val progressServicesHistory = getRecordsByStatus(
            clazz = ProgressServiceHistory::class.java,
            statusType = statusType
        )
        // A progress service is a parent when it is flagged itself or named by a flagged history
        // row.
        val parentProgressService = getRecordsByStatusWithIn(
            clazz = ProgressService::class.java,
            statusType = statusType,
            ids = progressServicesHistory.map { it.progressServiceId }.toIntArray()
        )
        // Progress ids come from both progress history and the parent progress services, so a
        // progress changed only through its services is still included.
        val parentProgress = getRecordsByStatusWithIn(
            clazz = Progress::class.java,
            statusType = statusType,
            ids = (progressesHistory.map { it.progressId } + parentProgressService.map { it.progressId }).distinct().toIntArray()
        )
        
        val estimateServicesHistory = getRecordsByStatus(
            clazz = EstimateService::class.java,
            statusType = statusType
        )
        val parentScopes = getRecordsByStatusWithIn(
            clazz = Scope::class.java,
            statusType = statusType,
            ids = estimateServicesHistory.map { it.scopeId }.toIntArray()
        )

        // Progress request ids are asserted non-null, while scopes below map a missing request id
        // to 0.
        val requests = parentProgress.map { it.requestId!! }.toMutableList()
        val scopeRequests = parentScopes.map { it.requestId ?: 0 }
        // Datasheets are reported by EAV template id, not by their own id, with a null template
        // counted as 0.
        val datasheetsHistory = getRecordsByStatus(
            clazz = Datasheet::class.java,
            statusType = statusType
        ).map { it.eavTemplateId ?: 0 }

        return mapOf(
            "request_scope" to scopeRequests.distinct().toHashSet(),
            "request_progress" to requests.distinct().toHashSet(),
            "scopes" to parentScopes.map { it.id }.distinct().toHashSet(),
            "estimate_services" to estimateServicesHistory.map { it.id }.distinct().toHashSet(),
            "progresses" to parentProgress.map { it.id }.distinct().toHashSet(),
            "progress_services" to parentProgressService.map { it.id }.distinct().toHashSet(),
            "datasheets" to datasheetsHistory.distinct().toHashSet()
        )
    }
    
    /**
     * Returns an empty list when clazz has no property for this statusType or when the box store
     * is not open.
     */
    fun <T> getRecordsByStatus(clazz: Class<T>, statusType: String): List<T> {
        val statusProperty = QueryProperties.getStatusProperty(clazz = clazz, statusType = statusType)
            ?: return listOf()

        val query = getQueryBuildByStatus(clazz, status = statusProperty)
            ?.build()

        return query?.find() ?: listOf()
    }
    
    /**
     * The OR widens the match: with ids [3, 7] it returns every flagged record plus records 3 and
     * 7, whatever their flag.
     */
    fun <T> getRecordsByStatusWithIn(clazz: Class<T>, statusType: String, ids: IntArray): List<T> {
        val statusProperty = QueryProperties.getStatusProperty(clazz = clazz, statusType = statusType)
            ?: return listOf()
        val idProperty = QueryProperties.getIdProperty(clazz = clazz)
            ?: return listOf()

        val query = getQueryBuildByStatus(clazz, status = statusProperty)
            ?.or()
            ?.`in`(idProperty, ids)
            ?.build()

        return query?.find() ?: listOf()
    }

    /**
     * Matches by id alone, with no status condition, and returns an empty list when clazz has no
     * id property.
     */
    fun <T> getRecordsWithIn(clazz: Class<T>, ids: IntArray): List<T> {
        val idProperty = QueryProperties.getIdProperty(clazz = clazz)
            ?: return listOf()

        val query = getQueryBuildWithIn(clazz, idProperty = idProperty, ids = ids)
            ?.build()

        return query?.find() ?: listOf()
    }

    private fun <T> getQueryBuildWithIn(clazz: Class<T>, idProperty: Property<T>, ids: IntArray): QueryBuilder<T>? {
        return ObjectBox.boxStore
            ?.boxFor(clazz)
            ?.query()
            ?.`in`(idProperty, ids)
    }

    /**
     * The status property is a boolean flag, and only rows with it set to true match.
     */
    private fun <T> getQueryBuildByStatus(clazz: Class<T>, status: Property<T>): QueryBuilder<T>? {
        return ObjectBox.boxStore
            ?.boxFor(clazz)
            ?.query()
            ?.equal(status, true)
    }
}
