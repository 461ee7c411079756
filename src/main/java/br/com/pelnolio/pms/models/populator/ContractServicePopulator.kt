/*
 * Resolves a contract service's unit, discipline, template, columns and sections from AppState and
 * returns a copy holding them.
 */
package br.com.pelnolio.pms.models.populator

import com.pelnolio.pms.sync.models.AppState
import com.pelnolio.pms.sync.models.ContractService

object ContractServicePopulator: BasePopulator<ContractService>() {
    override fun populate(state: AppState, content: ContractService): ContractService {
        // Plain map lookups, so an id missing from state leaves that field null.
        val unit = state.units[content.unitId]
        val discipline = state.disciplines[content.disciplineId]
        val eavTemplate = state.eavTemplates[content.eavTemplateId]?.let {
            EavTemplatePopulator.populate(state, it)
        }
        // A null template id falls back to 0, which matches only columns and sections whose
        // template id is 0, otherwise giving empty maps.
        val eavColumns = getEavColumns(state, content.eavTemplateId ?: 0)
        val eavSections = getEavSections(state, content.eavTemplateId ?: 0)

        return content.copy(
            unit = unit,
            discipline = discipline,
            eavTemplate = eavTemplate,
            columns = eavColumns,
            sections = eavSections
        )
    }
}
