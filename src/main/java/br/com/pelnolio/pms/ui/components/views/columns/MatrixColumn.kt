/*
 * Renders a matrix field as two axis pickers, one for columns and one for rows, plus a read-only
 * cell showing the value where the chosen axes meet. init resolves the matrix and the starting
 * selections from a FlexibleEditable. buildContent then wires each picker so that a new selection
 * asks ActionCreator for the compatible axes and for the matching cell. Answers are read from the
 * app state's buffer in onChanged, which narrows the other picker, reads the cell and reports axis
 * descriptions and cell value through changeCallback. init must run before buildContent, because
 * the pickers are bound to columnAxisList and rowAxisList, which are refilled in place.
 */
package br.com.pelnolio.pms.ui.components.views.columns

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout

import br.com.pelnolio.pms.DpmsApplication
import br.com.pelnolio.pms.R
import br.com.pelnolio.pms.actions.ActionCreator
import br.com.pelnolio.pms.extensions.color
import br.com.pelnolio.pms.extensions.dp
import br.com.pelnolio.pms.extensions.sp
import br.com.pelnolio.pms.models.payloads.MatrixAxisPayload
import br.com.pelnolio.pms.models.payloads.MatrixCellsPayload
import br.com.pelnolio.pms.models.populator.MatrixPopulator
import br.com.pelnolio.pms.ui.components.anvil.LinearLayoutComponent
import br.com.pelnolio.pms.utils.DecimalHelper

import com.pelnolio.pms.sync.models.AppState
import com.pelnolio.pms.sync.models.AxisType
import com.pelnolio.pms.sync.models.EavColumn
import com.pelnolio.pms.sync.models.Matrix
import com.pelnolio.pms.sync.models.MatrixAxis
import com.pelnolio.pms.sync.models.MatrixCell
import com.pelnolio.pms.sync.models.base.FlexibleEditable

import trikita.anvil.Anvil
import trikita.anvil.BaseDSL.centerVertical
import trikita.anvil.BaseDSL.margin
import trikita.anvil.DSL.*

class MatrixColumn(context: Context) : ColumnScaffold(context, false) {

    // Taken from the column itself when present, otherwise built from the matrix stored in state
    // under matrixId; if neither exists it stays null and buildContent draws nothing.
    private var matrix: Matrix? = null

    internal var selectedColumnAxis: MatrixAxis? = null
    internal var selectedRowAxis: MatrixAxis? = null

    // Raw cell value as a string; the text view formats it only when it parses as a number.
    private var cellContent: String? = null

    // Filled in place and never reassigned, so the pickers handed these lists in buildContent keep
    // seeing later updates.
    internal val columnAxisList: MutableList<MatrixAxis> = mutableListOf()
    internal val rowAxisList: MutableList<MatrixAxis> = mutableListOf()

    fun init(eavColumn: EavColumn, flexibleEditable: FlexibleEditable) {
        val state = DpmsApplication.redukt.state

        matrix = eavColumn.matrix ?: state.matrices[eavColumn.matrixId]?.let {
            MatrixPopulator.populate(state, it)
        }

        cellContent = getContent(state)?.toString()

        setColumnAxisList(matrix?.columnAxes?.values?.toMutableList())
        setRowAxisList(matrix?.rowAxes?.values?.toMutableList())

        // Restores saved selections: each axis is looked up by description among the values stored
        // in the editable.
        selectedColumnAxis = getAxisContent(flexibleEditable, matrix?.eavColumnAxis, columnAxisList)
        selectedRowAxis = getAxisContent(flexibleEditable, matrix?.eavRowAxis, rowAxisList)
    }

    // The editable stores the chosen axis under the axis column's description, with an empty key
    // when that description is missing. Returns null when nothing is stored, the value isn't a
    // String, or no axis has that description.
    private fun getAxisContent(flexible: FlexibleEditable, eavColumn: EavColumn?, axesList: List<MatrixAxis>): MatrixAxis? {
        val column = flexible.flexibleColumns[eavColumn?.description ?: ""] as? String
        return axesList.find { it.description == column }
    }

    override fun buildContent() {
        matrix?.let {
            orientation(LinearLayout.VERTICAL)

            v(MatrixAxisComponent::class.java) {
                val component = Anvil.currentView<View>() as LinearLayoutComponent
                (component as MatrixAxisComponent).apply {
                    params(it.eavColumnAxis?.description, selectedColumnAxis)

                    margin(0, dp(context, R.dimen.margin_default))
                    axes(this@MatrixColumn.activity, columnAxisList)

                    // Only a real change triggers work, so picking the same axis again fetches
                    // nothing. A null selection clears both axes through resetField, not only this
                    // one.
                    selectAxis { selected ->
                        if (selectedColumnAxis != selected) {
                            selectedColumnAxis = selected

                            selected?.run {
                                // The payload carries COLUMN_AXIS_ID, the buffer key that
                                // updateAxes reads to narrow the row picker.
                                fetchAxisList(MatrixAxisPayload(COLUMN_AXIS_ID, it.id, id, AxisType.COLUMN))
                                fetchMatrixCells()
                            } ?: resetField()
                        }
                    }

                    render()
                }
                component.view()
            }

            v(MatrixAxisComponent::class.java) {
                val component = Anvil.currentView<View>() as LinearLayoutComponent
                (component as MatrixAxisComponent).apply {
                    params(it.eavRowAxis?.description, selectedRowAxis)

                    margin(0, dp(context, R.dimen.margin_default))
                    axes(this@MatrixColumn.activity, rowAxisList)

                    selectAxis { selected ->
                        if (selectedRowAxis != selected) {
                            selectedRowAxis = selected

                            selected?.run {
                                fetchAxisList(MatrixAxisPayload(ROW_AXIS_ID, it.id, id, AxisType.ROW))
                                fetchMatrixCells()
                            } ?: resetField()
                        }
                    }

                    render()
                }
                component.view()
            }

            textView {
                size(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
                padding(R.dimen.padding_small)

                margin(0, dp(context, R.dimen.margin_default))
                padding(dp(context, R.dimen.padding_default))
                centerVertical()
                textSize(sp(context, R.dimen.subtitle_text_size))
                textColor(color(context, R.color.font_alternate))
                backgroundResource(R.drawable.background_matrix_fields)

                text(cellContent?.let { DecimalHelper.format(DpmsApplication.redukt.state, it.toDoubleOrNull() ?: return@let null) } ?: "")
            }
        }
    }

    override fun backgroundResource() = R.drawable.background_matrix_fields

    internal fun fetchAxisList(payload: MatrixAxisPayload) {
        ActionCreator.getInstance().getMatrixAxes(payload)
    }

    internal fun fetchMatrixCells() {
        // Requests a cell only when the matrix has an id and at least one axis is selected; an
        // unselected axis is sent as a null id.
        matrix?.id?.also { id ->
            if (selectedColumnAxis != null || selectedRowAxis != null) {
                ActionCreator.getInstance().getMatrixCell(MatrixCellsPayload(id, selectedColumnAxis?.id, selectedRowAxis?.id))
            }
        }
    }

    // Reacts only to buffer changes, which is where axis and cell answers arrive.
    override fun hasChanged(newState: AppState, oldState: AppState) = newState.buffer != oldState.buffer

    override fun onChanged(state: AppState) {
        updateMatrix(state)
    }

    private fun updateMatrix(state: AppState) {
        updateAxes(state)
        updateCell(state)

        render()
    }

    private fun updateAxes(state: AppState) {
        // With nothing selected, both pickers get every axis of the matrix again, as after
        // resetField.
        if (selectedColumnAxis == null && selectedRowAxis == null) {
            setColumnAxisList(matrix?.columnAxes?.values?.toMutableList())
            setRowAxisList(matrix?.rowAxes?.values?.toMutableList())
        } else {
            // Axes fetched for a selected row restrict the columns, and vice versa
            buildAxisList(state, ROW_AXIS_ID)?.run(::setColumnAxisList)
            buildAxisList(state, COLUMN_AXIS_ID)?.run(::setRowAxisList)
        }
    }

    private fun buildAxisList(state: AppState, axisId: Int): List<MatrixAxis>? {
        // Reads the buffer entry as axis ids, drops ids with no axis in state and removes
        // duplicates while keeping first-seen order, so ids [3, 5, 3] give axes 3 and 5. Returns
        // null when the entry is absent or not a list, which leaves the picker's list unchanged.
        return (state.buffer[axisId] as? List<Number>)?.mapNotNull { state.matrixAxes[it.toInt()] }?.associateBy { it.id }?.values?.toList()
    }

    private fun updateCell(state: AppState) {
        // The cell answer is stored under the matrix id; without it the shown value and the
        // callbacks stay as they are.
        val cell = state.buffer[matrix?.id] as? MatrixCell ?: return
        val content = cell.value.toString()
        cellContent = content
        statelessContent(content)
        changeMatrix()
    }

    private fun setColumnAxisList(axisList: List<MatrixAxis>?) {
        // A null list is ignored, so a missing result never empties a picker.
        if (columnAxisList != axisList) {
            axisList?.run {
                columnAxisList.clear()
                columnAxisList.addAll(this)
            }
        }
    }

    private fun setRowAxisList(axisList: List<MatrixAxis>?) {
        if (rowAxisList != axisList) {
            axisList?.run {
                rowAxisList.clear()
                rowAxisList.addAll(axisList)
            }
        }
    }

    // Reports three entries in turn: the column axis field and the row axis field with their
    // selected descriptions, then this field with the cell value.
    private fun changeMatrix() {
        changeMatrixContent(matrix?.eavColumnAxis, selectedColumnAxis?.description)
        changeMatrixContent(matrix?.eavRowAxis, selectedRowAxis?.description)
        changeMatrixContent(eavColumn, cellContent)
    }

    private fun changeMatrixContent(column: EavColumn?, content: String?) {
        // Does nothing when no callback is set.
        changeCallback?.invoke(hashMapOf(
                "column" to column,
                "content" to content
        ))
    }

    override fun resetField() {
        selectedColumnAxis = null
        selectedRowAxis = null
        cellContent = null

        // Sends nulls for all three entries so the stored values are cleared as well.
        changeMatrix()

        ActionCreator.getInstance().clearBuffer()

        render()
    }

    companion object {
        /**
         * Buffer keys and payload ids for fetched axis lists; results under ROW_AXIS_ID restrict
         * the column picker and results under COLUMN_AXIS_ID restrict the row picker.
         */
        const val ROW_AXIS_ID = 2002
        const val COLUMN_AXIS_ID = 2001
    }
}
