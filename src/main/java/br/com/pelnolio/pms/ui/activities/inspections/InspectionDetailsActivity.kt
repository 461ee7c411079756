/*
 * Shows one inspection, looked up in the app state by the "id" extra. initialState finds the
 * record, asks ActionCreator to fetch its inspected item when it has one, and stores a populated
 * copy that content() hands to the InspectionDetails view. State changes after opening are
 * ignored, so the screen keeps the record as first loaded.
 */
package br.com.pelnolio.pms.ui.activities.inspections

import android.content.Context
import android.content.Intent
import android.view.ViewGroup

import br.com.pelnolio.pms.actions.ActionCreator
import br.com.pelnolio.pms.models.populator.InspectPopulator
import br.com.pelnolio.pms.ui.activities.base.StateActivity
import br.com.pelnolio.pms.ui.components.inspections.InspectionDetails

import com.pelnolio.pms.sync.models.AppState
import com.pelnolio.pms.sync.models.Inspect

import trikita.anvil.Anvil
import trikita.anvil.BaseDSL
import trikita.anvil.DSL

class InspectionDetailsActivity : StateActivity() {

    companion object {
        fun open(context: Context, id: Int) {
            val intent = Intent(context, InspectionDetailsActivity::class.java)
            intent.putExtra("id", id)
            context.startActivity(intent)
        }
    }

    var inspect: Inspect? = null

    override fun initialState() {
        // When there are no extras the key is null, and when no record matches, the screen closes
        // through finish().
        state.inspects[intent.extras?.getInt("id", 0)]?.let {
            inspect = it
            (it.inspectedId)?.let { id -> ActionCreator.getInstance().fetch(id) }
            update(state, it)
        } ?: finish()
    }

    private fun update(state: AppState, inspection: Inspect) {
        inspect = InspectPopulator.populate(state, inspection)
    }

    /**
     * Always false, so state updates never reach onChanged and the view is never re-rendered from
     * new state.
     */
    override fun hasChanged(newState: AppState, oldState: AppState) = false

    override fun onChanged(state: AppState) = Unit

    override fun content() {
        DSL.v(InspectionDetails::class.java) {
            val details = Anvil.currentView<InspectionDetails>()
            BaseDSL.size(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
            details.activity(this@InspectionDetailsActivity)
            inspect?.let { details.inspect(it) }
        }
    }
}
