/*
 * Base screen for choosing a drop formula, filling in its variables and showing a result for one
 * flexible record. Subclasses load flexible, formula, variables, result and formulas in
 * initialState. The content method pushes these fields into a DropFormulaComponent on every Anvil
 * render. When the component saves, updateParams stores the new values before save runs, so
 * overrides of save can rely on the updated fields.
 */
package br.com.pelnolio.pms.ui.activities.dropformula

import android.view.View

import br.com.pelnolio.pms.ui.activities.base.StateActivity
import br.com.pelnolio.pms.ui.components.drop_formula.DropFormulaComponent

import com.pelnolio.pms.sync.models.AppState
import com.pelnolio.pms.sync.models.Formula
import com.pelnolio.pms.sync.models.base.FlexibleEditable

import trikita.anvil.Anvil
import trikita.anvil.DSL

abstract class DropFormulaActivity : StateActivity() {

	protected open var enableLookupFields: Boolean = false

	protected var flexible: FlexibleEditable? = null
	protected var formula: Formula? = null
	protected var variables: Map<String, String> = mapOf()
	protected var result: String? = null
	protected var dropTitle: String? = null
	protected var formulas: List<Formula> = listOf()

	override fun content() {
		// Nothing is rendered while no flexible record is loaded.
		val flexible = this.flexible ?: return
		DSL.v(DropFormulaComponent::class.java, Anvil.Renderable {
			val component = Anvil.currentView<View>() as DropFormulaComponent
			component.params(
					this@DropFormulaActivity.formulas,
					this@DropFormulaActivity.formula,
					flexible,
					this@DropFormulaActivity.variables,
					this@DropFormulaActivity.result
			)
			component.enableLookupFields(this@DropFormulaActivity.enableLookupFields)
			this@DropFormulaActivity.dropTitle?.let { component.topBarTitle(it) }
			component.activity(this@DropFormulaActivity)
			component.onSave { formula, variables, result ->
				updateParams(formula, variables, result)
				save()
			}
		})
	}

	open fun updateParams(formula: Formula, variables: Map<String, String>, result: String?) {
		this.formula = formula
		this.variables = variables
		this.result = result
	}

	open fun save() {
		finish()
	}

	/**
	 * Back finishes without calling updateParams or save, so any edits are dropped.
	 */
	override fun onBackPressed() {
		finish()
	}

	override fun onChanged(state: AppState) {
	}
}
