/*
 * Returns a copy of a datasheet with its template, columns and sections resolved from AppState.
 */
package br.com.pelnolio.pms.models.populator

import com.pelnolio.pms.sync.models.AppState
import com.pelnolio.pms.sync.models.Datasheet

object DatasheetPopulator: BasePopulator<Datasheet>() {
    override fun populate(state: AppState, content: Datasheet): Datasheet {
        // The template is populated through EavTemplatePopulator, and is null when its id is not
        // in state.
        val eavTemplate = state.eavTemplates[content.eavTemplateId]?.let {
            EavTemplatePopulator.populate(state, it)
        }
        val eavColumns = getEavColumns(state, content.eavTemplateId ?: 0)
        val eavSections = getEavSections(state, content.eavTemplateId ?: 0)
        // subprojectId is taken from the state's current subproject rather than the datasheet, and
        // becomes null when none is set.
        val subproject = state.subproject

        return content.copy(
            subprojectId = subproject?.id,
            eavTemplate = eavTemplate,
            columns = eavColumns,
            sections = eavSections
        )
    }
}
