/*
 * Lets the user pick a service package for an existing service and writes the choice back to that
 * service. open puts the service's discipline, ids and flexible name into the intent, and onStart
 * reads them again and requests the contract service columns for that discipline. content renders
 * a CascadePackageStep whose onPackage callback passes the chosen package to updateService. The
 * service is not carried as an object: it is looked up again in the global state by id and name
 * when a package is picked.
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
import br.com.pelnolio.pms.ui.components.services.CascadePackageStep
import com.pelnolio.pms.sync.models.Service
import com.pelnolio.pms.sync.models.ServicePackage
import trikita.anvil.Anvil
import trikita.anvil.DSL

class CascadePackageFilterActivity
  : StateActivity() {

  private var disciplineId = 0
  private var packageId = 0
  private var serviceId = 0
  private var serviceName = ""

  override fun initialState() {
    // Read before the first render in onCreate, so the step never starts its fetches with discipline 0.
    disciplineId = intent.getIntExtra(DISCIPLINE_ID, 0)
  }

  override fun onStart() {
    super.onStart()

    // Extras are read again on every start. A missing discipline or id falls back to 0, and a
    // missing name falls back to an empty string.
    disciplineId = intent.getIntExtra(DISCIPLINE_ID, 0)
    packageId = intent.getIntExtra(PACKAGE_ID, 0)
    serviceId = intent.getIntExtra(SERVICE_ID, 0)
    serviceName = intent.getStringExtra(SERVICE_NAME) ?: ""

    ActionCreator.getInstance().fetchContractServicesColumns(FetchContractColumnsPayload(disciplineId))
  }

  companion object {

    const val DISCIPLINE_ID = "discipline_id"
    const val PACKAGE_ID = "package_id"
    const val SERVICE_ID = "service_id"
    const val SERVICE_NAME = "service_name"

    fun open(context: Context, previousActivity: ReactiveActivity, service: Service) {
      val intent = Intent(context, CascadePackageFilterActivity::class.java)
      intent.putExtra(DISCIPLINE_ID, service.disciplineId)
      intent.putExtra(PACKAGE_ID, service.servicePackageId)
      intent.putExtra(SERVICE_ID, service.id)
      intent.putExtra(SERVICE_NAME, service.flexibleName())
      // makeSceneTransitionAnimation needs an Activity, so the launching activity is passed
      // separately from the context.
      context.startActivity(intent, ActivityOptions.makeSceneTransitionAnimation(previousActivity).toBundle())
    }
  }

  private fun updateService(servicePackage: ServicePackage) {
    // The record is fetched from the current store state at selection time, so the copy starts
    // from whatever the state holds then.
    val flexible = DpmsApplication.redukt.state.getFlexibleByName(serviceId, serviceName)
    // Any other result, including null, fails this check and no update is dispatched.
    if (flexible is Service) {
      // The copy receives the chosen package's id as servicePackageId, and the update action then
      // dispatches that copy.
      val service = flexible.serviceCopy(servicePackageId = servicePackage.id)
      ActionCreator.getInstance().update(service)
    }
  }

  override fun content() {
    DSL.v(CascadePackageStep::class.java) {
      val step: CascadePackageStep = Anvil.currentView()
      step.topBarTitle(getString(R.string.select_service_package))
      step.disciplineId(disciplineId)
      step.activity(this)
      step.onPackage { servicePackage ->
        updateService(servicePackage)
      }
    }
  }
}
