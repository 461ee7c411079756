/*
 * Shows the request performance schedule screen and turns its filter choices into schedule filter
 * actions. mainContent wires callbacks onto a ProgressScheduleLayout inside an Anvil render block;
 * the filter callback feeds filterByScheduleAction, which builds either an all-responsibles filter
 * or a single-responsible filter. Both filters read the schedule type from the global redukt state
 * at the moment they are sent. onResume starts a progress sync and a sync status update each time
 * the screen returns to the front.
 */
package br.com.pelnolio.pms.ui.activities.progresses

import android.content.Intent
import android.view.View
import br.com.pelnolio.pms.DpmsApplication
import br.com.pelnolio.pms.R
import br.com.pelnolio.pms.actions.ActionCreator
import br.com.pelnolio.pms.ui.activities.FeedActivity
import br.com.pelnolio.pms.ui.components.progresses.ProgressScheduleLayout
import br.com.pelnolio.pms.ui.extensions.toDate
import com.pelnolio.pms.sync.models.payloads.Period
import com.pelnolio.pms.sync.models.payloads.ScheduleAllResponsiblesFilter
import com.pelnolio.pms.sync.models.payloads.ScheduleFilter
import java.util.Date
import trikita.anvil.Anvil
import trikita.anvil.DSL

class ProgressesByRequestScheduleActivity : FeedActivity() {

    /**
     * The floating button always starts template selection; it never reuses the current schedule
     * state.
     */
    override var onClickFloatingButton: (() -> Unit)? = {
        startActivity(Intent(this, ProgressSelectTemplateActivity::class.java))
    }

    override fun mainContent() {
        DSL.v(ProgressScheduleLayout::class.java) {
            // The cast is needed because Anvil.currentView returns the plain View built by DSL.v.
            val layout = Anvil.currentView<View>() as ProgressScheduleLayout
            layout.activity(this@ProgressesByRequestScheduleActivity)
            DSL.focusableInTouchMode(true)
            layout.onTabClicked {
                openTab(ProgressesByRequestActivity::class.java)
            }
            // When the layout reports a null responsibleId, no filter action is dispatched, so the
            // previous filter stays in effect.
            layout.filterCallback { start, end, responsibleId ->
                responsibleId?.let { filterByScheduleAction(start.toDate(), end.toDate(), it) }
            }
            layout.onClickDrawer {
                // The action bar flag is flipped before render so the layout redraws with the new
                // visibility.
                actionBarsVisibility = !actionBarsVisibility
                layout?.render()
            }
            // Only redraws when the layout's own inputs changed, which keeps repeated Anvil passes
            // cheap.
            layout.renderIfChanged()
        }
    }

    override fun title() = getString(R.string.request)

    override fun subtitle() = getString(R.string.performance)

    override fun hasTab() = true

    override fun search() {
        startActivity(Intent(this, SearchRequestsPerformanceActivity::class.java))
    }

    override fun onResume() {
        super.onResume()
        ActionCreator.getInstance().syncProgresses()
        ActionCreator.getInstance().requestSyncStatusUpdate()
    }

    /**
     * Dates arrive already converted from the layout's values through toDate, so callers pass both
     * ends of the period.
     */
    fun filterByScheduleAction(startDate: Date, endDate: Date, responsibleId: Int) {

        // -2 selects all responsibles
        if (responsibleId == -2) {
            ActionCreator.getInstance().filterByScheduleAllResponsibles(
                ScheduleAllResponsiblesFilter(
                    Period(startDate, endDate),
                    DpmsApplication.redukt.state.progressScheduleType(),
                    "progresses"
                )
            )
        } else {
            // Any responsibleId other than -2, 0 included, is sent as a single-responsible filter.
            ActionCreator.getInstance().filterBySchedule(
                    ScheduleFilter(
                            responsibleId,

                            Period(startDate, endDate),
                            DpmsApplication.redukt.state.progressScheduleType(),
                            "progresses"
                    )
            )
        }
    }
}
