/*
 * Models a synced matrix record. Scalar fields serialize under snake_case JSON names, with dates
 * written as strings in a millisecond pattern ending in a literal Z. Axes, cells and EAV axes are
 * kept out of JSON. Cells are found by a linear scan, and the companion finds an axis in shared
 * app state.
 */
package com.pelnolio.pms.sync.models

import com.fasterxml.jackson.annotation.JsonFormat
import com.fasterxml.jackson.annotation.JsonIgnore
import com.fasterxml.jackson.annotation.JsonProperty
import com.pelnolio.pms.sync.models.base.Model
import java.util.Date

/**
 * _id starts as id widened to Long, but copy() keeps the old _id unless it is passed, so copy(id =
 * 5) leaves _id unchanged.
 */
data class Matrix(
        override val id: Int = 0,
        val description: String = "",
        @get:JsonProperty("row_description") val rowDescription: String = "",
        @get:JsonProperty("column_description") val columnDescription: String = "",
        @get:JsonProperty("subproject_id") val subprojectId: Int? = null,
        @get:JsonProperty("updated_at") @JsonFormat(pattern="yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", shape=JsonFormat.Shape.STRING) override val updatedAt: Date? = null,
        @get:JsonProperty("created_at") @JsonFormat(pattern="yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", shape=JsonFormat.Shape.STRING) override val createdAt: Date? = null,
        override val active: Boolean = false,
        override val dirty: Boolean = false,
        override val new: Boolean = false,
        @get:JsonProperty("pending_destroy") override val pendingDestroy: Boolean = false,
        @get:JsonProperty("sync_error") override val syncError: Boolean = false,
        override val discard: Boolean = false,
        @JsonIgnore val columnAxes: Map<Int, MatrixAxis> = emptyMap(),
        @JsonIgnore val rowAxes: Map<Int, MatrixAxis> = emptyMap(),
        @JsonIgnore val cells: MutableList<MatrixCell> = mutableListOf(),
        @JsonIgnore val eavColumnAxis: EavColumn? = null,
        @JsonIgnore val eavRowAxis: EavColumn? = null,
        var _id: Long = id.toLong()) : Model {

    /**
     * Get a single cell from the Matrix.
     */
    @JsonIgnore fun getCell(columnId: Int, rowId: Int) : MatrixCell? {
        // Returns only the first match if duplicates exist, or null when none matches.
        return cells.firstOrNull {it.columnId == columnId && it.rowId == rowId}
    }

    companion object {
        fun getMatrixAxis(state: AppState, matrixId: Int, description: String, type: String) : MatrixAxis? {
            // Scans every axis in state, comparing description and type by exact, case-sensitive
            // equality; returns null when none matches.
            return state.matrixAxes.values.firstOrNull {
                it.matrixId == matrixId && it.description == description && it.type == type
            }
        }
    }
}
