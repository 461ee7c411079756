/*
 * Shows the inspections backlog inside the base inspections screen. It asks for fresh inspection
 * content on every start, and its tab switches to the schedule view.
 */
package br.com.pelnolio.pms.ui.activities.inspections

import android.view.View

import br.com.pelnolio.pms.actions.ActionCreator
import br.com.pelnolio.pms.ui.components.inspections.InspectBacklogLayout

import com.pelnolio.pms.sync.models.batch.Filter

import trikita.anvil.Anvil
import trikita.anvil.DSL

class InspectionsBacklogActivity : BaseInspectionsActivity() {

    override fun onStart() {
        super.onStart()
        // Because it runs in onStart, returning to this screen triggers another fetch of the
        // "inspections" content.
        ActionCreator.instance.requestFetchContent(Filter("inspections"))
    }

    override fun mainContent() {
        DSL.v(InspectBacklogLayout::class.java) {
            val view = Anvil.currentView<View>() as InspectBacklogLayout
            view.activity(this@InspectionsBacklogActivity)

            // The tab click hands navigation to openTab, targeting the schedule activity.
            view.onTabClicked {
                openTab(InspectionsScheduleActivity::class.java)
            }
        }
    }
}
