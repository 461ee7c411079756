/*
 * Resolves a progress service's related entities from the shared state through its progress's
 * request id, except discipline.
 */
package br.com.pelnolio.pms.models

import com.pelnolio.pms.sync.models.ProgressService
import com.pelnolio.pms.sync.models.VisibleField

class ProgressServiceVisibleField(
        visibleField: VisibleField,
        val content: ProgressService
) : VisibleFieldWrapper(visibleField) {

    override fun getArea() = state.areas[getRequest()?.areaId]
    /**
     * Discipline comes from the service's own discipline id, not from the request.
     */
    override fun getDiscipline() = state.disciplines[content.discipline?.id]
    override fun getRequest() = state.requests[content.progress?.requestId]
    override fun getSubarea() = state.subareas[getRequest()?.subareaId]
    override fun getEstimate() = state.estimates.values.firstOrNull { content.progress?.requestId == it.requestId }
}
