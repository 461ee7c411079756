/*
 * Shows a single progress record read-only. initialState looks the record up in the shared
 * AppState by the "id" extra and closes the screen if it is absent; otherwise it stores a
 * populated copy and fetches the record's scope. content and buildActionBar both render from that
 * stored copy and draw nothing while it is null. hasChanged and onChanged re-read the record by
 * the stored id, so later state updates replace the populated copy.
 */
package br.com.pelnolio.pms.ui.activities.progresses

import android.content.Context
import android.content.Intent
import android.view.View
import androidx.appcompat.app.AlertDialog
import br.com.pelnolio.pms.R
import br.com.pelnolio.pms.actions.ActionCreator
import br.com.pelnolio.pms.models.populator.ProgressPopulator
import br.com.pelnolio.pms.ui.activities.base.StateActivity
import br.com.pelnolio.pms.ui.components.action_bars.DetailActionBar
import br.com.pelnolio.pms.ui.components.progresses.ProgressDetailsComponent
import com.pelnolio.pms.sync.models.AppState
import com.pelnolio.pms.sync.models.Progress
import java.lang.ref.WeakReference
import trikita.anvil.Anvil
import trikita.anvil.DSL

class ProgressDetailsActivity : StateActivity() {
    companion object {
        fun open(context: Context, id: Int, parent: String? = null) {
            val intent = Intent(context, ProgressDetailsActivity::class.java)
            intent.putExtra("id", id)
            if (parent !== null)
                intent.putExtra("parent", parent)
            context.startActivity(intent)
        }
    }

    var progress: Progress? = null

    var alertDialog: AlertDialog? = null

    override fun initialState() {
        // Without extras the key is null, so the lookup misses and the screen finishes.
        val id = intent.extras?.getInt("id", 0)
        val progress: Progress? = state.progresses[id]
        if (progress == null) {
            finish()
        } else {
            this.progress = progress
            update(state, progress)

            progress.scopeId?.let {
                ActionCreator.instance.fetch(it)
            }
        }
    }

    override fun content() {
        progress?.let { progress ->
            DSL.v(ProgressDetailsComponent::class.java) {
                val component = Anvil.currentView<View>() as ProgressDetailsComponent
                component.flexible(progress)
                component.activity(this@ProgressDetailsActivity)
            }
        }
    }

    override fun hasChanged(newState: AppState, oldState: AppState): Boolean {
        // Compares only this progress's entry in the two states; when no progress is held, both
        // sides are null and the result is false.
        return (progress?.let { newState.progresses[it.id] }) != (progress?.let { oldState.progresses[it.id] })
    }

    override fun onChanged(state: AppState) {
        // If the record has left the state, the lookup yields null and the last populated copy is
        // kept.
        progress?.let { return@let state.progresses[it.id] }?.let { update(state, it) }
    }

    override fun onBackPressed() {
        activity.finish()
    }

    private fun update(state: AppState, progress: Progress) {
        // The field holds the populated result, not the raw record from the state.
        this.progress = ProgressPopulator.populate(state, progress)
    }

    override fun buildActionBar() {
        val progress = progress ?: return
        DSL.v(DetailActionBar::class.java) {
            val bar = Anvil.currentView<View>() as DetailActionBar
            bar.title(getString(R.string.performance_details))
            bar.activity(WeakReference(this@ProgressDetailsActivity))
            bar.listActivityClass(ProgressesActivity::class.java)
            bar.menuItems(PerformanceItemActions.buildItems(this@ProgressDetailsActivity, state, progress))
            bar.flexible(progress)
            // Hides the item menu for canceled progresses.
            bar.menuVisibility(!progress.isCanceled(state))
        }
    }
}
