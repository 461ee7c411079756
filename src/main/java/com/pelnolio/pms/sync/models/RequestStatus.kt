/*
 * Holds one request status record that Jackson reads and writes as JSON, with snake_case keys set
 * on the getters and timestamps written as strings with milliseconds and a literal Z. It
 * implements Model, so besides its own data it carries the local sync flags and a mutable _id. The
 * companion groups fixed status strings with a lookup that scans the statuses kept in AppState.
 */
package com.pelnolio.pms.sync.models

import com.fasterxml.jackson.annotation.JsonFormat
import com.fasterxml.jackson.annotation.JsonProperty
import com.pelnolio.pms.sync.models.base.Model
import java.util.Date

/**
 * Every constructor parameter has a default, so on the JVM Kotlin also emits a no-argument
 * constructor, and as a data class its copy() can produce a variant with changed flags.
 */
data class RequestStatus(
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
    companion object {
        /**
         * These are compile-time constants inlined at each use site, so changing one requires
         * recompiling the code that reads it.
         */
        const val AUTHORIZATION_PENDING = "authorization_pending"
        const val CANCELED = "canceled"
        const val CONFIRMED = "confirmed"
        const val DONE = "done"
        const val IN_PERFORMANCE = "in_performance"
        const val IN_PLANNING = "in_planning"
        const val IN_SCOPING = "in_scoping"

        // First known status whose i18n id matches, or null if none does
        fun getStatus(state: AppState, i18nId: String): RequestStatus? = state.requestStatuses.values.find({ it.i18nId == i18nId })

    }
}
