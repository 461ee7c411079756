/*
 * Builds a full estimate from AppState. Status and responsible employee are plain lookups, while
 * the request and each service go through their own populators, so their nested data is filled in
 * too.
 */
package br.com.pelnolio.pms.models.populator

import com.pelnolio.pms.sync.models.AppState
import com.pelnolio.pms.sync.models.Estimate
import com.pelnolio.pms.sync.models.EstimateService

object EstimatePopulator : BasePopulator<Estimate>() {

    override fun populate(state: AppState, content: Estimate): Estimate {
        val estimateStatus = state.estimateStatuses[content.estimateStatusId]
        val estimateRequest = state.requests[content.requestId]?.let { RequestPopulator.populate(state, it) }
        val estimateServices: MutableMap<Int, EstimateService> = getEstimateServices(state, content.services)
        val responsible = state.employees[content.responsibleId]

        return content.copy(
            request = estimateRequest,
            estimateStatus = estimateStatus,
            services = estimateServices,
            employee = responsible,
        )
    }

    /**
     * Copies the service map, then overwrites each entry, keyed by the service's id, with its
     * populated form. The caller's map stays untouched.
     */
    private fun getEstimateServices(
        state: AppState,
        services: Map<Int, EstimateService>,
    ): MutableMap<Int, EstimateService> {
        val map = services.toMutableMap()
        services.values.map {
            EstimateServicePopulator.populate(state, it)
        }.forEach {
            map[it.id] = it
        }
        return map
    }
}
