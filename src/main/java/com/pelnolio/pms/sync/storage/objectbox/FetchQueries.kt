/*
 * Reads requests and their related records (estimates, estimate services, inspections, progress
 * entries, histories, contract services) from the ObjectBox store and packs them into
 * ChangeStatePayload content maps under keys such as "requests", "estimates" or "inspections".
 * fetchRequestContent first picks up to pageSize requests, then fetchContent adds estimates and
 * services. loadServicesAndHistories then adds extra maps chosen by the entity class passed in.
 * The id-based helpers near the end route their Queries results through getContentWithDirties, so
 * locally changed entries from DirtyContentsQueries are mixed in. The direct box queries return
 * empty lists when ObjectBox.boxStore is null.
 */
package com.pelnolio.pms.sync.storage.objectbox

import com.pelnolio.pms.sync.api.retrofit.JsonSerializer
import com.pelnolio.pms.sync.extensions.compareRequest
import com.pelnolio.pms.sync.models.ContractService
import com.pelnolio.pms.sync.models.ContractService_
import com.pelnolio.pms.sync.models.Datasheet
import com.pelnolio.pms.sync.models.Datasheet_
import com.pelnolio.pms.sync.models.Estimate
import com.pelnolio.pms.sync.models.EstimateService
import com.pelnolio.pms.sync.models.Inspect
import com.pelnolio.pms.sync.models.Inspect_
import com.pelnolio.pms.sync.models.Progress
import com.pelnolio.pms.sync.models.ProgressHistory
import com.pelnolio.pms.sync.models.ProgressService
import com.pelnolio.pms.sync.models.ProgressServiceHistory
import com.pelnolio.pms.sync.models.Request
import com.pelnolio.pms.sync.models.RequestSortData
import com.pelnolio.pms.sync.models.Scope
import com.pelnolio.pms.sync.models.batch.Filter
import com.pelnolio.pms.sync.models.batch.Search
import com.pelnolio.pms.sync.models.payloads.ChangeStatePayload
import com.pelnolio.pms.sync.storage.objectbox.utils.MapUtils
import io.objectbox.kotlin.boxFor
import java.io.IOException

object FetchQueries {
    /**
     * Used three ways: as the cap on merged sort entries in getRequests, as the limit passed to
     * Queries.getByRequestIds, and as the page size given to Filter.offset and Filter.limit.
     */
    const val pageSize = 100

    // allen Anfragen
    fun fetchRequests(): ChangeStatePayload {
        val orderedRequests = Queries.getOrderedRequests()
        val requests = MapUtils.toMap(orderedRequests)
        return ChangeStatePayload(
            contents = mapOf(
                "requests" to requests
            )
        )
    }

    // allen Anfragen eines Typs
    fun <T> fetchRequestContent(clazz: Class<T>, filter: Filter): ChangeStatePayload {
        // With no search result, the payload holds only requests, estimates and estimate_services,
        // or inspections when clazz is Inspect.
        val requests = getRequests(clazz, filter)
        return fetchContent(clazz, requests)
    }

    // Werte einer Spalte aller Datenblätter einer Vorlage
    @Throws(IOException::class)
    fun getDatasheetColumnValues(
        datasheetTemplateId: Int,
        columnTarget: String,
        columnsSelected: Map<String, List<Any>>,
    ): List<String> {
        // If ObjectBox.boxStore is null, nothing is queried and the result is empty.
        val query = ObjectBox.boxStore?.boxFor<Datasheet>()?.query()
            ?: return emptyList()

        query.equal(Datasheet_.eavTemplateId, datasheetTemplateId.toLong())
        // Each selected column adds one more condition to the same builder, so only datasheets of
        // the template that pass every added condition remain.
        for ((key, value) in columnsSelected) {
            query.containsMany(Datasheet_.flexibleColumns, key, value)
        }
        // Each string is the raw flexibleColumns JSON of a datasheet; distinct only drops
        // identical documents.
        val columnValues = query.build().property(Datasheet_.flexibleColumns).distinct().findStrings()
        // Rows lacking the target column are dropped, and the values are deduplicated again
        // because different documents can share one value. Sorting is by string, so "10" comes
        // before "9".
        return columnValues.mapNotNull { data ->
            JsonSerializer.toMap(data)[columnTarget]?.toString()
        }.distinct().sorted()
    }

    // fetch Anfragen, sortieren nach letzter Änderung und limitieren mit 100
    private fun <T> getRequests(clazz: Class<T>, filter: Filter): Map<Int, Request> {
        val requestsSorted = Queries.getRequestSortData(clazz)
        val estimateRequestIds = requestsSorted.map { it.requestId to it }.toMap()
        // Requests found only through estimates are appended; a request present in both lists
        // keeps its entry from requestsSorted.
        val estimateRequests = getRequestSortDataByEstimate(clazz)
            .filter { !estimateRequestIds.contains(it.requestId) }
        // Example: 80 direct entries plus 50 estimate entries, 10 of them overlapping, give 120
        // candidates. Only the 100 most recently updated survive.
        val limitedRequests = (requestsSorted + estimateRequests)
            .sortedByDescending { it.lastUpdatedAt }
            .take(pageSize)
        val requestIds = limitedRequests.map { it.requestId }.toIntArray()
        val requests = getRequests(requestIds, filter).values.map { request ->
            val orderData = limitedRequests.firstOrNull { it.requestId == request.id }
            request.copy(
                count = orderData?.count ?: 0, childUpdatedAt = orderData?.lastUpdatedAt
            )
        }.toList().sortedWith(compareRequest())
        // toMap on pairs keeps insertion order, so the compareRequest order survives in the
        // returned map.
        return requests.map { it.id to it }.toMap()
    }

    // Anfragen filtern
    fun <T> fetchContent(
        clazz: Class<T>, filter: Filter, payload: ChangeStatePayload
    ): ChangeStatePayload {
        // Without a requestId the payload is returned unchanged.
        val requestId = filter.requestId ?: return payload
        // If "requests" is missing or not a map, the merge starts from an empty map.
        val requests = (payload.contents["requests"] as? Map<Int, Request>)?.toMutableMap()
            ?: mutableMapOf()
        // Ensures the filtered request is present even when it fell outside the current page.
        if (!requests.containsKey(requestId)) {
            requests.putAll(MapUtils.toMap(Queries.getRequests(intArrayOf(requestId))))
        }
        val result = getContentByRequestIds(clazz, intArrayOf(requestId))
        val contents = payload.contents.toMutableMap()
        contents["requests"] = requests.toMap()
        // The content is stored under the filter's own name as its key.
        contents[filter.name] = result.toMap()
        return loadServicesAndHistories(
            payload.copy(contents = contents), result, clazz
        )
    }

    fun <T> fetchContent(
        clazz: Class<T>,
        requests: Map<Int, Request>,
        searchResult: Map<Int, T>? = null,
        searchMode: Int = -1,
    ):ChangeStatePayload{

        val requestIds = requests.keys.toIntArray()
        // At most pageSize estimates are loaded across all the given requests.
        val estimates = MapUtils.toMap(Queries.getByRequestIds(Estimate::class.java, requestIds, pageSize))
        val services = getEstimateServicesByEstimateIds(estimates.keys.toIntArray())
        val contents = mapOf(
            "requests" to requests,
            "estimates" to estimates,
            "estimate_services" to services,
        ).let {
            // In SEARCH_MODE_REQUEST_HAS_RESULT the requests themselves become the search result;
            // otherwise the caller's searchResult is used as given.
            ChangeStatePayload(it, searchResult = if (searchMode == Search.SEARCH_MODE_REQUEST_HAS_RESULT) requests else searchResult as Map<Int, Any>?)
        }
        // Bereich inspect gesondert laden
        if(clazz == Inspect::class.java){
            // Inspections are loaded for every request id. They replace the search result only in
            // SEARCH_MODE_DEFAULT.
            return getInspects(contents, requestIds, searchMode == Search.SEARCH_MODE_DEFAULT)
        }
        else{
            // Without a searchResult, no class-specific extra maps are added.
            val result = searchResult?.let {
                loadServicesAndHistories(contents, it, clazz)
            } ?: contents
            return result
        }
    }
    /**
     * Picks the extra content by class. The keys of results serve as the scope, progress or
     * service ids.
     */
    private fun <T> loadServicesAndHistories(
        payload: ChangeStatePayload,
        results: Map<Int, T>,
        clazz: Class<*>
    ): ChangeStatePayload {
        // Filter Bereich Leistungsverzeichnis (LV)
        return if (clazz == Scope::class.java) {
            getEstimateServicesByScopes(payload, results.keys.toIntArray())
            // über Bauabrechnung
        } else if (clazz == Progress::class.java) {
            getProgressExtraContent(payload, results.keys.toIntArray())
            // Filter Bereich Bauabrechnung (BA)
        } else if (clazz == ProgressService::class.java) {
            return getServiceExtraContent(payload, results as Map<Int, ProgressService>)
        } else payload
    }
    fun getEstimateServicesByScopes(
        payload: ChangeStatePayload, scopeIds: IntArray
    ): ChangeStatePayload {
        val estimateServices =
            (payload.contents["estimate_services"] as? Map<Int, EstimateService>) ?: mapOf()
        val contents = payload.contents.toMutableMap()
        // With map plus, entries already in the payload override scope-based services that share
        // an id.
        contents["estimate_services"] = this.getEstimateServiceByScopeIds(scopeIds) + estimateServices
        return payload.copy(contents = contents)
    }

    fun getProgressExtraContent(
        payload: ChangeStatePayload, progressIds: IntArray
    ): ChangeStatePayload {
        // The lookups chain: progress ids give histories and services, and the service ids then
        // give service histories. Existing values under these keys are overwritten.
        val progressHistories = this.getProgressHistories(progressIds)
        val progressServices = this.getProgressServices(progressIds)
        val progressServiceIds = progressServices.keys.toIntArray()
        val progressServiceHistories = getProgressServiceHistories(progressServiceIds)
        val contents = payload.contents.toMutableMap()
        contents["progress_histories"] = progressHistories
        contents["progress_services"] = progressServices
        contents["progress_service_histories"] = progressServiceHistories
        return payload.copy(contents = contents)
    }

    private fun getServiceExtraContent(payload: ChangeStatePayload, services: Map<Int, ProgressService>): ChangeStatePayload {
        // Without a requests map, no progresses, histories or contract services are added.
        val requests = payload.contents["requests"] as? Map<Int, *> ?: return payload
        val requestIds = requests.keys.toIntArray()
        // Progresses are loaded for every request in the payload, not only for those owning the
        // given services.
        val progresses = MapUtils.toMap(Queries.getProgressesByRequest(requestIds))
        val progressServiceHistories = getProgressServiceHistories(services.keys.toIntArray())
        val contents = payload.contents.toMutableMap()
        contents["progresses"] = progresses
        contents["progress_service_histories"] = progressServiceHistories
        val contractServiceIds = services.values.map {it.contractServiceId }
        val contractServices = Queries.getFilteredContractServices(contractServiceIds)
        // associateBy keeps the last contract service when ids repeat.
        contents["contract_services"] = contractServices.associateBy { it.id }
        return payload.copy(contents = contents)
    }

    fun <T> getRequestSortDataByEstimate(clazz: Class<T>): List<RequestSortData> {
        // Scope maps to "progress" and Progress maps to "authorized"; every other class passes
        // null.
        return Queries.getRequestSortDataByEstimate(
            when (clazz) {
                Scope::class.java -> "progress"
                Progress::class.java -> "authorized"
                else -> null
            }
        )
    }

    fun getInspects(
        payload: ChangeStatePayload,
        requestIds: IntArray,
        isSearchResult: Boolean = false
    ): ChangeStatePayload {
        val inspects = getInspectsByRequestIds(requestIds)
        val contents = payload.contents.toMutableMap()
        contents["inspections"] = inspects
        return payload.copy(
            contents = contents, searchResult = if (isSearchResult) inspects else payload.searchResult
        )
    }

    // ======================================= objectbox queries ===================================

    fun getRequests(requestIds: IntArray, filter: Filter): Map<Int, Request> {
        // Filter derives offset and limit from pageSize, so only that slice of the given ids is
        // returned.
        return MapUtils.toMap(
            Queries.getRequests(
                requestIds, filter.offset(pageSize), filter.limit(pageSize)
            )
        )
    }

    fun getInspectsByRequestIds(requestIds: IntArray): Map<Int, Inspect> {
        // Inspections are ordered by updatedAt before the pageSize limit applies.
        return getContentWithDirties(
            Inspect::class.java,
            Queries.getByRequestIds(Inspect::class.java, requestIds, pageSize) { query ->
                query.order(Inspect_.updatedAt)
            })
    }

    fun <T> getContentByRequestIds(clazz: Class<T>, requestIds: IntArray): Map<Int, T> {
        return getContentWithDirties(
            clazz, Queries.getByRequestIds(clazz, requestIds, pageSize)
        )
    }

    fun getEstimateServiceByScopeIds(scopeIds: IntArray): Map<Int, EstimateService> {
        return getContentWithDirties(
            EstimateService::class.java, Queries.getEstimateServicesByScopes(scopeIds)
        )
    }

    fun getEstimateServicesByEstimateIds(estimateIds: IntArray): Map<Int, EstimateService> {
        return getContentWithDirties(
            EstimateService::class.java, Queries.getEstimateServicesByEstimateIds(estimateIds)
        )
    }

    fun getProgressHistories(progressIds: IntArray): Map<Int, ProgressHistory> {
        return getContentWithDirties(
            ProgressHistory::class.java, Queries.getProgressHistories(progressIds)
        )
    }

    fun getProgressServices(progressIds: IntArray): Map<Int, ProgressService> {
        return getContentWithDirties(
            ProgressService::class.java, Queries.getProgressServices(progressIds)
        )
    }

    fun getProgressServiceHistories(progressServiceIds: IntArray): Map<Int, ProgressServiceHistory> {
        return getContentWithDirties(
            ProgressServiceHistory::class.java, Queries.getProgressServiceHistories(progressServiceIds)
        )
    }

    fun <T> getContentWithDirties(clazz: Class<T>, list: List<T>): Map<Int, T> {
        // Map plus lets a dirty entry replace the stored one with the same key, and dirty entries
        // of the class are added even when they match none of the queried ids.
        return MapUtils.toMap(list) +
                MapUtils.toMap(DirtyContentsQueries.getDirtyList(clazz))
    }

    fun fetchContractColumns(disciplineId: Int, isPackage: Boolean = false): List<String> {
        // If ObjectBox.boxStore is null, the result is an empty list.
        var queryBuilder = ObjectBox.boxStore?.boxFor<ContractService>()?.query()
            ?: return emptyList()

        if (isPackage) {
            // Restricts the query to contract services that Queries reports as having a package;
            // if `in` yields null, an empty list is returned.
            val ids = Queries.getContractServiceIdsHasPackage(disciplineId)
            queryBuilder = queryBuilder.`in`(ContractService_.id, ids) ?: return emptyList()
        }

        // Returns the distinct raw flexibleColumns strings of the discipline rather than parsed
        // column names.
        return queryBuilder.equal(ContractService_.disciplineId, disciplineId.toLong())
            .build().property(ContractService_.flexibleColumns).distinct()
            .findStrings().toList()
    }

    fun getFilteredContractServices(
        disciplineId: Int,
        columnsSelected: Map<String, Any> = emptyMap(),
        maxLimit: Long = MAX_LIMIT
    ): List<ContractService> {
        var query = ObjectBox.boxStore?.boxFor<ContractService>()?.query()
            ?: return emptyList()

        query = query.equal(ContractService_.disciplineId, disciplineId.toLong())

        if (columnsSelected.isNotEmpty()) {
            for ((key, value) in columnsSelected) {
                // Each selected column is compared against its value converted with toString.
                query = query.containsOr(ContractService_.flexibleColumns, key, value.toString())
            }
        }

        // Returns at most maxLimit rows, starting from the first match.
        return query.build().find(0L, maxLimit)
    }

    /**
     * Default row cap for getFilteredContractServices.
     */
    private const val MAX_LIMIT: Long = 100
}
