/*
 * Builds a fully populated Scope from the app state. It resolves the scope's request, which
 * RequestPopulator fills in turn, and its EAV template, columns and sections. It also gathers the
 * scope's estimate services, each populated as well. The result is returned as a copy with those
 * fields set.
 */
package br.com.pelnolio.pms.models.populator

import com.pelnolio.pms.sync.models.AppState
import com.pelnolio.pms.sync.models.EstimateService
import com.pelnolio.pms.sync.models.Scope

object ScopePopulator: BasePopulator<Scope>() {

    override fun populate(state: AppState, content: Scope): Scope {
        val request = getRequest(state, content.requestId ?: 0)?.let {
            RequestPopulator.populate(state, it)
        }

        val eavTemplate = state.eavTemplates[content.eavTemplateId]
            ?.let { EavTemplatePopulator.populate(state, it) }

        val eavColumns = getEavColumns(state, content.eavTemplateId ?: 0)

        val eavSections = getEavSections(
            state,
            content.eavTemplateId ?: 0
        )

        return content.copy(
            request             = request,
            estimateServices    = getEstimateServices(state, content.id),
            eavTemplate         = eavTemplate,
            columns             = eavColumns,
            sections            = eavSections
        )
    }

    fun getEstimateServices(
            state: AppState,
            scopeId: Int
    ): Map<Int, EstimateService> {
        // Keeps this scope's services that are neither pending deletion nor drafts, then populates
        // each one. Results are keyed by the populated service's id, so a repeated id keeps the
        // last entry.
        return state.estimateServices.filterValues {
            it.scopeId == scopeId && !it.pendingDestroy && !it.draft
        }.mapNotNull { (_, service) ->
            EstimateServicePopulator.populate(state, service)
        }.map { it.id to it }.toMap()
    }
}
