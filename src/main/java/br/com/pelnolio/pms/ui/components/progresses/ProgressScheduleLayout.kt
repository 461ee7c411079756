/*
 * Shows a schedule layout for progress work. Its employee list is the store's progress-schedule
 * responsibles, sorted by name. Its feed is a PerformanceScheduleDrawer that fills the parent and
 * shows the inherited start and end dates and the selected responsible. Both methods read
 * `DpmsApplication.redukt.state` each time they run rather than caching it. Tapping the drawer
 * flips the inherited `isDrawerExpanded` flag and then calls the optional `onClickDrawer`
 * callback.
 */
package br.com.pelnolio.pms.ui.components.progresses

import android.content.Context
import android.view.View
import android.view.ViewGroup
import br.com.pelnolio.pms.DpmsApplication
import br.com.pelnolio.pms.R
import br.com.pelnolio.pms.ui.components.drawer.PerformanceScheduleDrawer
import br.com.pelnolio.pms.ui.components.schedule.ScheduleLayout
import com.pelnolio.pms.sync.models.AppState
import com.pelnolio.pms.sync.models.Employee
import trikita.anvil.Anvil
import trikita.anvil.BaseDSL
import trikita.anvil.DSL

class ProgressScheduleLayout(context: Context) : ScheduleLayout(context) {

    override fun buildEmployees(): List<Employee> {
        val app = DpmsApplication.redukt.state
        // Sorting is by the name property, and the sorted list is copied into a mutable list
        // before it is returned.
        return app.progressScheduleResponsibles().sortedBy { it.name }.toMutableList()
    }

    override fun renderFeed() {
        val app = DpmsApplication.redukt.state

        DSL.v(PerformanceScheduleDrawer::class.java) {
            val view: View = Anvil.currentView()
            val drawer = view as PerformanceScheduleDrawer
            BaseDSL.size(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
            drawer.dates(startDate, endDate)
            // If `responsibleId` matches no employee, or that employee's title is null, the label
            // falls back to the string resource `all`.
            drawer.responsible(app.employees[responsibleId]?.title
                ?: drawer.context.getString(R.string.all))

            drawer.onClickDrawer {
                // The flag is flipped before the callback runs, so the callback already sees the
                // new expanded value.
                isDrawerExpanded = !isDrawerExpanded
                onClickDrawer?.invoke()
            }

            drawer.renderIfChanged()
        }
    }

}
