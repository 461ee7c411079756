/*
 * Finds a matrix's axes and the EAV columns labelling them by scanning AppState for this matrix's
 * id.
 */
package br.com.pelnolio.pms.models.populator

import com.pelnolio.pms.sync.models.AppState
import com.pelnolio.pms.sync.models.Matrix

object MatrixPopulator : BasePopulator<Matrix>() {

    override fun populate(state: AppState, content: Matrix): Matrix {
        // Axes are split by their type string; any type other than "column" or "row" lands in
        // neither map.
        val columnAxes = state.matrixAxes.filter { it.value.matrixId == content.id && it.value.type == "column" }
        val rowAxes = state.matrixAxes.filter { it.value.matrixId == content.id && it.value.type == "row" }

        // The EAV axis column is matched by title against rowDescription or columnDescription; no
        // match gives null.
        val rowEavColumns = state.eavColumns.filter { it.value.matrixId == content.id && it.value.title == content.rowDescription }
        val columnEavColumns = state.eavColumns.filter { it.value.matrixId == content.id && it.value.title == content.columnDescription }

        return content.copy(
            columnAxes = columnAxes,
            rowAxes = rowAxes,
            eavRowAxis = rowEavColumns.values.firstOrNull(),
            eavColumnAxis = columnEavColumns.values.firstOrNull(),
        )
    }
}
