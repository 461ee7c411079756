/*
 * Shows the module-information screen for a single inspection. open passes only the inspection's
 * uuid through the intent, together with a scene-transition animation from the calling activity.
 * onStart looks the record up again by that uuid in the "inspections" collection of the state.
 * content renders an InspectionModule view, giving it the inspection, a title and this activity.
 */
package br.com.pelnolio.pms.ui.activities.inspections

import android.app.ActivityOptions
import android.content.Context
import android.content.Intent
import android.view.View

import br.com.pelnolio.pms.R
import br.com.pelnolio.pms.ui.activities.base.ReactiveActivity
import br.com.pelnolio.pms.ui.activities.base.StateActivity
import br.com.pelnolio.pms.ui.components.inspections.InspectionModule

import com.pelnolio.pms.sync.models.Inspect

import trikita.anvil.Anvil
import trikita.anvil.DSL

class InspectionModuleFilterActivity : StateActivity() {
    private var inspection: Inspect? = null

    /**
     * The lookup runs on every start, so the inspection is re-read from the current state whenever
     * the screen returns to the foreground.
     */
    override fun onStart() {
        super.onStart()
        state.let {
            inspection = it.getRecordByUuid(intent.getStringExtra(INSPECTION_UUID) ?: "", "inspections") as Inspect
        }
    }

    override fun content() {
        // Until onStart has set the inspection, nothing is rendered.
        val localInspection = inspection ?: return

        DSL.v(InspectionModule::class.java) {
            val view = Anvil.currentView<View>() as InspectionModule
            view.inspection(localInspection)
            view.topBarTitle(getString(R.string.add_module_information))
            view.activity(this@InspectionModuleFilterActivity)
        }
    }

    companion object {
        const val INSPECTION_UUID = "inspection_uuid"

        fun open(context: Context, previousActivity: ReactiveActivity, inspection: Inspect) {
            val intent = Intent(context, InspectionModuleFilterActivity::class.java)
            // Only the uuid crosses the intent boundary; the full Inspect is rebuilt from state on
            // the other side.
            intent.putExtra(INSPECTION_UUID, inspection.uuid)

            context.startActivity(intent, ActivityOptions.makeSceneTransitionAnimation(previousActivity).toBundle())
        }
    }
}
