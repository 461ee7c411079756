/*
 * Drop formula screen that edits the daily quantity of a history entry under a progress record. In
 * initialState, the parent is found from the id and name given to open, and the entry is picked by
 * id from the parent's histories. Its drop formula, variables and quantity are then preloaded.
 * Every drop formula of the parent's template is offered, sorted by description.
 */
package br.com.pelnolio.pms.ui.activities.dropformula

import android.content.Context
import android.content.Intent

import br.com.pelnolio.pms.R

import com.pelnolio.pms.sync.models.BaseProgress
import com.pelnolio.pms.sync.models.History

class HistoryDropFormulaActivity : DropFormulaActivity() {

	private var history: History? = null
	override var enableLookupFields: Boolean = true

	companion object {
		private const val PARENT_ID = "parent_id"
		private const val PARENT_NAME = "parent_name"
		private const val HISTORY_ID = "history_id"

		fun open(context: Context, history: History?, parent: BaseProgress) {
			val intent = Intent(context, HistoryDropFormulaActivity::class.java)
			intent.putExtra(HISTORY_ID, history?.id)
			intent.putExtra(PARENT_ID, parent.id)
			intent.putExtra(PARENT_NAME, parent.flexibleName())
			context.startActivity(intent)
		}
	}

	override fun initialState() {
		// If the record is not a BaseProgress, initialState stops here and the screen renders
		// nothing.
		this.flexible = state.getFlexibleByName(
				id = intent.extras?.getInt(PARENT_ID) ?: 0,
				name = intent.extras?.getString(PARENT_NAME) ?: ""
		) as? BaseProgress ?: return
		history = state.histories((flexible as BaseProgress).historyName.orEmpty())?.associate { it.id to it }
				?.get(intent.extras?.getInt("history_id") ?: 0)
		this.formulas = state.getFormulas(
				entityId = flexible?.eavTemplateId ?: 0,
				type = "drop"
		).sortedBy { it.description }
		history?.dropFormulaId?.let {
			formula = state.formulas[it]
		}
		variables = history?.dropFormulaVariables?.let {
			it.mapValues { entry -> entry.value.toString() }
		} ?: mapOf()
		// The quantity is shown as a double string, so 5 becomes 5.0; a missing entry or quantity
		// leaves result null.
		result = history?.dailyQuantity?.toDouble()?.toString()
		dropTitle = getString(R.string.quantity)
	}

	override fun save() {
		// Nothing to save until a quantity has been calculated
		if (result == null) return
		super.save()
	}
}
