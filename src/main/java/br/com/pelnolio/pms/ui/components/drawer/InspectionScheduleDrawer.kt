/*
 * Schedule drawer whose content area is a white, full-size feed of scheduled inspections. The feed
 * is asked to re-render whenever this drawer renders.
 */
package br.com.pelnolio.pms.ui.components.drawer

import android.content.Context
import android.graphics.Color

import br.com.pelnolio.pms.ui.components.inspections.InspectScheduledFeedComponent

import trikita.anvil.Anvil
import trikita.anvil.DSL.*

class InspectionScheduleDrawer(context: Context) : ScheduleDrawer(context) {
    override fun renderContent() {
        v(InspectScheduledFeedComponent::class.java) {
            val component = Anvil.currentView<InspectScheduledFeedComponent>()
            size(MATCH, MATCH)
            backgroundColor(Color.WHITE)
            // Called on each render pass of the drawer, not just when the feed is first created.
            component.renderIfChanged()
        }
    }
}
