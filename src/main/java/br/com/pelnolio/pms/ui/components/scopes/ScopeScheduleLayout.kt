/*
 * Scope-specific schedule screen that lists the scope schedule responsibles sorted by name. It
 * draws a full-size ScopeScheduleDrawer showing the selected date range and the chosen
 * responsible.
 */
package br.com.pelnolio.pms.ui.components.scopes

import android.content.Context

import br.com.pelnolio.pms.DpmsApplication
import br.com.pelnolio.pms.R
import br.com.pelnolio.pms.ui.components.drawer.ScopeScheduleDrawer
import br.com.pelnolio.pms.ui.components.schedule.ScheduleLayout

import trikita.anvil.Anvil
import trikita.anvil.BaseDSL
import trikita.anvil.DSL

class ScopeScheduleLayout(context: Context) : ScheduleLayout(context) {
    override fun buildEmployees() = DpmsApplication.redukt.state.scopeScheduleResponsibles()
            .sortedBy { it.name }.toMutableList()

    override fun renderFeed() {
        val state = DpmsApplication.redukt.state
        DSL.v(ScopeScheduleDrawer::class.java) {
            val drawer = Anvil.currentView<ScopeScheduleDrawer>()
            BaseDSL.size(BaseDSL.MATCH, BaseDSL.MATCH)
            drawer.dates(startDate, endDate)

            // Shows the "all" label when responsibleId matches no employee in the store.
            val responsibleName = state.employees[responsibleId]?.title ?: drawer.context.getString(R.string.all)
            drawer.responsible(responsibleName)
            // Toggles the expanded flag before calling the optional listener, so the listener sees
            // the new value.
            drawer.onClickDrawer { isDrawerExpanded = !isDrawerExpanded; onClickDrawer?.invoke() }

            drawer.renderIfChanged()
        }
    }
}
