/*
 * Holds a template record that is synced as JSON, with snake_case property names and dates written
 * as strings with a literal trailing Z. It also carries the sync flags required by Model. Helper
 * methods read the template's columns and sections from the maps in AppState, filter them by
 * template id and sort them by position.
 */
package com.pelnolio.pms.sync.models

import com.fasterxml.jackson.annotation.JsonFormat
import com.fasterxml.jackson.annotation.JsonIgnore
import com.fasterxml.jackson.annotation.JsonProperty
import com.pelnolio.pms.sync.models.base.Model
import java.util.Date

/**
 * Because _id defaults to id.toLong() at construction, a copy() that changes only id keeps the old
 * _id.
 */
data class EavTemplate (
        override val id: Int = 0,
        @get:JsonProperty("title")
        val title: String = "",
        @get:JsonProperty("template_type")
        val templateType: String = "",
        @get:JsonProperty("parent_template_id")
        val parentTemplateId: Int? = null,
        @get:JsonProperty("datasheet_category_id")
        val datasheetCategoryId: Int? = null,
        @get:JsonProperty("visible_on_mobile")
        val visibleOnMobile: Boolean = true,
        @get:JsonProperty("discipline_id")
        val disciplineId: Int? = null,
        @get:JsonProperty("position")
        val position: Double = 0.0,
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

        @field:JsonIgnore
        val discipline: Discipline? = null,
        @field:JsonIgnore
        val datasheetCategory: DatasheetCategory? = null,

        var _id: Long = id.toLong())

    : Model {

        // Empty string when the category is null or its description is null.
        val datasheetCategoryDescription: String
            get() = if (datasheetCategory != null) datasheetCategory.description ?: "" else ""

        // A column is kept only if its description is in columnKeys. A null description is
        // compared as "", so it matches only when columnKeys contains "". A column whose type
        // lookup returns null is dropped, because the filter rejects null.
        fun columns(state: AppState, columnKeys: List<String>): List<EavColumn>
                = state.eavColumns.values.filter { it.eavTemplateId == id
                    && it.visibleOnMobile == true
                    && columnKeys.contains(it.description ?: "")
                        && cascadeColumnFilter(it.getColumnType(state)?.description)
                }.sortedBy { it.position }

        // Exact, case-sensitive match against the ten listed type names; null never matches.
        fun cascadeColumnFilter(type: String?): Boolean = type in listOf(
            "string",
            "integer",
            "decimal",
            "drop",
            "lookup",
            "formula",
            "percentage",
            "date",
            "time",
            "drop_formula")

        companion object {
            // These values are compared against templateType.
            const val SCOPING = "scoping"
            const val REQUEST = "request"
            const val PROGRESS = "progress"
            const val PROGRESS_SERVICE = "progress_service"
            const val DATASHEET = "datasheet"
            const val INSPECTION = "inspection"
            const val CONTRACT_SERVICE = "contract_service"
            const val ESTIMATE_SERVICE = "estimate_service"

            // Returns the first match in the map's iteration order, or null if none exists.
            fun getContractServiceTemplate(state: AppState): EavTemplate? = state.eavTemplates.values.firstOrNull { it.templateType == CONTRACT_SERVICE }

            // Static, so it takes any template id rather than this instance's id.
            fun sections(state: AppState, eavTemplateId: Int): List<EavSection> = state.eavSections.values.filter { it.eavTemplateId == eavTemplateId }.sortedBy { it.position }
        }

        // Replaces the data-class toString, so the object displays as its title.
        override fun toString(): String = title
    }
