/*
 * Shows the schedule tab of the scoping feed. It renders a ScopeScheduleLayout and turns its
 * date-range and responsible callback into one of two schedule filter actions. A drawer click
 * toggles the action bars and re-renders the layout. On resume it requests scope sync and a status
 * update; its floating button, title and search match the backlog screen.
 */
package br.com.pelnolio.pms.ui.activities.scopes

import android.content.Intent
import br.com.pelnolio.pms.DpmsApplication
import br.com.pelnolio.pms.R
import br.com.pelnolio.pms.actions.ActionCreator
import br.com.pelnolio.pms.ui.activities.FeedActivity
import br.com.pelnolio.pms.ui.components.scopes.ScopeScheduleLayout
import br.com.pelnolio.pms.ui.extensions.toDate
import com.pelnolio.pms.sync.models.payloads.Period
import com.pelnolio.pms.sync.models.payloads.ScheduleAllResponsiblesFilter
import com.pelnolio.pms.sync.models.payloads.ScheduleFilter
import java.util.Date
import trikita.anvil.Anvil
import trikita.anvil.DSL

class ScopesScheduleActivity : FeedActivity() {

    override var onClickFloatingButton: (() -> Unit)? = {
        startActivity(Intent(this, ScopeSelectTemplateActivity::class.java))
    }

    override fun title(): String {
        return getString(R.string.request)
    }

    override fun subtitle(): String? {
        return getString(R.string.scoping)
    }

    override fun search() {
        startActivity(Intent(this, SearchRequestsScopeActivity::class.java))
    }

    override fun onResume() {
        super.onResume()
        ActionCreator.instance.syncScopes()
        ActionCreator.instance.requestSyncStatusUpdate()
    }

    /**
     * With responsibleId -2 it dispatches the all-responsibles filter, which carries no id; with 7
     * it sends ScheduleFilter(7, …). Both read the schedule type from the current state and use
     * "scopes".
     */
    fun filterByScheduleAction(startDate: Date, endDate: Date, responsibleId: Int) {
        // -2 stands for all responsibles
        if (responsibleId == -2) {
            ActionCreator.instance.filterByScheduleAllResponsibles(
                ScheduleAllResponsiblesFilter(
                    Period(startDate, endDate),
                    DpmsApplication.redukt.state.scopeScheduleType(),
                    "scopes"
                )
            )
        } else {
            ActionCreator.instance.filterBySchedule(
                ScheduleFilter(
                    responsibleId,
                    Period(startDate, endDate),
                    DpmsApplication.redukt.state.scopeScheduleType(),
                    "scopes"
                )
            )
        }
    }

    override fun mainContent() {
        DSL.v(ScopeScheduleLayout::class.java) {
            val scheduleLayout: ScopeScheduleLayout = Anvil.currentView()
            scheduleLayout.activity(this@ScopesScheduleActivity)
            DSL.focusableInTouchMode(true)
            scheduleLayout.onTabClicked { openTab(ScopesBacklogActivity::class.java) }
            // A null responsible id dispatches no filter; both dates are converted with toDate
            // before the call.
            scheduleLayout.filterCallback { startDate, endDate, _id ->
                _id?.let { responsibleId ->
                    filterByScheduleAction(startDate.toDate(), endDate.toDate(), responsibleId)
                }

            }
            scheduleLayout.onClickDrawer {
                // Flips the flag and re-renders right away so the change shows; when layout is
                // null, no render happens.
                actionBarsVisibility = !actionBarsVisibility
                layout?.render()
            }
            scheduleLayout.renderIfChanged()
        }
    }

    override fun hasTab(): Boolean {
        return true
    }
}
