/*
 * Holds one subproject record for sync as an immutable `Model`, with Jackson mapping its
 * properties to snake_case JSON keys and writing both timestamps as strings in which the trailing
 * Z is a quoted literal rather than a parsed offset.
 */
package com.pelnolio.pms.sync.models

import com.fasterxml.jackson.annotation.JsonFormat
import com.fasterxml.jackson.annotation.JsonIgnore
import com.fasterxml.jackson.annotation.JsonProperty
import com.pelnolio.pms.sync.models.base.Model
import java.util.Date

/**
 * Every constructor parameter has a default, so Kotlin also emits a no-argument constructor; `_id`
 * defaults from `id`, so `Subproject(id = 42)` gets `_id` 42L, but it stays mutable afterwards.
 */
data class Subproject(
    override val id : Int = 0,
    val description : String = "",
    @get:JsonProperty("project_id")
    val projectId : Int = 0,
    @get:JsonProperty("scope_detail_id")
    val scopeDetailId : Int? = null,
    @get:JsonProperty("omr_scope")
    val omrScope : Int? = null,
    @get:JsonProperty("progress_type")
    val progressType : String = Subproject.PROGRESS_TYPE_PROGRESS,
    @JsonFormat(pattern = "yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", shape = JsonFormat.Shape.STRING)
    @get:JsonProperty("updated_at")
    override val updatedAt : Date? = null,
    @JsonFormat(pattern = "yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", shape = JsonFormat.Shape.STRING)
    @get:JsonProperty("created_at")
    override val createdAt : Date? = null,
    @get:JsonProperty("scope_schedule")
    val scopeSchedule : String? = Subproject.SCHEDULE_TYPE_REQUEST,
    @get:JsonProperty("progress_schedule")
    val progressSchedule : String? = Subproject.SCHEDULE_TYPE_REQUEST,
    override val active : Boolean = false,
    override val dirty: Boolean = false,
    override val new : Boolean = false,
    @get:JsonProperty("pending_destroy")
    override val pendingDestroy : Boolean = false,
    @get:JsonProperty("sync_error")
    override val syncError: Boolean = false,
    override val discard: Boolean = false,
    @JsonIgnore
    val project : Project? = null,
    var _id : Long = id.toLong()
) : Model {

    /**
     * These are the string values assigned to `progressType` and the two schedule fields, whose
     * defaults are "progress" and "request".
     */
    companion object {
        const val PROGRESS_TYPE_SERVICE = "service"
        const val PROGRESS_TYPE_PROGRESS = "progress"

        /**
         * `SCHEDULE_TYPE_PROGRESS` has the same value as `PROGRESS_TYPE_PROGRESS`, so the two can
         * only be told apart by which field holds them.
         */
        const val SCHEDULE_TYPE_REQUEST = "request"
        const val SCHEDULE_TYPE_PROGRESS = "progress"
        const val SCHEDULE_TYPE_SCOPE = "scoping"
    }

    /**
     * Text display of a subproject shows only its description, which is empty by default.
     */
    @JsonIgnore
    override fun toString(): String {
        return description
    }

}
