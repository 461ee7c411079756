/*
 * Takes a model and returns it with its related records resolved from AppState. Subclasses
 * implement populate. The companion helpers look up contract services and requests by id. They
 * also gather a template's sections or columns, populate each one, and return them keyed by id in
 * ascending position order. Populators and helpers call one another, so populating one object also
 * populates the objects nested inside it.
 */
package br.com.pelnolio.pms.models.populator

import com.pelnolio.pms.sync.models.AppState
import com.pelnolio.pms.sync.models.ContractService
import com.pelnolio.pms.sync.models.EavColumn
import com.pelnolio.pms.sync.models.EavSection
import com.pelnolio.pms.sync.models.Request
import com.pelnolio.pms.sync.models.base.Model

abstract class BasePopulator<T : Model> {
    abstract fun populate(state: AppState, content: T): T

    companion object {
        /**
         * Returns null when the id is absent from state.contractServices; otherwise returns the
         * entry after it passes through ContractServicePopulator.
         */
        fun getContractService(state: AppState, serviceId: Int): ContractService? {
            val contractService = state.contractServices[serviceId]
            return contractService?.let { ContractServicePopulator.populate(state, it) }
        }

        fun getRequest(state: AppState, requestId: Int): Request? {
            val request = state.requests[requestId]
            return request?.let { RequestPopulator.populate(state, it) }
        }

        /**
         * The result is a LinkedHashMap built after sorting, so iteration follows position:
         * positions 3, 1, 2 iterate as 1, 2, 3.
         */
        fun getEavSections(state: AppState, templateId: Int): HashMap<Int, EavSection> {
            return state.eavSections.filter { section ->
                section.value.eavTemplateId == templateId
            }.values.mapNotNull {
                it.let { EavSectionPopulator.populate(state, it) }
            }.sortedBy {
                it.position
            }.associateByTo(LinkedHashMap()) {
                it.id
            }
        }

        /**
         * Same steps as getEavSections, but over columns; no matching template id yields an empty
         * map.
         */
        fun getEavColumns(state: AppState, templateId: Int): HashMap<Int, EavColumn> {
            return state.eavColumns.filter { column ->
                column.value.eavTemplateId == templateId
            }.values.map {
                EavColumnPopulator.populate(state, it)
            }.sortedBy {
                it.position
            }.associateByTo(LinkedHashMap()) {
                it.id
            }
        }
    }
}
