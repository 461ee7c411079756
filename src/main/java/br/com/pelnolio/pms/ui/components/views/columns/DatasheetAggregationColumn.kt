/*
 * Shows an aggregation column as a formula. It finds the aggregation whose eavColumnId matches
 * this column, then that aggregation's function, and passes the function's equation to
 * FormulaColumn.init. If either lookup finds nothing, the formula is empty.
 */
package br.com.pelnolio.pms.ui.components.views.columns

import android.content.Context

import com.pelnolio.pms.sync.models.AppState
import com.pelnolio.pms.sync.models.EavColumn

class DatasheetAggregationColumn(context: Context) : FormulaColumn(context) {
    fun init(state: AppState, eavColumn: EavColumn) {

        val aggregation = state.eavDatasheetAggregations.values.find { it.eavColumnId == eavColumn.id }
        val function = state.eavAggregationFunctions.values.find { it.id == aggregation?.eavAggregationFunctionId }
        val formula = function?.equation ?: ""
        super.init(formula)
    }
}
