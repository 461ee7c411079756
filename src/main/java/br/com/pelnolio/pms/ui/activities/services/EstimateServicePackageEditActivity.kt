/*
 * Shows one estimate service in an editable detail form tied to a service package, and saves it by
 * building that package's services. initialState looks the service up by the id passed through
 * open() and requests the discipline's contract service columns; content() renders the form only
 * if a service was found. Store changes to estimateServices reach hasChanged and onChanged, which
 * swap in the latest copy of the record and re-render. Back press saves a created service through
 * save(this) and otherwise just finishes.
 */
package br.com.pelnolio.pms.ui.activities.services

import android.content.Context
import android.content.Intent
import br.com.pelnolio.pms.R
import br.com.pelnolio.pms.actions.ActionCreator
import br.com.pelnolio.pms.models.payloads.FetchContractColumnsPayload
import br.com.pelnolio.pms.ui.activities.CreateCompleteActivity
import br.com.pelnolio.pms.ui.activities.FlexibleActions
import br.com.pelnolio.pms.ui.activities.base.StateActivity
import br.com.pelnolio.pms.ui.components.estimates.EstimateServiceDetailComponent
import br.com.pelnolio.pms.ui.containers.BasicContainer
import com.pelnolio.pms.sync.models.AppState
import com.pelnolio.pms.sync.models.EstimateService
import com.pelnolio.pms.sync.models.base.FlexibleEditable
import trikita.anvil.Anvil
import trikita.anvil.DSL

class EstimateServicePackageEditActivity : StateActivity(), FlexibleActions {

    companion object {
        /**
         * A null disciplineId is read back as 0 by initialState.
         */
        fun open(context: Context, serviceId: Int, disciplineId: Int? = 0) {
            context.startActivity(Intent(context, EstimateServicePackageEditActivity::class.java).also {
                it.putExtra("serviceId", serviceId)
                it.putExtra("disciplineId", disciplineId)
            })
        }
    }

    var service: EstimateService? = null
    private var disciplineId: Int = 0

    override fun initialState() {
        val serviceId = intent?.extras?.getInt("serviceId")
        val store = getState()
        // If no service matches the id, this returns before reading disciplineId or fetching
        // columns, so service stays null and content() renders nothing.
        service = store.estimateServices[serviceId] ?: return
        disciplineId = intent.extras?.getInt("disciplineId") ?: 0
        ActionCreator.getInstance().fetchContractServicesColumns(FetchContractColumnsPayload(disciplineId, true))
    }

    override fun content() {
        service?.let { itemService ->
            DSL.v(BasicContainer::class.java) {
                Anvil.currentView<BasicContainer>().body {
                    DSL.v(EstimateServiceDetailComponent::class.java) {
                        val component = Anvil.currentView<EstimateServiceDetailComponent>()

                        DSL.focusableInTouchMode(true)

                        component.flexible(itemService)
                        component.editable(true)
                        component.byPackage(true)
                        component.activity(this@EstimateServicePackageEditActivity)
                        component.additionalSteps(1)
                    }
                }
            }
        }
    }

    override fun confirmSave() {

        service?.let {service ->

            val currentState = getState()
            // Both the package and the scope must exist in the current state, or nothing is
            // created; the scope lookup serves only as this guard.
            val servicePackage = currentState.servicePackages[service.servicePackageId] ?: return
            currentState.scopes[service.scopeId] ?: return
            ActionCreator.getInstance().create(servicePackage.buildServices(currentState, service))

            // The completion screen opens only when the package reports isCreated() after the
            // create action has been dispatched.
            if (servicePackage.isCreated())
                CreateCompleteActivity.open(this)
        }
    }

    override val name: String get() = getString(R.string.service_package)

    override val appState: AppState get() = getState()

    override val flexible: FlexibleEditable? get() = service?.let {
        getState().getRecordByUuid(it)
    }

    override fun requiredFields(): MutableList<String> {

        val errors = mutableListOf<String>()
        service?.let {
            // A missing package is reported only for a service whose isCreated() is true.
            if (it.servicePackageId == null && it.isCreated()) errors.add(getString(R.string.service_package))
        }

        return errors
    }

    private fun saveService() {

        // With no service loaded, or one that is not created, the activity finishes without
        // saving.
        service?.let {
            if (it.isCreated())
                save(this)
            else {
                finish()
            }
            return
        }
        finish()
    }

    override fun onBackPressed() {
        saveService()
    }

    override fun undoChanges() {
    }

    override fun hasChanged(newState: AppState, oldState: AppState): Boolean =
        newState.estimateServices != oldState.estimateServices

    override fun onChanged(store: AppState) {
        updateService(store)
    }

    private fun updateService(newState: AppState) {

        // Falls back to the current object when the state has no record for it, so the screen
        // keeps its last copy; rendering happens only when the object actually differs.
        val newService = service?.let { newState.getRecordByUuid(it) } ?: service
        if (service == newService) return
        service = newService as? EstimateService
        getLayout()?.render()

    }
}
