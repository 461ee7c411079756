/*
 * Drop formula screen for one column of a flexible record. The result column is found by the id
 * passed to open. Sibling columns of the same template hold the chosen formula id and its
 * variables, and initializeParams reads the current values from all three columns. Each update
 * from the component dispatches calculateDropFormula, and save writes the formula id and variables
 * back to the record before finishing.
 */
package br.com.pelnolio.pms.ui.activities.dropformula

import android.content.Context
import android.content.Intent

import br.com.pelnolio.pms.DpmsApplication
import br.com.pelnolio.pms.actions.ActionCreator
import br.com.pelnolio.pms.models.payloads.FlexibleDropFormulaPayload

import com.pelnolio.pms.sync.extensions.siblingColumnId
import com.pelnolio.pms.sync.extensions.siblingColumnVariables
import com.pelnolio.pms.sync.models.EavColumn
import com.pelnolio.pms.sync.models.Formula

class FlexibleDropFormulaActivity : DropFormulaActivity() {

	private var columnFormulaId: EavColumn? = null
	private var columnResult: EavColumn? = null
	private var columnVariables: EavColumn? = null

	companion object {
		fun open(context: Context, id: Int, name: String, eavColumnId: Int) {
			val intent = Intent(context, FlexibleDropFormulaActivity::class.java)
			intent.putExtra("id", id)
			intent.putExtra("name", name)
			intent.putExtra("eavColumnId", eavColumnId)
			context.startActivity(intent)
		}
	}

	override fun initialState() {
		flexible = state.getFlexible(
				id = intent.extras?.getInt("id", 0) ?: 0,
				name = intent.extras?.getString("name", "") ?: ""
		)
		val dataColumns = state.eavColumns
		// The column is looked up by key in the columns map; a null result means initializeParams
		// loads nothing.
		columnResult = intent.extras?.getInt("eavColumnId", 0)?.let { dataColumns[it] }
		dropTitle = columnResult?.title
		initializeParams()
	}

	private fun initializeParams() {
		val state = DpmsApplication.redukt.state
		val columnById = columnResult ?: return
		val flexible = flexible ?: return
		val eavTemplateId = flexible.eavTemplateId ?: 0

		columnFormulaId = state.siblingColumnId(columnById, eavTemplateId)
		formulas = state.getFormulas(
				entityId = eavTemplateId,
				type = "drop",
				idList = columnById.dropFormulaIds()
		)

		// The stored value of the formula-id column is the key into the formulas map; a missing
		// column or value gives no formula.
		formula = state.formulas[flexible.getFlexibleColumn(columnFormulaId?.description)]

		columnVariables = state.siblingColumnVariables(columnById, eavTemplateId)
		variables = flexible.getFlexibleColumnVariables(columnVariables?.description) ?: mapOf()

		// A missing result value becomes an empty string rather than null.
		result = flexible.getFlexibleColumn(columnById.description)?.toString().orEmpty()
	}

	override fun updateParams(formula: Formula, variables: Map<String, String>, result: String?) {
		// Without a record the fields are left unchanged; without either column no recalculation
		// is dispatched.
		val flexible = this.flexible ?: return
		super.updateParams(formula, variables, result)
		val columnVariables = this.columnVariables ?: return
		val columnById = this.columnResult ?: return
		ActionCreator.instance.calculateDropFormula(FlexibleDropFormulaPayload(
				flexible = flexible,
				variableColumn = columnVariables,
				resultColumn = columnById,
				formula = formula,
				variables = variables.toMutableMap()
		))
	}

	override fun save() {
		// If any of these values is missing, save returns before super.save, so the screen stays
		// open.
		val flexible = this.flexible ?: return
		val descriptionVariables = this.columnVariables?.description ?: return
		val descriptionFormula = this.columnFormulaId?.description ?: return
		val values = mutableMapOf<String, Any?>()
		values[descriptionFormula] = formula?.id
		// Lookup fields are removed when a formula is set; otherwise the variables are stored as
		// they are.
		values[descriptionVariables] = formula?.removeLookupFields(variables) ?: variables
		ActionCreator.instance.updateFlexibleColumns(
				flexibleEditable = flexible,
				columns = values
		)
		super.save()
	}
}
