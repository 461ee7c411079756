/*
 * ProgressServiceStatus is the lookup record for a progress service's status. Jackson serializes
 * it with snake_case names and dates written as strings. The companion constants hold the i18nId
 * strings the code compares against, and getStatus finds a status in AppState by that string.
 * Callers match on i18nId rather than on id or description.
 */
package com.pelnolio.pms.sync.models

import com.fasterxml.jackson.annotation.JsonFormat
import com.fasterxml.jackson.annotation.JsonIgnore
import com.fasterxml.jackson.annotation.JsonProperty
import com.pelnolio.pms.sync.models.base.Model
import java.util.Date

data class ProgressServiceStatus(

    override val id: Int = 0,

    val description: String = "",

    @get:JsonProperty("i18n_id")
    val i18nId: String? = null,

    @JsonFormat(pattern = "yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", shape = JsonFormat.Shape.STRING)
    @get:JsonProperty("updated_at")
    override val updatedAt: Date? = null,

    @JsonFormat(pattern = "yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", shape = JsonFormat.Shape.STRING)
    @get:JsonProperty("created_at")
    override val createdAt: Date? = null,

    override val active: Boolean = false,

    override val dirty: Boolean = false,

    override val new: Boolean = false,

    @get:JsonProperty("pending_destroy")
    override val pendingDestroy: Boolean = false,

    @get:JsonProperty("sync_error")
    override val syncError: Boolean = false,

    override val discard: Boolean = false,

    var _id: Long = 0L) : Model {

    companion object {
        const val IN_PLANNING = "in_planning"
        const val PLANNED = "planned"
        const val IN_PERFORMANCE = "in_performance"
        const val CANCELED = "canceled"
        const val DONE = "done"

        /**
         * The type string must equal i18nId exactly, as with DONE. The first match in map
         * iteration order is returned, and null is returned when nothing matches.
         */
        @JsonIgnore
        fun getStatus(state: AppState, type: String): ProgressServiceStatus? {
            return state.progressServiceStatuses.values.firstOrNull { it.i18nId == type }
        }
    }
}
