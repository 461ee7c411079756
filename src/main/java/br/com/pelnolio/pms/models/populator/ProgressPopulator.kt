/*
 * Assembles a progress record from AppState with its histories, status, scope, request and EAV
 * template. The template is populated through EavTemplatePopulator, so it carries its discipline
 * and datasheet category.
 */
package br.com.pelnolio.pms.models.populator

import com.pelnolio.pms.sync.models.AppState
import com.pelnolio.pms.sync.models.Progress

object ProgressPopulator : BasePopulator<Progress>() {

    override fun populate(state: AppState, content: Progress): Progress {
        // Histories marked pendingDestroy are excluded, as are those of other progress records.
        val progressHistories = state.progressHistories.values.filter {
            it.progressId == content.id && !it.pendingDestroy
        }
        val eavTemplate = state.eavTemplates[content.eavTemplateId]?.let {
            EavTemplatePopulator.populate(state, it)
        }
        val progressStatus = state.progressStatuses[content.progressStatusId]
        val scope = state.scopes[content.scopeId]
        val request = getRequest(state, content.requestId)
        // Unlike the request id above, a null template id is passed as 0.
        val eavColumnsList = getEavColumns(state, content.eavTemplateId ?: 0)
        val eavSectionsList = getEavSections(state, content.eavTemplateId ?: 0)

        return content.copy(
            progressStatus = progressStatus,
            request = request,
            scope = scope,
            histories = progressHistories,
            eavTemplate = eavTemplate,
            columns = eavColumnsList,
            sections = eavSectionsList,
        )
    }
}
