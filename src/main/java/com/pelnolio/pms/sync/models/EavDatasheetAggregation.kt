/*
 * Holds one synced record tying an aggregation function and a datasheet template to an EAV column.
 * Jackson reads and writes it under snake_case keys, with dates in a pattern that ends in a
 * literal Z. Every constructor parameter has a default, so a no-argument constructor also exists.
 * getTag resolves the column through AppState.
 */
package com.pelnolio.pms.sync.models

import com.fasterxml.jackson.annotation.JsonFormat
import com.fasterxml.jackson.annotation.JsonIgnore
import com.fasterxml.jackson.annotation.JsonProperty
import com.pelnolio.pms.sync.models.base.Model
import java.util.Date

data class EavDatasheetAggregation(
        override val id: Int = 0,
        @get:JsonProperty("eav_aggregation_function_id")
        val eavAggregationFunctionId: Int = 0,
        @get:JsonProperty("datasheet_template_id")
        val datasheetTemplateId: Int = 0,
        @get:JsonProperty("eav_column_id")
        val eavColumnId: Int = 0,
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
        var _id: Long = 0
) : Model {

    @JsonIgnore
    fun getTag(state: AppState): String? {
        // Looks up the column by eavColumnId; the result is null when that id has no entry or when
        // the column's metadata is null.
        val col = state.eavColumns[this.eavColumnId]
        return col?.metadata
    }
}
