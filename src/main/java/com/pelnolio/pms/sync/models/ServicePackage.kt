/*
 * Holds one service package record, serialized by Jackson with snake_case keys and millisecond
 * timestamps, carrying the Model sync flags plus a mutable _id. Both methods scan
 * AppState.servicePackagesContractServices for entries whose servicePackageId equals this
 * package's id: one counts them, the other turns each into a Service.
 */
package com.pelnolio.pms.sync.models

import com.fasterxml.jackson.annotation.JsonFormat
import com.fasterxml.jackson.annotation.JsonProperty
import com.pelnolio.pms.sync.models.base.Model
import java.util.Date

data class ServicePackage(
        override val id: Int = 0,

        @get:JsonProperty("description")
        val description: String? = null,

        @get:JsonProperty("responsible_id")
        val responsibleId: Int? = null,

        @get:JsonProperty("project_contract_id")
        val projectContractId: Int = 0,

        @get:JsonProperty("discipline_id")
        val disciplineId: Int = 0,

        @JsonFormat(pattern = "yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", shape = JsonFormat.Shape.STRING)
        @get:JsonProperty("updated_at")
        override val updatedAt: Date? = null,

        @JsonFormat(pattern = "yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", shape = JsonFormat.Shape.STRING)
        @get:JsonProperty("created_at")
        override val createdAt: Date? = null,

        //-- Auxiliary properties --//
        override val active: Boolean = false,
        override val dirty: Boolean = false,
        override val new: Boolean = false,

        @get:JsonProperty("pending_destroy")
        override val pendingDestroy: Boolean = false,

        @get:JsonProperty("sync_error")
        override val syncError: Boolean = false,
        override val discard: Boolean = false,
        var _id: Long = 0

) : Model {
    /**
     * A package with no description shows as an empty string rather than the text "null".
     */
    override fun toString(): String = this.description ?: ""

    /**
     * Counts map entries, not distinct services; a package still at the default id 0 matches every
     * entry whose servicePackageId is 0.
     */
    fun countServices(state: AppState): Int = state.servicePackagesContractServices.count { it.value.servicePackageId == this.id }

    /**
     * serviceReference only supplies fromPackage, which is called once per matching entry with the
     * shared state; the result follows the map's iteration order and is empty when nothing
     * matches.
     */
    fun buildServices(state: AppState, serviceReference: Service): List<Service>
            = state.servicePackagesContractServices.values
                .filter { it.servicePackageId == id }.map { serviceReference.fromPackage(state = state, packageService = it) }
                .toList()
}
