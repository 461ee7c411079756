/*
 * Review-mode details screen for a scope that draws a ScopeHeaderReview as its general content. It
 * refreshes whenever the store's entry for this scope changes, and it runs the scope through
 * ScopePopulator before each re-render.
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

class ScopeReviewComponent(context: Context) : BaseDetailsReview(context) {
    override fun isReview() = true

    override fun renderGeneralContent(flexible: FlexibleEditable) {
        // Throws ClassCastException if it is given anything other than a Scope.
        val scope = flexible as Scope
        DSL.v(ScopeHeaderReview::class.java) {
            val review = Anvil.currentView<ScopeHeaderReview>()
            review.scope(scope)
            review.renderIfChanged()
        }
    }

    override fun hasChanged(newState: AppState, oldState: AppState): Boolean {
        val scope = (flexible as? Scope) ?: return false
        // Only this scope's entry is compared, so changes to other scopes do not start a refresh.
        return newState.scopes[scope.id] != oldState.scopes[scope.id]
    }

    override fun onChanged(state: AppState) {
        updateContent(state.getFlexible(flexible), state)
    }

    private fun updateContent(flexible: FlexibleEditable?, state: AppState) {
        // Nothing happens when the state holds no matching flexible.
        flexible ?: return
        this.flexible(ScopePopulator.populate(state, flexible as Scope))

        renderIfChanged()
    }
}
