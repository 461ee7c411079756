/*
 * Base for screens that show one FlexibleEditable picked by an int id passed under the ID extra.
 * initialState builds the item from the global store and fills it through Populator, and onStart
 * hands it to fetchContent. While the store has pending fetchActions, only a LoadingLayout is
 * rendered. onChanged rebuilds the item from the new state and re-renders.
 */
package br.com.pelnolio.pms.ui.activities.base

import br.com.pelnolio.pms.DpmsApplication
import br.com.pelnolio.pms.models.populator.Populator
import br.com.pelnolio.pms.ui.components.LoadingLayout
import com.pelnolio.pms.sync.models.AppState
import com.pelnolio.pms.sync.models.base.FlexibleEditable
import trikita.anvil.Anvil
import trikita.anvil.DSL

abstract class FlexibleItemActivity<F: FlexibleEditable> : StateActivity() {

    companion object {
        const val ID = "id"
    }

    var flexible: F? = null
    var fetchLoading: Boolean = true

    override fun initialState() {
        // Without the extra this returns before the null check below, so finish is not called and
        // flexible stays null.
        val id = (intent.extras?.getInt(ID) ?: return)

        flexible = buildFlexible(DpmsApplication.redukt.state, id)
        flexible = flexible?.let { Populator.populate(DpmsApplication.redukt.state, it) }

        if (flexible == null) finish()
    }

    abstract fun buildFlexible(state: AppState = DpmsApplication.redukt.state, flexibleId: Int): F?

    override fun onStart() {
        super.onStart()

        val flexible = this.flexible ?: return
        fetchContent(flexible)
    }

    open fun fetchContent(flexible: F): Unit? = null

    override fun content() {
        DSL.v(LoadingLayout::class.java) {
            val layout = Anvil.currentView<LoadingLayout>()
            DSL.visibility(fetchLoading)
            layout.view()
        }
        if (fetchLoading) return

        val flexible = this.flexible ?: return
        content(flexible)
    }

    abstract fun content(flexible: F)

    override fun hasChanged(newState: AppState, oldState: AppState): Boolean {
        // Reacts only when fetchActions flips between empty and non-empty; going from 2 pending to
        // 1 triggers nothing.
        return newState.fetchActions.isEmpty() != oldState.fetchActions.isEmpty()
    }

    override fun onChanged(state: AppState) {
        fetchLoading = !state.fetchActions.isEmpty()

        val id = flexible?.id ?: return
        // A null result from buildFlexible clears flexible, and later changes then return early at
        // the id lookup.
        flexible = buildFlexible(state, id)?.let { Populator.populate(state, it) }

        layout?.render()
    }

    override fun onBackPressed() {
        activity.finish()
    }

}
