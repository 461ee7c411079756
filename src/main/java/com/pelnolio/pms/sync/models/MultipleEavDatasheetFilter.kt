/*
 * Holds a datasheet filter that links a datasheet template and column to an EAV column, along with
 * sync-state flags and timestamps. Jackson maps the properties to snake_case keys and writes the
 * dates as strings with milliseconds and a literal Z. The eavTemplate property is left out of
 * JSON. The tag and the template are instead looked up in an AppState through eavColumnId.
 */
package com.pelnolio.pms.sync.models

import com.fasterxml.jackson.annotation.JsonFormat
import com.fasterxml.jackson.annotation.JsonIgnore
import com.fasterxml.jackson.annotation.JsonProperty
import com.pelnolio.pms.sync.models.base.Model
import java.util.Date

/**
 * Every property has a default, so an instance can be built with no arguments.
 */
data class MultipleEavDatasheetFilter(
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
        override var _id: Long = 0) : BaseDatasheetFilter {

    /**
     * Uses the default create from BaseDatasheetFilter, named explicitly through the super
     * qualifier.
     */
    override fun create(): Model {
        return super<BaseDatasheetFilter>.create()
    }

    override fun create(state: AppState): Model {
        return super<BaseDatasheetFilter>.create(state)
    }

    @JsonIgnore
    override fun getTag(state: AppState): String? {
        // Finds the EAV column keyed by eavColumnId and returns its metadata. The result is null
        // when that column is not in state.
        return (state.eavColumns[eavColumnId] as EavColumn?)?.metadata
    }

    @JsonIgnore
    override fun eavTemplate(state: AppState): EavTemplate? {
        // Resolves the template in two steps: eavColumnId gives the column, and the column's
        // eavTemplateId gives the template. It reads state and does not use the eavTemplate
        // property.
        return state.eavTemplates[(state.eavColumns[eavColumnId] as EavColumn?)?.eavTemplateId]
    }
}
