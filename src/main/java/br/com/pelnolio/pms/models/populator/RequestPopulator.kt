/*
 * Fills a Request's derived fields from the app state (its discipline looked up by id, plus its
 * template's EAV columns and sections) and returns them on a new copy.
 */
package br.com.pelnolio.pms.models.populator

import com.pelnolio.pms.sync.models.AppState
import com.pelnolio.pms.sync.models.Request

object RequestPopulator: BasePopulator<Request>() {
    override fun populate(state: AppState, content: Request): Request {

        val discipline = state.disciplines[content.disciplineId]
        val eavColumns = getEavColumns(state, content.eavTemplateId ?: 0)
        val eavSections = getEavSections(state, content.eavTemplateId ?: 0)

        return content.copy(
            discipline     = discipline,
            columns        = eavColumns,
            sections       = eavSections
        )
    }
}
