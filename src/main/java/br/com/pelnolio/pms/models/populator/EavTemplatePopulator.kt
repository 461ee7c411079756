/*
 * Looks up an EAV template's discipline and datasheet category in the shared AppState by their ids
 * and returns a copy holding them. ProgressPopulator uses it for its template.
 */
package br.com.pelnolio.pms.models.populator

import com.pelnolio.pms.sync.models.AppState
import com.pelnolio.pms.sync.models.EavTemplate

object EavTemplatePopulator : BasePopulator<EavTemplate>() {

    override fun populate(state: AppState, content: EavTemplate): EavTemplate {
        val discipline = state.disciplines[content.disciplineId]
        val datasheetCategory = state.datasheetCategories[content.datasheetCategoryId]

        return content.copy(
            discipline = discipline,
            datasheetCategory = datasheetCategory,
        )
    }
}
