/*
 * Holds one row or column axis of a matrix as an immutable record that Jackson maps to snake_case
 * JSON names, with timestamps written as strings and the sync status flags required by Model. Its
 * description doubles as the Title text and the string form.
 */
package com.pelnolio.pms.sync.models

import com.fasterxml.jackson.annotation.JsonFormat
import com.fasterxml.jackson.annotation.JsonIgnore
import com.fasterxml.jackson.annotation.JsonProperty
import com.pelnolio.pms.sync.models.base.Model
import com.pelnolio.pms.sync.models.base.Title
import java.util.Date

/**
 * _id starts as id widened to Long and is the only reassignable property; equals, hashCode and
 * copy include it, so two axes with the same id but different _id are unequal.
 */
data class MatrixAxis(override val id: Int = 0,
                      val description: String = "",
                      @get:JsonProperty("axis_type")
                      val type: String = "",
                      @get:JsonProperty("matrix_id")
                      val matrixId: Int? = null,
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
                      var _id: Long = id.toLong()
): Model, Title {

    /**
     * Title text is the description; the getter is ignored so JSON gets no separate title field.
     */
    override val title: String
        @JsonIgnore
        get() = description

    @JsonIgnore
    override fun toString() = description

    /**
     * These name two axis_type strings; type is plain text, so other values still deserialize
     * unchanged.
     */
    companion object {
        const val TYPE_COLUMN = "column"
        const val TYPE_ROW = "row"
    }
}
