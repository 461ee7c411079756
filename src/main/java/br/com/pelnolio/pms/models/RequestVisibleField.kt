/*
 * Resolves a request's area, discipline and subarea from its own ids; the request itself is the
 * content.
 */
package br.com.pelnolio.pms.models

import com.pelnolio.pms.sync.models.Request
import com.pelnolio.pms.sync.models.VisibleField

class RequestVisibleField(visibleField: VisibleField, val content: Request) :
        VisibleFieldWrapper(visibleField) {

    override fun getArea() = state.areas[content.areaId]
    override fun getDiscipline() = state.disciplines[content.disciplineId]
    override fun getRequest() = content
    override fun getSubarea() = state.subareas[content.subareaId]
    /**
     * Matches estimates on the request's own id rather than on a foreign request id.
     */
    override fun getEstimate() = state.estimates.values.firstOrNull { content.id == it.requestId }
}
