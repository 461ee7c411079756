/*
 * Identifies one axis of a matrix by ids, tagged with its AxisType.
 */
package br.com.pelnolio.pms.models.payloads

import com.pelnolio.pms.sync.models.AxisType

data class MatrixAxisPayload(
        val id: Int,
        val matrixId: Int,
        val axisId: Int,
        val axisType: AxisType
)
