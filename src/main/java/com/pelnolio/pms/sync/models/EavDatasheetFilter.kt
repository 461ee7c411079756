/*
 * Holds one synced filter row that ties a datasheet template and one of its columns to an EAV
 * column, mapped by Jackson under snake_case keys. Both methods read AppState instead of stored
 * fields: getTag returns the EAV column's metadata, and eavTemplate goes from that column to its
 * template.
 */
package com.pelnolio.pms.sync.models

import com.fasterxml.jackson.annotation.JsonFormat
import com.fasterxml.jackson.annotation.JsonIgnore
import com.fasterxml.jackson.annotation.JsonProperty
import java.util.Date

/**
 * The eavTemplate field defaults to null and is left out of JSON; nothing here sets it, and it is
 * separate from the eavTemplate(state) lookup below.
 */
data class EavDatasheetFilter(
        override val id: Int = 0,
        @get:JsonProperty("datasheet_template_id")
        override val datasheetTemplateId: Int = 0,
        @get:JsonProperty("datasheet_column_id")
        override val datasheetColumnId: Int = 0,
        @get:JsonProperty("eav_column_id")
        override val eavColumnId: Int = 0,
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
        @JsonIgnore
        override val eavTemplate: EavTemplate? = null,
        override var _id: Long = 0
) : BaseDatasheetFilter {

    @JsonIgnore
    override fun getTag(state: AppState): String? {
        val col = state.eavColumns[this.eavColumnId]
        return col?.metadata
    }

    @JsonIgnore
    override fun eavTemplate(state: AppState): EavTemplate? {
        // Two chained lookups: when the column is missing, the safe call passes a null key to
        // eavTemplates.
        return state.eavTemplates[state.eavColumns[this.eavColumnId]?.eavTemplateId]
    }
}
