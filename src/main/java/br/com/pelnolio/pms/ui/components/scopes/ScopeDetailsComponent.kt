/*
 * Details panel for a single Scope, built on BaseDetailsReview. hasChanged compares only the entry
 * for the current scope's id in the new and old state, so changes to other scopes are ignored. On
 * a change the item is looked up again in state, filled in by ScopePopulator, stored, and rendered
 * only if it changed. The general section shows the scope in a ScopeHeaderDetails.
 */
package br.com.pelnolio.pms.ui.components.scopes

import android.content.Context

import br.com.pelnolio.pms.models.populator.ScopePopulator
import br.com.pelnolio.pms.ui.components.BaseDetailsReview

import com.pelnolio.pms.sync.models.AppState
import com.pelnolio.pms.sync.models.Scope
import com.pelnolio.pms.sync.models.base.FlexibleEditable

import trikita.anvil.Anvil
import trikita.anvil.DSL

class ScopeDetailsComponent(context: Context) : BaseDetailsReview(context) {

    override fun hasChanged(newState: AppState, oldState: AppState): Boolean {
        // Until a Scope has been assigned, no state change counts as relevant.
        val scope = flexible as? Scope ?: return false
        return newState.scopes[scope.id] != oldState.scopes[scope.id]
    }

    override fun onChanged(state: AppState) {
        updateContent(state.getFlexible(flexible), state)
    }

    private fun updateContent(flexible: FlexibleEditable?, state: AppState) {
        // A null lookup result leaves the current item and view untouched.
        if(flexible == null) {
            return
        }
        this.flexible(ScopePopulator.populate(state, flexible as Scope))
        renderIfChanged()
    }

    override fun renderGeneralContent(flexible: FlexibleEditable) {
        val scope = flexible as? Scope? ?: return

        DSL.v(ScopeHeaderDetails::class.java) {
            Anvil.currentView<ScopeHeaderDetails>().scope(scope)
        }
    }
}
