/*
 * Shows the formula chosen for a record next to its result, and the arrow icon opens a separate
 * screen to change it. init finds the sibling column that holds the formula id, then loads that
 * formula and the raw result. For later states, hasChanged compares the formula and result. When
 * either differs, onChanged reloads the record, formats the result and re-renders.
 */
package br.com.pelnolio.pms.ui.components.views.columns

import android.content.Context
import br.com.pelnolio.pms.R
import br.com.pelnolio.pms.extensions.dp
import br.com.pelnolio.pms.models.extensions.getFlexibleEditable
import br.com.pelnolio.pms.models.extensions.parseValue
import br.com.pelnolio.pms.ui.activities.dropformula.FlexibleDropFormulaActivity
import br.com.pelnolio.pms.utils.FormulaUtils
import com.pelnolio.pms.sync.extensions.siblingColumnId
import com.pelnolio.pms.sync.models.AppState
import com.pelnolio.pms.sync.models.EavColumn
import com.pelnolio.pms.sync.models.Formula
import com.pelnolio.pms.sync.models.base.FlexibleEditable
import trikita.anvil.BaseDSL.*
import trikita.anvil.DSL.*

open class DropFormulaColumn(context: Context) : ColumnScaffold(context, false) {

  private var formula: Formula? = null
  private var result: String? = null
  private var columnFormulaId: EavColumn? = null

  fun init(state: AppState, eavColumn: EavColumn, flexibleEditable: FlexibleEditable) {
    // A record without a template id is looked up with template 0.
    columnFormulaId = state.siblingColumnId(eavColumn, flexibleEditable.eavTemplateId ?: 0)
    val currentFormulaId = flexibleEditable.getFlexibleColumn(columnFormulaId?.description)

    render {
      formula = change(formula, state.formulas[currentFormulaId])
      // The raw stored value is shown here; updateContent later replaces it with the text
      // formatted by FormulaUtils.
      result = change(result, flexibleEditable.getFlexibleColumn(eavColumn.description)?.toString() ?: "")
    }
  }

  override fun buildContent() {
    // Nothing is drawn until both the column and the record are set.
    val eavColumn = eavColumn ?: return
    val flexibleEditable = flexibleEditable ?: return
    textView {
      weight(0.4f)
      padding(0, context.dp(R.dimen.padding_default))
      decoration()
      text((formula?.description ?: "") + "    " + (result ?: ""))
    }

    rightIcon(R.drawable.ic_keyboard_arrow_right_24px) {
      FlexibleDropFormulaActivity.open(
          context, flexibleEditable.id, flexibleEditable.flexibleName(), eavColumn.id)
    }
  }

  override fun hasChanged(newState: AppState, oldState: AppState): Boolean {
    return getResult(oldState) != getResult(newState) ||
        getFormula(oldState) != getFormula(newState)
  }

  override fun onChanged(state: AppState) {
    updateContent(state)
  }

  private fun updateContent(state: AppState) {
    // The record is reloaded from the new state first, because getFormula reads its columns.
    flexibleEditable = flexibleEditable?.let { state.getFlexibleEditable(it) }
    val formula = getFormula(state)
    val result = FormulaUtils.getStringResult(state, getResult(state).parseValue())
    statelessContent(result)

    render {
      this.formula = change(this.formula, formula)
      this.result = change(this.result, result)
    }
  }

  private fun getFormula(state: AppState): Formula? {
    // The formula id is read from the record column named by the sibling column's description.
    val currentFormulaId = flexibleEditable?.flexibleColumns?.get(columnFormulaId?.description)
    return state.formulas[currentFormulaId]
  }

  private fun getResult(state: AppState): Any? {
    // Without a column the result is null, so hasChanged sees no change in the result.
    val columnName = eavColumn?.description ?: return null
    return state.getFlexible(flexibleEditable)?.flexibleColumns?.get(columnName)
  }
}
