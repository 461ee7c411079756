/*
 * Formula is a serializable record of a formula's description, equation, links to templates,
 * columns and subprojects, and its list of fields. It is synced through the Model interface.
 * Jackson maps it to snake_case JSON keys and writes both timestamps as ISO-style strings. Its
 * helpers build the variable map used for evaluation: one merges values read from an editable with
 * caller-supplied variables, and the other keeps only the entries that belong to non-lookup
 * fields.
 */
package com.pelnolio.pms.sync.models

import com.fasterxml.jackson.annotation.JsonFormat
import com.fasterxml.jackson.annotation.JsonFormat.Shape.STRING
import com.fasterxml.jackson.annotation.JsonIgnore
import com.fasterxml.jackson.annotation.JsonProperty
import com.pelnolio.pms.sync.models.base.FlexibleEditable
import com.pelnolio.pms.sync.models.base.Model
import java.util.Date

/**
 * The mutable _id starts as id widened to Long, so a formula built with only an id gets a matching
 * _id.
 */
data class Formula (
        override val id: Int = 0,
        val description: String = "",
        @get:JsonProperty("eav_template_id")
        val eavTemplateId: Int? = null,
        @get:JsonProperty("equation")
        val equation: String = "",
        @get:JsonProperty("comments")
        val comments: String? = null,
        @get:JsonProperty("subproject_id")
        val subprojectId: Int? = null,
        @get:JsonProperty("discipline_id")
        val disciplineId: Int? = null,
        @get:JsonProperty("category")
        val category: String? = null,
        @get:JsonProperty("eav_column_id")
        val eavColumnId: Int? = null,
        @get:JsonProperty("eav_column_field")
        val eavColumnField: String? = null,
        @get:JsonProperty("fields")
        val formulaFields: List<FormulaField> = arrayListOf(),

        @get:JsonProperty("updated_at")
        @JsonFormat(pattern = "yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", shape = STRING)
        override val updatedAt: Date? = null,
        @get:JsonProperty("created_at")
        @JsonFormat(pattern = "yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", shape = STRING)
        override val createdAt: Date? = null,
        override val active: Boolean = false,
        override val dirty: Boolean = false,
        override val new: Boolean = false,
        @get:JsonProperty("pending_destroy")
        override val pendingDestroy: Boolean = false,
        @get:JsonProperty("sync_error")
        override val syncError: Boolean = false,
        override val discard: Boolean = false,
        var _id: Long = id.toLong()
) : Model {
    companion object {
        const val DROP = "drop"
        const val VISIBLE_ON_MOBILE = "visible_on_mobile"
        const val GENERAL = "general"
    }

    // Returns only the description, so a default formula prints as an empty string.
    @JsonIgnore
    override fun toString(): String {
        return description
    }

    // @JsonIgnore stops Jackson from treating these boolean getters as JSON properties; the bodies
    // only delegate to Model's defaults.
    @JsonIgnore
    override fun isCreated(): Boolean {
        return super.isCreated()
    }

    @JsonIgnore
    override fun syncErrorOnChildren(): Boolean {
        return super.syncErrorOnChildren()
    }

    override fun create(): Model {
        return super.create()
    }

    override fun create(state: AppState): Model {
        return super.create(state)
    }

    // True only when id, description and equation all still hold their defaults; the other fields
    // are not checked.
    @JsonIgnore
    fun isEmpty() = id == 0 && description == "" && equation == ""

    /**
     * Collects the values of this formula's fields from the given editable, keyed by field description,
     * and then adds the given variables on top, overriding any field value with the same key.
     */
    @JsonIgnore
    fun mergeColumnsWithVariables(state: AppState, flexibleEditable: FlexibleEditable?, variables: Map<String, String>) =
            formulaFields.mapNotNull { field ->
                val value = flexibleEditable?.getFormulaFields(state)?.get(field.description)
                // Fields with no value are dropped, and a null editable leaves only the variables.
                // For example, fields A and B with A=3 and variables {A:"5"} give {A:"5"}.
                if (value != null) Pair(field.description, value.toString()) else null
            }.toMap().toMutableMap()
                    .apply { putAll(variables) }

    // Keeps only entries whose key is a non-lookup field's description. Variables that match no
    // field are dropped too, so {A:"1", X:"2"} with lookup field B gives {A:"1"}.
    @JsonIgnore
    fun removeLookupFields(variables: Map<String, String>) =
            formulaFields
                    .filter { field -> field.isLookupField.not() }
                    .mapNotNull { field -> variables[field.description]?.let { Pair(field.description, it) } }
                    .toMap()
}
