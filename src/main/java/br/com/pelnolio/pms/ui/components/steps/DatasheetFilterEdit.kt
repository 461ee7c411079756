/*
 * Runs a step-by-step datasheet filter editor. buildSteps turns the filter columns for the
 * configured tag and template ids into one Step per column and fetches values for the first step.
 * A move listener trims selectedValues on backward moves and then fetches values for the new
 * filter step. Results leave only through the onSave callback: save passes the selections, close
 * passes null, and clearDatasheetFilters passes blank payloads.
 */
package br.com.pelnolio.pms.ui.components.steps

import android.content.Context
import br.com.pelnolio.pms.DpmsApplication
import br.com.pelnolio.pms.actions.ActionCreator
import br.com.pelnolio.pms.models.extensions.Selector
import br.com.pelnolio.pms.models.payloads.datasheets.DatasheetFilterPayload
import br.com.pelnolio.pms.models.payloads.datasheets.FetchDatasheetValuesPayload
import br.com.pelnolio.pms.ui.components.base.DatasheetFilterStep
import br.com.pelnolio.pms.ui.components.base.Step
import br.com.pelnolio.pms.ui.components.base.StepType
import com.pelnolio.pms.sync.models.AppState
import com.pelnolio.pms.sync.models.EavColumn

class DatasheetFilterEdit(context: Context) : DatasheetFilterStep(context) {

    private var columnTag = ""
    private var flexibleTemplateId = 0
    private var datasheetTemplateId = 0
    private var onSave: ((List<DatasheetFilterPayload>?) -> Unit)? = null

    init {
        fetchLoading = false
    }

    /**
     * Ready only when all three setters have supplied usable values; for example,
     * flexibleTemplateId 0 keeps this false.
     */
    override fun isMinDataLoaded() = columnTag.isNotEmpty()
            && datasheetTemplateId > 0
            && flexibleTemplateId > 0

    /**
     * Called at the end of buildSteps, because each rebuild replaces steps with a new Selector
     * that has no listener yet.
     */
    fun setStepMoveActions() {
        steps?.onMove { i, forward ->
            val current = steps?.current() ?: return@onMove
            val state = DpmsApplication.redukt.state
            if (current.type == StepType.DATASHEET_FILTER_COLUMN || current.type == StepType.MULTIPLE_DATASHEET_FILTER_COLUMN) {
                // Trimming runs before the fetch, so the request carries only the selections that
                // remain after stepping back.
                updateSelectedColumns(forward)
                fetchColumnValues(state, current)

                render()
            }
        }
    }

    /**
     * The request carries every selection made so far along with the current step's column.
     */
    private fun fetchColumnValues(state: AppState, current: Step) {
        val datasheetFilterColumn = currentDatasheetColumn(state, current)
        val payload = FetchDatasheetValuesPayload(datasheetTemplateId, datasheetFilterColumn, selectedValues)

        ActionCreator.instance.fetchDatasheetColumnValues(payload)
    }

    /**
     * Example: with selections [A for column 1, B for column 2], moving back to column 1 removes
     * B, and checkRemovePenultimate then removes A. Forward moves and an empty list change
     * nothing.
     */
    private fun updateSelectedColumns(forward: Boolean) {
        if (forward) return
        if (selectedValues.isEmpty()) return

        val penultimate = selectedValues.last()
        selectedValues.remove(penultimate)

        checkRemovePenultimate()
    }

    private fun checkRemovePenultimate() {
        if (this.selectedValues.isEmpty()) return

        val penultimate = this.selectedValues.last()
        // Matches against the key of the step just moved to, so a selection made earlier on that
        // step is dropped.
        if (penultimate.flexibleColumnKey == steps?.current()?.key) {
            this.selectedValues.remove(penultimate)
        }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // Runs on every detach, so the filter buffer does not outlive this view.
        ActionCreator.instance.clearDatasheetFilterBuffer()
    }

    fun onSave(callback: (List<DatasheetFilterPayload>?) -> Unit) {
        onSave = callback
    }

    override fun save() {
        onSave?.invoke(this.selectedValues)
    }

    /**
     * Null marks a dismissal, while save may still pass an empty list.
     */
    override fun close() {
        onSave?.invoke(null)
    }

    /**
     * Sends one payload per filter column, each with an empty string and an empty value list,
     * rather than passing null.
     */
    override fun clearDatasheetFilters() {
        val state = DpmsApplication.redukt.state
        val filters = buildDatasheetFilters(state)
        val clearedValues = filters.map {
            DatasheetFilterPayload(
                it.description ?: "",
                "",
                listOf()
            )
        }

        onSave?.invoke(clearedValues)
    }

    private fun buildDatasheetFilters(state: AppState): List<EavColumn> {
        val filters = state.getDatasheetFilterColumns(columnTag, flexibleTemplateId, datasheetTemplateId)
        // Position decides the step order, and therefore the order in which selections accumulate.
        return filters.sortedBy { it.position }
    }

    override fun buildSteps(state: AppState) {
        val filters = buildDatasheetFilters(state)
        steps = Selector<Step>().apply {
            add(filters.map { column ->
                Step(
                    column.description ?: "",
                    column.title ?: "",
                    column,
                    type = getColumnType(state, column)
                )
            }.toList())
        }

        // With no filter columns there is no current step, so nothing is fetched and no move
        // listener is set.
        val current = steps?.current() ?: return

        // Fetches only on the first step; values for later steps are fetched by the move listener.
        if (steps?.isBegin() == true) {
            fetchColumnValues(state, current)
        }

        setStepMoveActions()
    }

    fun tag(columnTag: String) {
        this.columnTag = change(this.columnTag, columnTag)
        tagTitle = change(tagTitle, columnTag)
    }

    fun flexibleTemplateId(templateId: Int) {
        flexibleTemplateId = change(flexibleTemplateId, templateId)
    }

    fun datasheetTemplateId(templateId: Int) {
        datasheetTemplateId = change(datasheetTemplateId, templateId)
    }

    /**
     * An unknown type id, a null description or any unrecognized text falls back to
     * DATASHEET_FILTER_COLUMN.
     */
    private fun getColumnType(state: AppState, column: EavColumn): StepType {
        val columnType = state.columnTypes[column.columnTypeId]
        return when (columnType?.description ?: "") {
            "multiple_datasheet_filter" -> StepType.MULTIPLE_DATASHEET_FILTER_COLUMN
            "datasheet_filter" -> StepType.DATASHEET_FILTER_COLUMN
            else -> StepType.DATASHEET_FILTER_COLUMN
        }
    }

}
