/*
 * Fills in an estimate service's links from AppState. Its contract service runs through
 * ContractServicePopulator, and it gains the EAV template with its columns and sections.
 */
package br.com.pelnolio.pms.models.populator

import com.pelnolio.pms.sync.models.AppState
import com.pelnolio.pms.sync.models.EstimateService

object EstimateServicePopulator : BasePopulator<EstimateService>() {

    override fun populate(state: AppState, content: EstimateService): EstimateService {
        // The estimate stays unpopulated, since going through EstimatePopulator here would call
        // back into this populator for each of its services.
        val estimate = state.estimates[content.estimateId]
        val contractService = state.contractServices[content.contractServiceId]?.let {
            ContractServicePopulator.populate(state, it)
        }
        val discipline = state.disciplines[content.disciplineId]
        val scope = state.scopes[content.scopeId]
        val eavTemplate = state.eavTemplates[content.eavTemplateId]
        // A null eavTemplateId is passed on as 0.
        val eavColumnsList = getEavColumns(state, content.eavTemplateId ?: 0)
        val eavSectionsList = getEavSections(state, content.eavTemplateId ?: 0)

        return content.copy(
            discipline = discipline,
            estimate = estimate,
            scope = scope,
            contractService = contractService,
            eavTemplate = eavTemplate,
            columns = eavColumnsList,
            sections = eavSectionsList,
        )
    }
}
