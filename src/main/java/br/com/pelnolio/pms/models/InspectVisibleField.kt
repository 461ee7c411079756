/*
 * Resolves an inspection's area, discipline, subarea, request and estimate from the shared state,
 * all through the inspection's request id.
 */
package br.com.pelnolio.pms.models

import com.pelnolio.pms.sync.models.Estimate
import com.pelnolio.pms.sync.models.Inspect
import com.pelnolio.pms.sync.models.VisibleField

class InspectVisibleField(visibleField: VisibleField, val content: Inspect) :
        VisibleFieldWrapper(visibleField) {

    /**
     * Looked up again on each call; when the request is absent, the dependent lookups get a null
     * key.
     */
    private fun inspectRequest() = state.requests[content.requestId]

    override fun getArea() = state.areas[inspectRequest()?.areaId]
    override fun getDiscipline() = state.disciplines[inspectRequest()?.disciplineId]
    override fun getRequest() = inspectRequest()
    override fun getSubarea() = state.subareas[inspectRequest()?.subareaId]
    override fun getEstimate(): Estimate? = state.estimates.values.firstOrNull { content.requestId == it.requestId }
}
