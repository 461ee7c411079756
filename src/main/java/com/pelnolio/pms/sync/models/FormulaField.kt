/*
 * Models one named formula input read from and written to JSON, with sync status flags. Its
 * description is the key for fetching the input's value, from an editable record's formula fields
 * or a variables map, and is also turned into a display title.
 */
package com.pelnolio.pms.sync.models

import com.fasterxml.jackson.annotation.JsonFormat
import com.fasterxml.jackson.annotation.JsonIgnore
import com.fasterxml.jackson.annotation.JsonProperty
import com.pelnolio.pms.sync.extensions.capitalizeWords
import com.pelnolio.pms.sync.models.base.FlexibleEditable
import com.pelnolio.pms.sync.models.base.Model
import java.util.Date

data class FormulaField(
        override val id: Int = 0,
        val description: String = "",
        @get:JsonProperty("subtitle") val subtitle: String? = null,
        @get:JsonProperty("variable_type_id") val variableTypeId: Int = 0,
        @get:JsonProperty("formula_id") val formulaId: Int = 0,
        @get:JsonProperty("updated_at") @JsonFormat(pattern="yyyy-MM-dd\'T\'HH:mm:ss.SSS\'Z\'", shape=JsonFormat.Shape.STRING) override val updatedAt: Date? = null,
        @get:JsonProperty("created_at") @JsonFormat(pattern="yyyy-MM-dd\'T\'HH:mm:ss.SSS\'Z\'", shape=JsonFormat.Shape.STRING) override val createdAt: Date? = null,
        override val active: Boolean = false,
        override val dirty: Boolean = false,
        override val new: Boolean = false,
        @get:JsonProperty("pending_destroy") override val pendingDestroy: Boolean = false,
        @get:JsonProperty("sync_error") override val syncError: Boolean = false,
        override val discard: Boolean = false,
        var _id: Long = id.toLong()
) : Model {

    /**
     * A description is a lookup when it holds a dotted word token, e.g. "crew.size" matches, but
     * "eav_template_length" does not, as \w covers underscores but not dots.
     */
    @get:JsonIgnore val isLookupField get() = (
            description.contains(Regex("""\b\w+\.\w+\b"""))
    )

    @JsonIgnore fun getValue(
            state: AppState,
            flexibleEditable: FlexibleEditable? = null,
            variables: Map<String, Any?>?
    ): Any? {
        return when {
            // Both branches use the whole description as key; a null source or missing key gives
            // null.
            isLookupField -> flexibleEditable?.getFormulaFields(state)?.get(description)

            else -> variables?.get(description)
        }
    }

    fun variableType(state: AppState): VariableType? = state.variableTypes[variableTypeId]

    fun title(): String {
        // The prefix is stripped before underscores become spaces, or it would no longer match:
        // "eav_template_pipe_length" becomes "pipe length" before capitalizeWords.
        val title = description.
                replace("eav_template_", "").
                replace("_", " ").
                replace(".", " ")

        return title.capitalizeWords()
    }
}
