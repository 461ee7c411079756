/*
 * Schedule drawer whose content area is a white, full-size feed of progresses grouped by schedule.
 * The feed is asked to re-render each time the drawer renders.
 */
package br.com.pelnolio.pms.ui.components.drawer

import android.content.Context
import android.graphics.Color

import br.com.pelnolio.pms.ui.components.progresses.ProgressesByScheduleFeedComponent

import trikita.anvil.Anvil
import trikita.anvil.DSL.*

class PerformanceScheduleDrawer(context: Context) : ScheduleDrawer(context) {
    override fun renderContent() {
        v(ProgressesByScheduleFeedComponent::class.java) {
            val component = Anvil.currentView<ProgressesByScheduleFeedComponent>()
            size(MATCH, MATCH)
            backgroundColor(Color.WHITE)
            // Called on each render pass of the drawer, not just when the feed is first created.
            component.renderIfChanged()
        }
    }
}
