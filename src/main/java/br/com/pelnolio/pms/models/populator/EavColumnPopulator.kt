/*
 * Resolves a column's type, formula and matrix from AppState, populating the matrix only for
 * matrix-type columns.
 */
package br.com.pelnolio.pms.models.populator

import com.pelnolio.pms.sync.models.AppState
import com.pelnolio.pms.sync.models.EavColumn

object EavColumnPopulator: BasePopulator<EavColumn>() {
    override fun populate(state: AppState, content: EavColumn): EavColumn {
        // An already attached column type wins over the lookup by columnTypeId.
        val columnType = content.columnType ?: state.columnTypes[content.columnTypeId]
        var matrix = state.matrices[content.matrixId]
        // Other column types keep the raw matrix lookup, and a missing type counts as non-matrix.
        if ((columnType?.description ?: "") == "matrix" && matrix != null) {
            matrix = MatrixPopulator.populate(state, matrix)
        }

        return content.copy(
            matrix = matrix,
            columnType = columnType,
            formula = state.formulas[content.formulaId]
        )
    }
}
