/*
 * Assembles a progress service from AppState with its histories, parent progress, discipline,
 * estimate service, contract service and EAV template. Only the parent progress goes through its
 * populator, so it arrives with its own histories and template filled in. The estimate and
 * contract services are raw lookups.
 */
package br.com.pelnolio.pms.models.populator

import com.pelnolio.pms.sync.models.AppState
import com.pelnolio.pms.sync.models.ProgressService

object ProgressServicePopulator : BasePopulator<ProgressService>() {

    override fun populate(state: AppState, content: ProgressService): ProgressService {
        // Every history with a matching progressServiceId is kept, with no further filter.
        val progressServiceHistories = state.progressServiceHistories.values.filter {
            it.progressServiceId == content.id
        }
        val progress = state.progresses[content.progressId]?.let { ProgressPopulator.populate(state, it) }
            ?: state.progresses[content.progressId]
        val discipline = state.disciplines[content.disciplineId]
        val estimateService = state.estimateServices[content.estimateServiceId]
        val contractService = state.contractServices[content.contractServiceId]
        val eavTemplate = state.eavTemplates[content.eavTemplateId]
        // A null eavTemplateId is passed as 0 to both lookups.
        val eavColumnsList = getEavColumns(state, content.eavTemplateId ?: 0)
        val eavSectionsList = getEavSections(state, content.eavTemplateId ?: 0)

        return content.copy(
            progress = progress,
            discipline = discipline,
            estimateService = estimateService,
            contractService = contractService,
            histories = progressServiceHistories,
            eavTemplate = eavTemplate,
            columns = eavColumnsList,
            sections = eavSectionsList,
        )
    }
}
