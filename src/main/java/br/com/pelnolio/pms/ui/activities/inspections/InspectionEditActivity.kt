/*
 * Edits one inspection, taken from the shared redukt state by the id extra, and keeps the first
 * loaded record so undoChanges can restore it. Any change to that record's state entry reloads it
 * by uuid and re-renders the layout. Back press calls save(this) instead of leaving directly.
 * confirmSave and undoChanges end the edit.
 */
package br.com.pelnolio.pms.ui.activities.inspections

import android.content.Context
import android.content.Intent
import android.view.ViewGroup

import br.com.pelnolio.pms.DpmsApplication
import br.com.pelnolio.pms.R
import br.com.pelnolio.pms.actions.ActionCreator
import br.com.pelnolio.pms.ui.activities.CreateCompleteActivity
import br.com.pelnolio.pms.ui.activities.FlexibleActions
import br.com.pelnolio.pms.ui.activities.base.StateActivity
import br.com.pelnolio.pms.ui.components.inspections.InspectEditComponent

import com.pelnolio.pms.sync.models.AppState
import com.pelnolio.pms.sync.models.Inspect
import com.pelnolio.pms.sync.models.base.FlexibleEditable

import trikita.anvil.Anvil
import trikita.anvil.BaseDSL
import trikita.anvil.DSL

class InspectionEditActivity : StateActivity(), FlexibleActions {


    companion object {
        const val NEW_ID = "id"

        fun open(context: Context, newId: Int) {
            val intent = Intent(context, InspectionEditActivity::class.java)
            intent.putExtra(NEW_ID, newId)
            context.startActivity(intent)
        }
    }

    var inspect: Inspect? = null

    /**
     * Snapshot of the record as it was on open, taken before any edits.
     */
    private var original: Inspect? = null

    override val appState: AppState
        get() = DpmsApplication.redukt.state

    override fun initialState() {
        // Without extras this returns early and leaves inspect and original null. With extras but
        // no key, getInt gives 0.
        val id: Int = intent.extras?.getInt(NEW_ID) ?: return
        inspect = DpmsApplication.redukt.state.inspects[id]
        original = inspect
        // Formulas are recalculated from the loaded record as soon as the screen opens.
        inspect?.let { ActionCreator.getInstance().recalculateFormulas(it) }
    }

    /**
     * Reports only the first missing field: request id, then inspected type, then inspected item.
     * The item is not required when the type is "Request". For example, a record with a requestId,
     * type "Request" and no inspectedId gives an empty list. A null inspect reports the request
     * id.
     */
    override fun requiredFields(): MutableList<String> =
        when {
            inspect?.requestId == null -> mutableListOf(getString(R.string.dpmsid))
            inspect?.inspectedType == null -> mutableListOf(getString(R.string.module))
            inspect?.inspectedId == null && inspect?.inspectedType != "Request" -> mutableListOf(getString(R.string.inspection_item))
            else -> mutableListOf()
        }

    private fun saveInspection() {
        inspect?.let { save(this) }
    }

    /**
     * Compares only the entry under this inspection's id, so changes to other records do not
     * trigger onChanged.
     */
    override fun hasChanged(newState: AppState, oldState: AppState): Boolean {
        return newState.inspects[inspect?.id] != oldState.inspects[inspect?.id]
    }

    override fun onChanged(state: AppState) {
        updateInspection(state)
    }

    private fun updateInspection(state: AppState) {
        // Lookup by uuid. An equal result skips rendering, and a result that is not an Inspect
        // sets inspect to null.
        val new = inspect?.let { state.getRecordByUuid(it) }
        if (inspect == new) return
        inspect = new as? Inspect
        layout?.render()
    }

    override val name: String get() = getString(R.string.inspection)

    override val flexible: FlexibleEditable? get() = inspect

    /**
     * After confirming, only a newly created inspection goes on to the completion screen. An
     * existing one stays on this screen.
     */
    override fun confirmSave() {
        val inspect = this.inspect ?: return
        ActionCreator.getInstance().confirm(inspect)
        if (!inspect.isCreated()) return
        CreateCompleteActivity.open(this)
    }

    override fun undoChanges() {
        val inspect = this.inspect ?: return
        // A new inspection is deleted. An existing one is written back as it was when the screen
        // opened, then the screen closes.
        if (inspect.isCreated()) ActionCreator.getInstance().delete(inspect)
        else ActionCreator.getInstance().putRecord(original ?: inspect)
        finish()
    }

    /**
     * super is not called, so back always goes through the save flow rather than closing the
     * screen.
     */
    override fun onBackPressed() {
        saveInspection()
    }

    override fun content() {
        DSL.v(InspectEditComponent::class.java) {
            val component = Anvil.currentView<InspectEditComponent>()
            BaseDSL.size(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
            inspect?.let { component.updateContent(it) }
            component.activity(this@InspectionEditActivity)
            component.additionalSteps(1)
        }
    }
}
