/*
 * Shows the services of one progress, whose id arrives as an Intent extra set by open().
 * initialState reads the id, and content() renders a ProgressServicesFeedView for it from the
 * shared redukt state. hasChanged limits re-rendering to changes in that progress's own services,
 * after which onChanged re-renders the layout. Each resume also asks for a sync status update.
 */
package br.com.pelnolio.pms.ui.activities.progresses

import android.content.Context
import android.content.Intent
import br.com.pelnolio.pms.DpmsApplication
import br.com.pelnolio.pms.R
import br.com.pelnolio.pms.actions.ActionCreator
import br.com.pelnolio.pms.extensions.color
import br.com.pelnolio.pms.ui.activities.base.StateActivity
import br.com.pelnolio.pms.ui.components.flexibleItem.ProgressServicesFeedView
import com.pelnolio.pms.sync.models.AppState
import trikita.anvil.Anvil.currentView
import trikita.anvil.BaseDSL.MATCH
import trikita.anvil.BaseDSL.size
import trikita.anvil.DSL.backgroundColor
import trikita.anvil.DSL.v

class ProgressServicesActivity : StateActivity() {

    companion object {
        const val PARENT_ID = "parentId"

        fun open(context: Context, parentId: Int) {
            val intent = Intent(context, ProgressServicesActivity::class.java)
            intent.putExtra(PARENT_ID, parentId)
            context.startActivity(intent)
        }
    }

    private var progressId: Int? = null

    override fun onResume() {
        super.onResume()
        ActionCreator.instance.requestSyncStatusUpdate()
    }

    override fun initialState() {
        // The id is null only when the Intent has no extras bundle at all. If the bundle exists
        // but lacks the key, the id becomes 0 and the activity stays open.
        progressId = intent.extras?.getInt(PARENT_ID, 0)
        if (progressId == null) {
            finish()
        }
    }

    override fun content() {
        val progressId = progressId ?: return
        // Renders nothing while the progress id has no entry in the state's progresses map.
        val progress = DpmsApplication.redukt.state.progresses[progressId] ?: return
        backgroundColor(color(this, R.color.background_dark))

        v(ProgressServicesFeedView::class.java) {
            val v = currentView<ProgressServicesFeedView>()
            v.parentId(progressId)
            size(MATCH, MATCH)
            v.style(2)
            v.searchableStyle(0)
            // The create button shows only while the progress is not in progress.
            v.createButtonVisibility(!progress.isInProgress(DpmsApplication.redukt.state))
            v.onClickLeftIcon { activity.finish() }
        }
    }

    // Only the services belonging to this progress are relevant for re-rendering
    override fun hasChanged(newState: AppState, oldState: AppState): Boolean {
        // Lists compare element by element, so the same services in a different order also count
        // as a change.
        val services1 =
            newState.progressServices.values.filter { it.progressId == progressId };
        val services2 =
            oldState.progressServices.values.filter { it.progressId == progressId };
        return services1 != services2
    }

    override fun onChanged(state: AppState) {
        layout?.render()
    }

}
