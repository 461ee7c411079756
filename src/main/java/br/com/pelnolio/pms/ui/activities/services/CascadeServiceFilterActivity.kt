/*
 * Lets the user choose a contract service for an existing service and stores the choice on it.
 * open puts the service's discipline, id and flexible name into the intent, and onStart reads them
 * again and requests the contract service columns for that discipline. content renders a
 * CascadeServiceStep whose onService callback passes the selection to updateService. That method
 * finds the service in the global state by id and name and dispatches an updated copy.
 */
package br.com.pelnolio.pms.ui.activities.services

import android.app.ActivityOptions
import android.content.Context
import android.content.Intent
import br.com.pelnolio.pms.DpmsApplication
import br.com.pelnolio.pms.R
import br.com.pelnolio.pms.actions.ActionCreator
import br.com.pelnolio.pms.models.payloads.FetchContractColumnsPayload
import br.com.pelnolio.pms.ui.activities.base.ReactiveActivity
import br.com.pelnolio.pms.ui.activities.base.StateActivity
import br.com.pelnolio.pms.ui.components.services.CascadeServiceStep
import com.pelnolio.pms.sync.models.ContractService
import com.pelnolio.pms.sync.models.Service
import trikita.anvil.Anvil
import trikita.anvil.DSL

class CascadeServiceFilterActivity
  : StateActivity() {

  private var disciplineId = 0
  private var serviceId = 0
  private var serviceName = ""

  override fun initialState() {
    // Read before the first render in onCreate, so the step never starts its fetches with discipline 0.
    disciplineId = intent.getIntExtra(DISCIPLINE_ID, 0)
  }

  override fun onStart() {
    super.onStart()

    // Extras are read again on every start, with 0 or an empty string when one is missing.
    disciplineId = intent.getIntExtra(DISCIPLINE_ID, 0)
    serviceId = intent.getIntExtra(SERVICE_ID, 0)
    serviceName = intent.getStringExtra(SERVICE_NAME) ?: ""

    ActionCreator.getInstance().fetchContractServicesColumns(FetchContractColumnsPayload(disciplineId))
  }

  companion object {

    const val DISCIPLINE_ID = "discipline_id"
    const val SERVICE_ID = "service_id"
    const val SERVICE_NAME = "service_name"

    fun open(context: Context, previousActivity: ReactiveActivity, service: Service) {
      val intent = Intent(context, CascadeServiceFilterActivity::class.java)
      intent.putExtra(DISCIPLINE_ID, service.disciplineId)
      intent.putExtra(SERVICE_ID, service.id)
      intent.putExtra(SERVICE_NAME, service.flexibleName())
      // The launching activity is required because the scene transition animation is built from
      // it.
      context.startActivity(intent, ActivityOptions.makeSceneTransitionAnimation(previousActivity).toBundle())
    }
  }

  private fun updateService(contractService: ContractService) {
    // The lookup uses the current store state, so the copy is built from the record as it is when
    // the user picks.
    val flexible = DpmsApplication.redukt.state.getFlexibleByName(serviceId, serviceName)
    // A null or non-Service result fails this check, and the selection is then dropped without an
    // update.
    if (flexible is Service) {
      // The chosen contract service's id is passed as the first argument of serviceCopy.
      val service = flexible.serviceCopy(contractService.id)
      ActionCreator.getInstance().update(service)
    }
  }

  override fun content() {
    DSL.v(CascadeServiceStep::class.java) {
      val step: CascadeServiceStep = Anvil.currentView()
      step.topBarTitle(getString(R.string.add_contract_service))
      step.disciplineId(disciplineId)
      step.activity(this)
      step.onService { contractService ->
        updateService(contractService)
      }
    }
  }
}
