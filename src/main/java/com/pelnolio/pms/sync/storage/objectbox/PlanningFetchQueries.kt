/*
 * Builds a state payload of planning data from local queries, starting from progress services and
 * following their ids outward. Both public entry points gather a map of progress services keyed by
 * id and pass it to one shared builder. The builder loads the progresses those services point to,
 * then uses those progresses to find requests and scopes. It returns every table as an
 * id-to-entity map under a fixed string key.
 */
package com.pelnolio.pms.sync.storage.objectbox

import com.pelnolio.pms.sync.models.AppState
import com.pelnolio.pms.sync.models.ProgressService
import com.pelnolio.pms.sync.models.payloads.ChangeStatePayload
import com.pelnolio.pms.sync.models.payloads.Period
import khronos.day
import khronos.plus
import java.util.Date

object PlanningFetchQueries {
    fun fetchContent(terminDay: Date? = null, responsibleId: Int? = null): ChangeStatePayload {
        val progressServices = Queries.getProgressServices(terminDay, responsibleId).map { ps -> Pair(ps.id, ps) }.toMap()
        return baseFetchContent(progressServices)
    }

    /**
     * Queries one day at a time and keeps only services planned for the given state; a later day's
     * entry replaces an earlier one with the same id.
     */
    fun fetchPeriodContent(period: Period, state: AppState, responsibleId: Int? = null): ChangeStatePayload {
        var progressServices: Map<Int, ProgressService> = mapOf()
        // A null start date falls back to now, time of day included, so a start after the end date
        // yields an empty payload.
        var day = (period.startDate ?: Date())
        // Each step adds one day and keeps the start's time of day, so start 10:00 on day 1 and
        // end 00:00 on day 3 covers only days 1 and 2.
        while (day <= period.endDate) {
            val dayProgressServices = Queries.getProgressServices(day, responsibleId).map { ps -> Pair(ps.id, ps) }.toMap()
            progressServices += dayProgressServices.filterValues { ps -> ps.isPlanned(state) }
            day += 1.day
        }
        return baseFetchContent(progressServices)
    }

    /**
     * Follows ids in two rounds, because request and scope ids are only known once the progresses
     * are loaded.
     */
    private fun baseFetchContent(serviceMap: Map<Int, ProgressService>): ChangeStatePayload {
        val progressIds: MutableList<Int> = mutableListOf()
        val requestIds: MutableList<Int> = mutableListOf()
        val scopeIds: MutableList<Int> = mutableListOf()
        val estimateServiceIds: MutableList<Int> = mutableListOf()
        serviceMap.values.forEach { ps ->
            progressIds.add(ps.progressId)
            // Services with no estimate service id add nothing here.
            ps.estimateServiceId?.let { estimateServiceIds.add(it) }
        }
        val progresses = Queries.getProgresses(progressIds.toIntArray()).map { p -> Pair(p.id, p) }.toMap()
        progresses.values.forEach { p ->
            requestIds.add(p.requestId)
            p.scopeId?.let { scopeIds.add(it) }
        }

        val fetchContent: MutableMap<String, Any> = mutableMapOf()
        fetchContent["progress_services"] = serviceMap
        fetchContent["contract_services"] = Queries.getFilteredContractServices(serviceMap.values.map { ps -> ps.contractServiceId }).map { cs -> Pair(cs.id, cs) }.toMap()
        fetchContent["progress_service_histories"] = Queries.getProgressServiceHistories(serviceMap.keys.toIntArray()).map { h -> Pair(h.id, h) }.toMap()
        fetchContent["estimate_services"] = Queries.getEstimateServices(estimateServiceIds.toIntArray()).map { es -> Pair(es.id, es) }.toMap()
        fetchContent["progresses"] = progresses
        fetchContent["progress_histories"] = Queries.getProgressHistories(progressIds.toIntArray()).map { h -> Pair(h.id, h) }.toMap()
        fetchContent["scopes"] = Queries.getScopes(scopeIds.toIntArray()).map { p -> Pair(p.id, p) }.toMap()
        fetchContent["requests"] = Queries.getRequests(requestIds.toIntArray()).map { r -> Pair(r.id, r) }.toMap()

        // The second map is always empty here.
        return ChangeStatePayload(fetchContent, mapOf())
    }
}
