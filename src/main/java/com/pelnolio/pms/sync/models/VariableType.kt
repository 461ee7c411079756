/*
 * Holds one variable type record, a description plus the Model sync flags and timestamps, mapped
 * to snake_case JSON keys by Jackson with the same millisecond date pattern as User. Its companion
 * defines fixed lower-case string codes.
 */
package com.pelnolio.pms.sync.models

import com.fasterxml.jackson.annotation.JsonFormat
import com.fasterxml.jackson.annotation.JsonProperty
import com.pelnolio.pms.sync.models.base.Model
import java.util.Date

/**
 * _id defaults to id widened to Long, so id 3 gives 3L, and unlike id it stays mutable after
 * construction.
 */
data class VariableType(
        override val id: Int = 0,
        val description: String = "",
        @JsonFormat(pattern = "yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", shape = JsonFormat.Shape.STRING)
        @get:JsonProperty("updated_at") override val updatedAt: Date? = null,
        @JsonFormat(pattern = "yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", shape = JsonFormat.Shape.STRING)
        @get:JsonProperty("created_at") override val createdAt: Date? = null,
        override val active: Boolean = false,
        override val dirty: Boolean = false,
        override val new: Boolean = false,
        @get:JsonProperty("pending_destroy")
        override val pendingDestroy: Boolean = false,
        @get:JsonProperty("sync_error")
        override val syncError: Boolean = false,
        override val discard: Boolean = false,
        var _id: Long = id.toLong()
) : Model{
    /**
     * These are compile-time constants inlined into each caller, so changing a value needs every
     * user recompiled.
     */
    companion object {
        const val STRING = "string"
        const val INTEGER = "integer"
        const val DECIMAL = "decimal"
        const val BOOLEAN = "boolean"
        const val DATE = "date"
        /**
         * The stored value is "date_time" with an underscore, unlike the constant's name.
         */
        const val DATETIME = "date_time"
        const val DATASHEET_FILTER = "datasheet_filter"
        const val DATASHEET_AGGREGATION = "datasheet_aggregation"
        const val DROP = "drop"
    }
}
