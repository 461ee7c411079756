/*
 * Resolves a scope's area, discipline, subarea, request and estimate from the shared state through
 * the scope's request id.
 */
package br.com.pelnolio.pms.models

import com.pelnolio.pms.sync.models.Scope
import com.pelnolio.pms.sync.models.VisibleField

class ScopeVisibleField(visibleField: VisibleField, val content: Scope) :
        VisibleFieldWrapper(visibleField) {

    /**
     * Runs a fresh map lookup on each call; the result is not cached between getters.
     */
    private fun scopeRequest() = state.requests[content.requestId]

    override fun getArea() = state.areas[scopeRequest()?.areaId]
    override fun getDiscipline() = state.disciplines[scopeRequest()?.disciplineId]
    override fun getRequest() = scopeRequest()
    override fun getSubarea() = state.subareas[scopeRequest()?.subareaId]
    override fun getEstimate() = state.estimates.values.firstOrNull { content.requestId == it.requestId }
}
