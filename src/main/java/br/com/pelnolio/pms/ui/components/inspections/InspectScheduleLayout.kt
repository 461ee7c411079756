/*
 * Supplies the inspection flavour of the inherited schedule screen. The employee list is the
 * store's responsibles for inspection, sorted by name. The feed area is an
 * InspectionScheduleDrawer that gets the inherited date range and the selected responsible's
 * title. A drawer click flips the inherited expansion flag and then calls any registered
 * onClickDrawer callback, so that callback sees the new value.
 */
package br.com.pelnolio.pms.ui.components.inspections

import android.content.Context
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import br.com.pelnolio.pms.DpmsApplication
import br.com.pelnolio.pms.R
import br.com.pelnolio.pms.ui.components.drawer.InspectionScheduleDrawer
import br.com.pelnolio.pms.ui.components.schedule.ScheduleLayout
import br.com.pelnolio.pms.ui.components.views.columns.highOrderComponent
import com.pelnolio.pms.sync.models.Employee
import trikita.anvil.Anvil
import trikita.anvil.BaseDSL
import trikita.anvil.DSL

class InspectScheduleLayout(ctx: Context) : ScheduleLayout(ctx) {

    override fun buildEmployees(): List<Employee> {
        return DpmsApplication.redukt.state.responsiblesForInspection()
                .sortedBy { it.name }
                .toMutableList()
    }

    override fun renderFeed() {
        val state = DpmsApplication.redukt.state

        DSL.v(InspectionScheduleDrawer::class.java, {
            val drawer = Anvil.currentView<InspectionScheduleDrawer>()
            BaseDSL.size(MATCH_PARENT, MATCH_PARENT)

            drawer.dates(startDate, endDate)
            // When responsibleId matches no employee, the drawer shows the localized "all" label.
            drawer.responsible(state.employees[responsibleId]?.title ?: drawer.context.getString(R.string.all))

            drawer.onClickDrawer {
                isDrawerExpanded = !isDrawerExpanded
                onClickDrawer?.invoke()
            }

            drawer.renderIfChanged()
        })
    }
}

/**
 * Mounts the layout through Anvil and applies func to the created instance via highOrderComponent.
 */
fun inspectScheduleLayout(func: InspectScheduleLayout.() -> Unit) {
    DSL.v(InspectScheduleLayout::class.java, highOrderComponent(func))
}
