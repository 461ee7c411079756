/*
 * Selects a matrix's cells; column and row ids are optional and default to null.
 */
package br.com.pelnolio.pms.models.payloads

data class MatrixCellsPayload(
        val matrixId: Int,
        val columnId: Int? = null,
        val rowId: Int? = null
)
