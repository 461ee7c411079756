/*
 * Shows the details of one progress service, chosen by an ID passed in the launching intent, and
 * redraws its Anvil views when the relevant part of the app state changes. open() writes the ID
 * and planning flag as extras, and initialState() reads them back and looks up the service.
 * hasChanged() compares only that service and its parent progress between states. onChanged() then
 * refreshes the cached service, requests fetches for its progress and scope, and re-renders. The
 * action bar is drawn only once a service has been found, while the content needs just the ID.
 */
package br.com.pelnolio.pms.ui.activities.planning_performance

import android.content.Context
import android.content.Intent
import br.com.pelnolio.pms.R
import br.com.pelnolio.pms.actions.ActionCreator
import br.com.pelnolio.pms.ui.activities.base.StateActivity
import br.com.pelnolio.pms.ui.components.action_bars.DetailActionBar
import com.pelnolio.pms.sync.models.AppState
import com.pelnolio.pms.sync.models.ProgressService
import java.lang.ref.WeakReference
import trikita.anvil.Anvil
import trikita.anvil.BaseDSL
import trikita.anvil.DSL

/**
 * Planning & Performance details screen of a single progress service.
 */
class PerformanceServiceDetailsActivity : StateActivity() {

    var progressServiceId: Int? = null
    var progressService: ProgressService? = null
    /**
     * Flipped by the component's drawer click and read during rendering to show or hide the action
     * bar.
     */
    var actionBarsVisibility = true

    /**
     * Set from the "planningModule" extra. It is passed to the menu builder and also keeps the
     * menu visible for done services.
     */
    private var planningModule = false

    override fun buildActionBar() {
        progressService?.let {
            DSL.v(DetailActionBar::class.java) {
                val bar: DetailActionBar = Anvil.currentView()

                bar.title(getString(R.string.performance_service_details))
                bar.activity(WeakReference(this@PerformanceServiceDetailsActivity))
                bar.flexible(it)

                BaseDSL.visibility(actionBarsVisibility)
                bar.listActivityClass(PlanningAndPerformanceActivity::class.java)
                bar.menuItems(
                    PerformanceServiceActions.buildMenuItems(
                        this@PerformanceServiceDetailsActivity,
                        state,
                        it,
                        planningModule
                    )
                )
                // A canceled service never shows the menu. Otherwise the menu is shown unless the
                // service is done, in which case it still shows if histories can be shown or the
                // planning module is on.
                bar.menuVisibility(
                    !it.isCanceled(state) &&
                            isDoneVisible(it)
                )
            }
        }
    }

    /**
     * For example, a done service with no histories, opened outside the planning module, gives
     * false.
     */
    private fun isDoneVisible(it: ProgressService): Boolean {
        return !it.isDone(state) || it.canShowHistories(state) || planningModule
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, not only when the screen is first created.
        ActionCreator.getInstance().clearDrafts("progress_services")
        ActionCreator.getInstance().requestSyncStatusUpdate()
    }

    override fun content() {
        progressServiceId?.let { progressServiceId ->
            DSL.v(PerformanceDetailsComponent::class.java) {
                val component: PerformanceDetailsComponent = Anvil.currentView()

                component.activity(this@PerformanceServiceDetailsActivity)

                //Editable determines which component will be shown.
                component.editable(false)

                component.progressServiceId(progressServiceId)

                //Toggles the visibility of the action bars.
                component.onClickDrawer {

                    actionBarsVisibility = !actionBarsVisibility
                    // Changing the field alone does not redraw, so the layout is rendered again
                    // explicitly.
                    layout?.render()
                }
                component.view()
            }
        }
    }

    /**
     * Initially, load the progress service given by the intent extras.
     */
    override fun initialState() {
        // A missing extra becomes 0, so the ID is never null after this line. An unknown ID leaves
        // progressService null, and the action bar stays undrawn until onChanged finds the
        // service.
        progressServiceId = intent.extras?.getInt("progressService_id", 0) ?: 0
        planningModule = intent.extras?.getBoolean("planningModule", false) == true
        val progressServices = state.progressServices
        progressService = progressServices[progressServiceId ?: 0] ?: return
    }

    /**
     * Check if the state has changed.
     */
    override fun hasChanged(newState: AppState, oldState: AppState): Boolean {
        val newProgressServices = progressServiceId?.let { newState.progressServices[it] }
        val oldProgressServices = progressServiceId?.let { oldState.progressServices[it] }

        // The progress is looked up through the cached service's progressId, so changes to any
        // other progress are ignored.
        if (newProgressServices != oldProgressServices || newState.progresses[progressService?.progressId] != oldState.progresses[progressService?.progressId]) {
            return true
        }
        return false
    }

    /**
     * Update the current state if it has changed.
     */
    override fun onChanged(state: AppState) {
        invalidateOptionsMenu()

        val progressServices = state.progressServices
        // If the service is absent from the new state, the method stops here. The previously
        // cached service is kept, and both the fetches and the render are skipped.
        progressService = progressServices[progressServiceId ?: 0] ?: return

        // A missing parent progress likewise skips the fetches and the render.
        val progress = state.progresses[progressService?.progressId ?: 0] ?: return

        progressService?.apply {
            ActionCreator.getInstance().fetch(progressId)
        }
        progress.scopeId?.let {
            ActionCreator.getInstance().fetch(it.toInt())
        }
        layout?.render()
    }

    companion object {

        /**
         * Open the details screen of a progress service by its ID.
         */
        fun open(context: Context, progressServiceId: Int, planningModule: Boolean = false) {
            val intent = Intent(context, PerformanceServiceDetailsActivity::class.java).apply {
                putExtra("progressService_id", progressServiceId)
                putExtra("planningModule", planningModule)
                // An already running instance of this activity is brought to the front instead of
                // a new one being created.
                flags = Intent.FLAG_ACTIVITY_REORDER_TO_FRONT
            }
            context.startActivity(intent)
        }
    }
}
