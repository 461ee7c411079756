/*
 * Immutable sync model for an EAV section that Jackson writes with snake_case keys and millisecond
 * timestamp strings ending in a literal Z. It holds its columns in a map keyed by column id, plus
 * a visible flag derived from them. Visibility changes return a new copy, and column lists come
 * either from that map or from the shared AppState.
 */
package com.pelnolio.pms.sync.models

import com.fasterxml.jackson.annotation.JsonFormat
import com.fasterxml.jackson.annotation.JsonIgnore
import com.fasterxml.jackson.annotation.JsonProperty
import com.pelnolio.pms.sync.models.base.Model
import java.util.Date

data class EavSection(
        override val id: Int = 0,
        @get:JsonProperty("position")
        val position: Double = 0.0,
        @get:JsonProperty("title")
        val title: String = "",
        @get:JsonProperty("eav_template_id")
        val eavTemplateId: Int = 0,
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
        val columns: Map<Int, EavColumn> = HashMap(),
        @JsonIgnore
        val visible: Boolean = true,
        var _id: Long = id.toLong()) : Model {
    /**
     * Returns this unchanged if the id is unknown. Otherwise it returns a copy with that column's
     * flag replaced and the section flag recomputed.
     */
    fun updateVisibility(columnId: Int, visible: Boolean): EavSection {
        val columns = this.columns.toMutableMap()

        val colum = columns.get(columnId)
                ?: return this

        columns[colum.id] = colum.copy(visible = visible)

        // The section stays visible while any column is: hiding the only visible column of three
        // makes it false.
        val isVisible = columns.values.any { it.visible }
        return this.copy(columns = columns, visible = isVisible)
    }

    @JsonIgnore
    fun visibleColumns(): List<EavColumn> {
        // Reads the embedded map, not AppState, and the result is not sorted, unlike
        // visibleColumns(state).
        return this.columns.values.filter {
            it.isVisible &&
                    // hide link columns that are backed by a formula
                    !(it.columnTypeDescription == "link" && it.formulaId != null) &&
                    // hide datasheet filter columns
                    !(it.columnTypeDescription == "datasheet_filter")
        }
    }

    /**
     * Ignores the embedded map and selects every column in state whose eavSectionId matches this
     * section's id.
     */
    fun columns(state: AppState) =
            state.eavColumns.values.filter { it.eavSectionId == id }

    /**
     * Applies only the isVisible check, without the link and datasheet filter exclusions, then
     * sorts by position ascending.
     */
    @JsonIgnore
    fun visibleColumns(state: AppState) =
            columns(state).filter { it.isVisible }.sortedBy { it.position }
}
