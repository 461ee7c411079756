/*
 * Shows a Progress in read-only review mode inside the shared details review base. The header is
 * drawn through ProgressHeaderReview. When the store changes, the stored progress is compared with
 * the one in the new state. On a difference the progress is repopulated with ProgressPopulator and
 * re-rendered.
 */
package br.com.pelnolio.pms.ui.components.progresses

import android.content.Context
import android.view.View
import br.com.pelnolio.pms.models.populator.ProgressPopulator
import br.com.pelnolio.pms.ui.components.BaseDetailsReview
import com.pelnolio.pms.sync.models.AppState
import com.pelnolio.pms.sync.models.Progress
import com.pelnolio.pms.sync.models.base.FlexibleEditable
import trikita.anvil.Anvil
import trikita.anvil.DSL

class ProgressReviewComponent(context: Context) : BaseDetailsReview(context) {

    override fun renderGeneralContent(flexible: FlexibleEditable) {
        // The cast assumes the base class passes a Progress here. Any other FlexibleEditable
        // throws.
        val progress = flexible as Progress
        DSL.v(ProgressHeaderReview::class.java) {
            with(Anvil.currentView<View>() as ProgressHeaderReview) {
                progress(progress)
                renderIfChanged()
            }
        }
    }

    override fun hasChanged(newState: AppState, oldState: AppState): Boolean {
        // A bound item that is not a Progress never counts as changed. The comparison uses equals,
        // so a progress removed from state (null) counts as a change.
        val progress = flexible as? Progress ?: return false
        return newState.progresses[progress.id] != progress
    }

    override fun onChanged(state: AppState) {
        updateContent(state.getFlexible(flexible), state)
    }

    private fun updateContent(flexible: FlexibleEditable?, state: AppState) {
        // If the item is missing from the new state, the last rendered content is kept.
        if (flexible == null) return
        flexible(ProgressPopulator.populate(state, flexible as Progress))
        renderIfChanged()
    }

    override fun isReview() = true

}
