/*
 * Edits a progress service as part of a service package. The service id and discipline id come in
 * through the launch intent, which `open` builds. `initialState` looks the service up in the app
 * state and asks for the contract's service columns. `content` then renders a
 * `ProgressServiceForm` in package mode. Each app-state change whose `progressServices` differ
 * re-reads the service by uuid and re-renders. Leaving the screen by the back button either runs
 * the save flow or finishes, and `confirmSave` builds the package's services from this one.
 */
package br.com.pelnolio.pms.ui.activities.services

import android.content.Context
import android.content.Intent
import android.widget.LinearLayout

import br.com.pelnolio.pms.R
import br.com.pelnolio.pms.actions.ActionCreator
import br.com.pelnolio.pms.models.payloads.FetchContractColumnsPayload
import br.com.pelnolio.pms.ui.activities.CreateCompleteActivity
import br.com.pelnolio.pms.ui.activities.FlexibleActions
import br.com.pelnolio.pms.ui.activities.base.StateActivity
import br.com.pelnolio.pms.ui.components.planning_performance.ProgressServiceForm

import com.pelnolio.pms.sync.models.AppState
import com.pelnolio.pms.sync.models.ProgressService
import com.pelnolio.pms.sync.models.base.FlexibleEditable

import trikita.anvil.Anvil
import trikita.anvil.DSL.*

class ProgressServicePackageEditActivity : StateActivity(), FlexibleActions {

    /* Public variables */
    var service: ProgressService? = null

    /* Private variables */
    private var disciplineId: Int = 0

    override fun initialState() {
        val serviceId = this.intent.extras?.getInt("serviceId", 0)
        // If the id is not in `progressServices`, the method returns here, so `service` stays
        // null, `disciplineId` stays 0 and no column fetch is sent.
        this.service = state.progressServices[serviceId] ?: return
        this.disciplineId = this.intent.extras?.getInt("disciplineId", 0) ?: 0

        ActionCreator.instance.fetchContractServicesColumns(FetchContractColumnsPayload(this.disciplineId, true))
    }

    override fun content() {
        val service = this.service ?: return

        /* Build layout */
        linearLayout {
            orientation(LinearLayout.VERTICAL)
            v(ProgressServiceForm::class.java) {
                val form = Anvil.currentView<ProgressServiceForm>()
                focusableInTouchMode(true)
                form.flexible(service)
                // Whether the form accepts input is decided by the service against the current
                // state, so it is checked again on each render.
                form.editable(service.canEdit(state))
                form.byPackage(true)
                form.activity(this@ProgressServicePackageEditActivity)
            }
        }
    }

    override fun confirmSave() {
        val service = this.service ?: return
        // Without a package record for the service's `servicePackageId`, nothing is created and
        // the completion screen is not shown.
        val sp = state.servicePackages[service.servicePackageId] ?: return

        ActionCreator.instance.create(sp.buildServices(state, service))

        // Show the completion screen once the package has been created
        if (sp.isCreated()) CreateCompleteActivity.open(this)
    }

    override val name: String get() {
        return this.getString(R.string.service_package)
    }

    override val appState: AppState get() {
        return state
    }

    // Resolves the service by uuid against the current state, so callers get the stored record
    // rather than the copy cached in `service`.
    override val flexible: FlexibleEditable? get() {
        return service?.let {
            return state.getRecordByUuid(it)
        }
    }

    override fun requiredFields(): MutableList<String> {
        val fields = mutableListOf<String>()

        // The package name is required only for a service that already counts as created but has
        // no package assigned yet.
        if (this.service?.servicePackageId == null && this.service?.isCreated() == true) {
            fields.add(this.getString(R.string.service_package))
        }

        return fields
    }

    private fun saveService() {
        // A service that was never created has nothing to persist, so the screen just closes.
        if (this.service?.isCreated() == true) {
            this.save(this)
        } else {
            this.finish()
        }
    }

    override fun onBackPressed() {
        this.saveService()
    }

    override fun undoChanges() {}

    override fun hasChanged(newState: AppState, oldState: AppState): Boolean {
        // Only changes to progress services trigger `onChanged`; other state updates leave the
        // form alone.
        return newState.progressServices != oldState.progressServices
    }

    override fun onChanged(state: AppState) {
        this.updateService(state)
    }

    private fun updateService(state: AppState) {
        // Falls back to the cached service when the uuid lookup finds nothing.
        val service = this.service?.let { state.getRecordByUuid(it) } ?: this.service

        // An unchanged record skips the re-render.
        if (this.service == service) return
        // A record of another type turns `service` into null, after which `content` renders
        // nothing.
        this.service = service as? ProgressService

        this.layout?.render()
    }

    companion object {
        fun open(context: Context, serviceId: Int, disciplineId: Int? = 0) {
            val intent = Intent(context, ProgressServicePackageEditActivity::class.java)
            intent.putExtra("serviceId", serviceId)
            // A null `disciplineId` is stored as null, and `Bundle.getInt` reads it back as the
            // default 0.
            intent.putExtra("disciplineId", disciplineId)
            context.startActivity(intent)
        }
    }
}
