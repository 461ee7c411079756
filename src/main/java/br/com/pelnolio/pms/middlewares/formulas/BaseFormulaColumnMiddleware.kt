/*
 * Recomputes formula-driven columns of a flexible model after RECALCULATE_FORMULAS or
 * BUILD_FORM_STATE actions, but only for models whose flexibleName equals the subclass's
 * syncContentType. The model is populated first. Aggregation columns are then filled from
 * datasheet aggregations, each result folded into a new copy. Formula and link columns are
 * evaluated next through the inherited eval, and a subclass hook may adjust the result. Visibility
 * formulas are evaluated against that result and saved to the form state. A formulasCalculated
 * action is dispatched only when the model changed.
 */
package br.com.pelnolio.pms.middlewares.formulas

import br.com.pelnolio.pms.actions.ActionCreator
import br.com.pelnolio.pms.models.extensions.asBoolean
import br.com.pelnolio.pms.models.populator.Populator
import br.com.pelnolio.pms.utils.math.BaseEquationHelper
import com.github.alsadex.redukt.actions.Action
import com.github.alsadex.redukt.middlewares.AfterAction
import com.pelnolio.pms.sync.models.AppState
import com.pelnolio.pms.sync.models.EavAggregationFunction
import com.pelnolio.pms.sync.models.EavColumn
import com.pelnolio.pms.sync.models.EavDatasheetAggregation
import com.pelnolio.pms.sync.models.Formula
import com.pelnolio.pms.sync.models.base.FlexibleEditable
import com.pelnolio.pms.sync.models.base.Model
import com.pelnolio.pms.sync.models.payloads.FormStatePayload
import com.pelnolio.pms.sync.storage.objectbox.AggregationQueries

abstract class BaseFormulaColumnMiddleware<T : FlexibleEditable>(
    equationHelper: BaseEquationHelper
) : BaseFormulaMiddleware(equationHelper) {

    /**
     * Collection name compared with flexibleName(); models of any other collection are ignored.
     */
    abstract val syncContentType: String
    /**
     * Prefix under which flexible values become formula variables, matched as prefix.field tokens
     * by the equation regex.
     */
    abstract val prefixEavColumn: String

    @AfterAction(action = "RECALCULATE_FORMULAS")
    fun recalculateFormulas(state: AppState, action: Action<*>) {
        // Payloads that are not FlexibleEditable are silently ignored.
        val model = action.payload as? FlexibleEditable ?: return

        recalculate(state, model)
    }

    @AfterAction(action = "BUILD_FORM_STATE")
    fun recalculateForm(state: AppState, action: Action<FormStatePayload>) {
        // Skipped when the payload or its flexible model is null.
        val model = action.payload?.flexible ?: return

        recalculate(state, model)
    }

    private fun recalculate(
        state: AppState,
        model: FlexibleEditable
    ) {
        val collectionName = model.flexibleName()
        if (collectionName != syncContentType) return

        recalculateAllFormulas(state, model)
    }

    protected fun recalculateAllFormulas(
        state: AppState,
        model: FlexibleEditable
    ) {
        // Work on the copy returned by Populator.populate; the original model is kept only for the
        // change check below.
        val currentModel = Populator.populate(state, model as Model) as FlexibleEditable
        val withAgg = recalculateAggregationFormulas(state, currentModel)
        val newModel = calculateFormulas(state, withAgg)

        // Visibility is computed from the fully recalculated model and saved whether or not any
        // value changed.
        calculateColumnsVisibility(state, newModel)

        // Compared by equals with the original payload, so an unchanged model dispatches nothing.
        if (newModel != model) {
            ActionCreator.getInstance().formulasCalculated(newModel)
        }
    }


    private fun recalculateAggregationFormulas(
        state: AppState,
        model: FlexibleEditable
    ): FlexibleEditable {
        // Columns are indexed by id so that only aggregations tied to one of this model's columns
        // are applied.
        val columns = model.columns.values.map { it.id to it }.toMap()
        val aggregations =
            state.eavDatasheetAggregations.values.filter { columns.containsKey(it.eavColumnId) }

        // Each aggregation result is written into the copy produced by the previous one; an
        // aggregation whose column or function is missing passes the model through unchanged.
        return aggregations.fold(model) { current: FlexibleEditable, dsAggregation ->
            val column = columns[dsAggregation.eavColumnId] ?: return@fold current
            val fn =
                state.eavAggregationFunctions[dsAggregation.eavAggregationFunctionId]
                    ?: return@fold current
            val tag = dsAggregation.getTag(state)
            val result = calculateAggregation(state, current, dsAggregation, fn, tag)

            copyFlexibleColumn(current, column, result)
        }

    }


    private fun calculateFormulas(
        state: AppState,
        model: FlexibleEditable
    ): FlexibleEditable {
        val flexibleColumns = evalEavColumns(state, model)
        // The evaluated map replaces the flexible fields; a null from the subclass hook falls back
        // to this model.
        val withFormulas = model.copyFlexibleFields(flexibleColumns.toMutableMap())

        return calculateSpecificFormulas(state, withFormulas) ?: withFormulas
    }


    private fun evalEavColumns(
        state: AppState,
        model: FlexibleEditable
    ): MutableMap<String, Any?> {
        val flexibleColumns = model.flexibleColumns.toMutableMap()
        val columnTypes = state.columnTypes

        // Columns are processed in map order and each result is written back into flexibleColumns
        // before the next formula reads its fields, so a formula sees values computed by columns
        // earlier in the same pass.
        model.columns.entries.forEach { entry ->
            val column = entry.value

            // Only columns whose column type description is formula or link are evaluated; the
            // others keep their stored value.
            val formulaName =
                columnTypes[column.columnTypeId]?.description

            when (formulaName) {
                "formula", "link" -> {
                    val formula = state.formulas[column.formulaId] ?: return@forEach

                    val formulaFields = getFormulaFields(state, model, flexibleColumns)
                    val result = eval(state, formula.equation!!, formulaFields)

                    // Writes only when the value differs from the stored one.
                    if (flexibleColumns[column.description] != result) {
                        flexibleColumns[column.description ?: ""] = result
                    }
                }
            }
        }

        return flexibleColumns
    }

    private fun calculateColumnsVisibility(
        state: AppState,
        model: FlexibleEditable
    ) {
        val fields = getFormulaFields(state, model)
        // Selects formulas that target the visible_on_mobile field of a non-required column of
        // this model with the same template.
        val columnVisibilityFormulas = state.formulas.values.filter {
            val column = model.columns[it.eavColumnId] ?: return@filter false
            column.required != true && model.eavTemplateId == it.eavTemplateId && it.eavColumnField == "visible_on_mobile"
        }
        // No matching formulas means no form-state save at all.
        if (columnVisibilityFormulas.isEmpty()) return

        evalVisibilityFormulas(state, columnVisibilityFormulas, fields)
    }

    private fun evalVisibilityFormulas(
        state: AppState,
        visibilityFormulas: List<Formula>,
        formulaFields: Map<String, Any?>
    ) {
        val sections = state.sectionsState.toMutableMap()
        val equations = visibilityFormulas.map { it.equation!! }

        // Evaluated in one batch so the column map and lookup cache are built once; results line
        // up with visibilityFormulas by index.
        val results = eval(state, equations, formulaFields)

        visibilityFormulas.forEachIndexed { index, formula ->
            val column = state.eavColumns[formula.eavColumnId ?: 0] ?: return
            // When the result or its boolean is null, the column's stored visibleOnMobile is used,
            // and if that is null too the column is visible.
            val visible = results?.getOrNull(index)?.asBoolean() ?: column.visibleOnMobile ?: true

            // Columns whose section is absent from the form state are skipped.
            sections[column.eavSectionId]?.apply {
                sections[this.id] = this.updateVisibility(column.id, visible)
            }
        }

        // Dispatches the whole section map, including sections not touched here.
        ActionCreator.getInstance().saveFormState(sections)
    }

    private fun getFormulaFields(
        state: AppState,
        model: FlexibleEditable
    ): Map<String, Any?> {
        val flexibleColumns = model.flexibleColumns
        // Example: with prefix eav_template_datasheet, the flexible key weight becomes the
        // variable eav_template_datasheet.weight; on a key clash these prefixed values override
        // the model's own formula fields.
        val flexibleColumnsWithPrefix = flexibleColumns.map { "${prefixEavColumn}.${it.key}" to it.value }.toMap()
        return model.getFormulaFields(state) + flexibleColumnsWithPrefix
    }

    /**
     * Takes the in-progress flexible map instead of the model's, so formulas see values written
     * earlier in the current pass.
     */
    private fun getFormulaFields(
        state: AppState,
        model: FlexibleEditable,
        flexibleColumns: Map<String, Any?>
    ): Map<String, Any?> {
        val flexibleColumnsWithPrefix = flexibleColumns.map { "${prefixEavColumn}.${it.key}" to it.value }.toMap()
        return model.getFormulaFields(state) + flexibleColumnsWithPrefix
    }

    @Suppress("UNCHECKED_CAST")
    private fun <T : FlexibleEditable> copyFlexibleColumn(
        flexibleEditable: T,
        eavColumn: EavColumn,
        result: Any?
    ): T {
        // putFlexibleColumn gives the updated field map, which is copied into a new instance cast
        // back to the caller's type.
        return flexibleEditable.copyFlexibleFields(
            flexibleEditable.putFlexibleColumn(eavColumn, result).toMutableMap()
        ) as T
    }

    private fun calculateAggregation(
        state: AppState,
        model: FlexibleEditable,
        aggregation: EavDatasheetAggregation,
        function: EavAggregationFunction,
        tag: String?
    ): Any? {
        return AggregationQueries.calculateAggregationFormula(
            state, model, aggregation.datasheetTemplateId, function, tag
        )
    }

    /**
     * Hook for subclasses to apply further formulas; returning null keeps the given model.
     */
    protected open fun calculateSpecificFormulas(
        state: AppState,
        flexible: FlexibleEditable
    ): FlexibleEditable? {
        return flexible
    }

}
