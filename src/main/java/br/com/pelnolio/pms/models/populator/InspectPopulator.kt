/*
 * Fills in an inspection from AppState with its status, responsible employee, request and EAV
 * template, plus that template's columns and sections; the result is a copy of the input.
 */
package br.com.pelnolio.pms.models.populator

import com.pelnolio.pms.sync.models.AppState
import com.pelnolio.pms.sync.models.Inspect

object InspectPopulator : BasePopulator<Inspect>() {

    override fun populate(state: AppState, content: Inspect): Inspect {
        val inspectStatus = state.inspectStatuses[content.inspectStatusId]
        val responsible = state.employees[content.responsibleId]
        // A null requestId is passed to getRequest as 0, and a null template id is passed the same
        // way below.
        val request = getRequest(state, content.requestId ?: 0)
        val eavTemplate = state.eavTemplates[content.eavTemplateId]
        val eavColumnsList = getEavColumns(state, content.eavTemplateId ?: 0)
        val eavSectionsList = getEavSections(state, content.eavTemplateId ?: 0)

        return content.copy(
            inspectStatus = inspectStatus,
            responsible = responsible,
            request = request,
            eavTemplate = eavTemplate,
            columns = eavColumnsList,
            sections = eavSectionsList,
        )
    }
}
