/*
 * Defines the employee record exchanged as JSON through Jackson, with snake_case names on the
 * getters and timestamps written as strings in the given pattern. It implements Model for the
 * shared sync flags and Title for a display name. Helpers derive the title, the initials and the
 * work position from this data.
 */
package com.pelnolio.pms.sync.models

import com.fasterxml.jackson.annotation.JsonFormat
import com.fasterxml.jackson.annotation.JsonIgnore
import com.fasterxml.jackson.annotation.JsonProperty
import com.pelnolio.pms.sync.models.base.Model
import com.pelnolio.pms.sync.models.base.Title
import java.util.Date

/**
 * A data class, so equals, hashCode and copy include every constructor parameter, the mutable _id
 * among them. The workPosition parameter is separate from the workPosition(state) lookup below.
 */
data class Employee(
        override val id: Int = 0,

        @get:JsonProperty("name")
        val name: String = "",

        @get:JsonProperty("last_name")
        val lastName: String = "",

        @get:JsonProperty("full_name")
        val fullName: String? = null,

        val email: String? = null,

        @get:JsonProperty("phone_number")
        val phoneNumber: String? = null,

        @get:JsonProperty("cell_number")
        val cellNumber: String? = null,

        @get:JsonProperty("manager_id")
        val managerId: Int? = null,

        @get:JsonProperty("work_position_id")
        val workPositionId: Int? = null,

        @get:JsonProperty("branch_id")
        val branchId: Int? = null,

        @get:JsonProperty("is_request_responsible")
        val requestResponsible: Boolean = false,

        @get:JsonProperty("is_scope_responsible")
        val scopeResponsible: Boolean = false,

        @get:JsonProperty("is_progress_responsible")
        val progressResponsible: Boolean = false,

        @get:JsonProperty("is_inspection_responsible")
        val inspectionResponsible: Boolean = false,

        @get:JsonProperty("updated_at")
        @JsonFormat(pattern = "yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", shape = JsonFormat.Shape.STRING)
        override val updatedAt: Date? = null,

        @get:JsonProperty("created_at")
        @JsonFormat(pattern = "yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", shape = JsonFormat.Shape.STRING)
        override val createdAt: Date? = null,

        override val active: Boolean = false,
        override val dirty: Boolean = false,
        override val new: Boolean = false,

        @get:JsonProperty("pending_destroy")
        override val pendingDestroy: Boolean = false,

        @get:JsonProperty("sync_error")
        override val syncError: Boolean = false,

        override val discard: Boolean = false,

        @field:JsonIgnore
        val workPosition: WorkPosition? = null,

        // Local id defaults to the remote id
        var _id: Long = id.toLong()
) : Model, Title {

    // The name and last name are joined by one space, so an empty last name leaves a trailing
    // space, for example "Ana ".
    @get:JsonIgnore
    override val title get() = "$name $lastName"

    // Replaces the data class's generated toString, so only the title appears, for example "Ana
    // Ruiz".
    @JsonIgnore
    override fun toString(): String = title

    // getOrNull gives null for an empty string, which becomes "", so name "Ana" with last name ""
    // yields "A".
    @JsonIgnore
    fun initials() = "${(name.getOrNull(0) ?: "")}${(lastName.getOrNull(0) ?: "")}"

    // Indexes the given state's workPositions by workPositionId, which may be null, instead of
    // using the workPosition property.
    @JsonIgnore
    fun workPosition(state: AppState) = state.workPositions[workPositionId]
}
