/*
 * Shows the inspection schedule screen and turns its date-range filter into a schedule-filter
 * action. mainContent builds an InspectScheduleLayout, gives it the activity, and wires its tab,
 * filter and drawer callbacks. Filter input goes through filterByScheduleAction to ActionCreator,
 * while the drawer callback flips the action-bar flag and re-renders.
 */
package br.com.pelnolio.pms.ui.activities.inspections

import android.view.View

import br.com.pelnolio.pms.actions.ActionCreator
import br.com.pelnolio.pms.ui.components.inspections.InspectScheduleLayout
import br.com.pelnolio.pms.ui.extensions.toDate

import com.pelnolio.pms.sync.models.payloads.Period
import com.pelnolio.pms.sync.models.payloads.ScheduleFilter

import java.util.Date

import org.threeten.bp.LocalDate

import trikita.anvil.Anvil
import trikita.anvil.DSL

class InspectionsScheduleActivity : BaseInspectionsActivity() {

    /**
     * Wraps the two dates in a Period together with the responsible id, so a single dispatch
     * carries the whole filter.
     */
    fun filterByScheduleAction(startDate: Date, endDate: Date, responsibleId: Int) {
        ActionCreator.instance.filterInspectBySchedule(
            ScheduleFilter(responsibleId, Period(startDate, endDate), "inspections", "inspections")
        )
    }

    override fun mainContent() {
        DSL.v(InspectScheduleLayout::class.java) {
            val scheduleLayout = Anvil.currentView<View>() as InspectScheduleLayout
            scheduleLayout.activity(this)
            DSL.focusableInTouchMode(true)

            scheduleLayout.onTabClicked { openTab(InspectionsBacklogActivity::class.java) }

            // A filter without a responsible person is dropped, because ScheduleFilter takes a
            // non-null Int id.
            scheduleLayout.filterCallback { startDate: LocalDate, endDate: LocalDate, responsibleId: Int? ->
                if (responsibleId == null) return@filterCallback
                filterByScheduleAction(startDate.toDate(), endDate.toDate(), responsibleId)
            }
            // Flipping the flag alone does not redraw anything; the render call is what applies
            // the new visibility.
            scheduleLayout.onClickDrawer {
                actionBarsVisibility = !actionBarsVisibility
                layout?.render()
            }
            scheduleLayout.renderIfChanged()
        }
    }
}
