/*
 * Fills a section with its populated columns from AppState, keyed by id in ascending position.
 */
package br.com.pelnolio.pms.models.populator

import com.pelnolio.pms.sync.models.AppState
import com.pelnolio.pms.sync.models.EavSection

object EavSectionPopulator : BasePopulator<EavSection>() {
    override fun populate(state: AppState, content: EavSection): EavSection {
        val columns = state.eavColumns.filter {
            // Both section id and template id must match, so a column belonging to another
            // template is never attached here.
            it.value.eavSectionId == content.id && it.value.eavTemplateId == content.eavTemplateId
        }.values.map {
            EavColumnPopulator.populate(state, it)
        }.sortedBy {
            it.position
        }.associateByTo(LinkedHashMap()) {
            it.id
        }

        return content.copy(columns = columns)
    }
}
