/*
 * Resolves a progress entry's area, discipline, subarea, request and estimate from the shared
 * state through its request id.
 */
package br.com.pelnolio.pms.models

import com.pelnolio.pms.sync.models.Estimate
import com.pelnolio.pms.sync.models.Progress
import com.pelnolio.pms.sync.models.VisibleField

class ProgressVisibleField(visibleField: VisibleField, val content: Progress) :
        VisibleFieldWrapper(visibleField) {

    private fun progressRequest() = state.requests[content.requestId]

    override fun getArea() = state.areas[progressRequest()?.areaId]
    override fun getDiscipline() = state.disciplines[progressRequest()?.disciplineId]
    override fun getRequest() = progressRequest()
    override fun getSubarea() = state.subareas[progressRequest()?.subareaId]
    /**
     * Scans every estimate; the first one with a matching request id wins, and the result is null
     * if none matches.
     */
    override fun getEstimate(): Estimate? = state.estimates.values.firstOrNull { content.requestId == it.requestId }
}
