/*
 * Holds one numeric value of a matrix, placed by a row axis id and a column axis id, and maps to
 * JSON with the same snake_case names, timestamp string pattern and Model sync flags as
 * MatrixAxis.
 */
package com.pelnolio.pms.sync.models

import com.fasterxml.jackson.annotation.JsonFormat
import com.fasterxml.jackson.annotation.JsonProperty
import com.pelnolio.pms.sync.models.base.Model
import java.util.Date

/**
 * rowId is the y_matrix_axis_id and columnId the x_matrix_axis_id, so y picks the row and x the
 * column. Like MatrixAxis, _id starts as id widened to Long and is the only reassignable property.
 */
data class MatrixCell(override val id: Int = 0,
                      @get:JsonProperty("matrix_id")
                      val matrixId: Int = 0,
                      @get:JsonProperty("y_matrix_axis_id")
                      val rowId: Int = 0,
                      @get:JsonProperty("x_matrix_axis_id")
                      val columnId: Int = 0,
                      val value: Double = 0.0,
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

): Model
