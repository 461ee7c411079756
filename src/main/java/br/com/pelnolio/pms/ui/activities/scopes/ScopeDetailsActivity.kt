/*
 * Shows one scope's details, read from the app state by the integer id in the launch intent.
 * initialState resolves and populates the scope, or finishes the activity if there is none.
 * buildActionBar and content then render only while the scope is set. The action bar's menu
 * depends on the owning request's status, and its edit callback opens ScopeEditActivity.
 */
package br.com.pelnolio.pms.ui.activities.scopes

import android.content.Context
import android.content.Intent
import android.view.View
import br.com.pelnolio.pms.R
import br.com.pelnolio.pms.models.populator.ScopePopulator
import br.com.pelnolio.pms.ui.activities.base.StateActivity
import br.com.pelnolio.pms.ui.components.action_bars.DetailActionBar
import br.com.pelnolio.pms.ui.components.scopes.ScopeDetailsComponent
import br.com.pelnolio.pms.ui.extensions.getString
import com.pelnolio.pms.sync.models.AppState
import com.pelnolio.pms.sync.models.RequestStatus
import com.pelnolio.pms.sync.models.Scope
import java.lang.ref.WeakReference
import trikita.anvil.Anvil
import trikita.anvil.DSL

class ScopeDetailsActivity : StateActivity() {
    var scope: Scope? = null

    companion object {
        /**
         * The id always goes into the intent under "id". "parent" is added only when it is
         * non-null, so a receiver reading it sees null otherwise.
         */
        fun open(
                context: Context,
                id: Int,
                parent: String? = null
        ) {
            Intent(context, ScopeDetailsActivity::class.java)
                    .apply {
                        putExtra("id", id)
                        parent?.let { putExtra("parent", it) }
                    }
                    .run {
                        context.startActivity(this)
                    }
        }
    }

    override fun buildActionBar() {
        // Without a resolved scope no action bar is drawn.
        scope?.let { scope ->
            val request = state.requests[scope.requestId]
            DSL.v(DetailActionBar::class.java) {
                (Anvil.currentView<View>() as DetailActionBar).let {
                    it.title(it.getString(R.string.scoping_item_details))
                    it.activity(WeakReference(this@ScopeDetailsActivity))
                    it.flexible(scope)
                    it.listActivityClass(ScopesActivity::class.java)
                    // The menu is shown when the request's status id equals the id of the
                    // "in_scoping" status found in the same state.
                    it.menuVisibility(request?.requestStatusId ==
                                    RequestStatus.getStatus(state, "in_scoping")
                                            ?.id)
                    it.edit { id ->
                        ScopeEditActivity.open(activity, id)
                    }
                }
            }
        }
    }

    override fun initialState() {
        // If the intent has no extras, the chain stops at null. If "id" is missing, 0 is used as
        // the key. An id with no matching scope also leaves scope null.
        scope = intent.extras?.getInt("id", 0)
                ?.let { state.scopes[it] }
                ?.let { ScopePopulator.populate(state, it) }

        // Finishing here stops the screen when no scope was resolved.
        scope ?: finish()
    }

    override fun content() {
        scope?.let { flexible ->
            DSL.v(ScopeDetailsComponent::class.java) {
                (Anvil.currentView<View>() as ScopeDetailsComponent).let {
                    it.flexible(flexible)
                    it.activity(this@ScopeDetailsActivity)
                }
            }
        }
    }

    /**
     * This always reports no change, so the shown scope stays the one populated in initialState.
     */
    override fun hasChanged(newState: AppState, oldState: AppState) =  false

    override fun onChanged(state: AppState) {}

    override fun onBackPressed() {
        activity.finish()
    }
}
