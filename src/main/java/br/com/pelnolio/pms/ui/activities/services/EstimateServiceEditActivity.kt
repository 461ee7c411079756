/*
 * Edits a single estimate service and decides how leaving the screen affects the store.
 * initialState loads the record by the "serviceId" extra, and content renders it in an editable
 * detail component. onChanged replaces the held record with the store's copy that has the same
 * uuid, then renders again. Pressing back saves a record that isCreated reports as created;
 * otherwise undoChanges runs. On undo, created records are deleted, other records are written back
 * with putRecord, and the activity finishes.
 */
package br.com.pelnolio.pms.ui.activities.services

import android.content.Context
import android.content.Intent
import br.com.pelnolio.pms.DpmsApplication
import br.com.pelnolio.pms.R
import br.com.pelnolio.pms.actions.ActionCreator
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

class EstimateServiceEditActivity
  : StateActivity(), FlexibleActions {

  var service: EstimateService? = null
  private var disciplineId = 0

  override fun hasChanged(newState: AppState, oldState: AppState): Boolean {
    // Store updates count as changes only when the estimateServices collection differs.
    return newState.estimateServices != oldState.estimateServices
  }

  override fun initialState() {
    val estimateServiceId = intent.extras?.getInt("serviceId", 0) ?: 0
    // When no record has this id, the method returns here, leaving service null and disciplineId
    // at 0.
    service = state.estimateServices[estimateServiceId] ?: return
    disciplineId = service?.getDisciplineId(state) ?: 0
  }

  override fun content() {
    // With no record loaded, nothing is rendered.
    val estimateService = service ?: return
    DSL.v(BasicContainer::class.java) {
      val container: BasicContainer = Anvil.currentView()
      container.body {
        DSL.v(EstimateServiceDetailComponent::class.java) {
          val component: EstimateServiceDetailComponent = Anvil.currentView()
          DSL.focusableInTouchMode(true)
          component.flexible(estimateService)
          component.editable(true)
          component.byPackage(false)
          component.activity(this@EstimateServiceEditActivity)
          component.additionalSteps(1)
        }
      }
    }
  }

  override fun requiredFields(): MutableList<String> {
    val fields = arrayListOf<String>()

    val estimateService = service
    // A record with contractServiceId 0, or no record at all, lists the contract service as a
    // missing required field.
    if (estimateService == null || estimateService.contractServiceId == 0) {
      fields += getString(R.string.contract_service)
    }

    return fields
  }

  private fun saveService() {
    val estimateService = service

    // A null service fails this check and goes to undoChanges, which then just finishes.
    if (estimateService?.isCreated() == true) {
      save(this)
    } else {
      undoChanges()
    }
  }

  override fun onChanged(state: AppState) {
    updateService(state)
  }

  private fun updateService(state: AppState) {
    val flexible = service?.let {
      // A failed uuid lookup falls back to the held record, so a missing store entry does not
      // clear the screen.
      state.getRecordByUuid(it)
    } ?: service

    // If the record is unchanged, the method stops here and skips the render.
    if (service == flexible) return

    // A result that is not an EstimateService sets service to null, so content then renders
    // nothing.
    service = flexible as? EstimateService

    layout?.render()
  }

  override val name: String get() {
    return getString(R.string.service)
  }

  override val appState: AppState get() {
    return DpmsApplication.redukt.state
  }

  override val flexible: FlexibleEditable? get() {
    return service
  }

  override fun confirmSave() {
    service?.let {
      ActionCreator.getInstance().confirm(it)
      // CreateCompleteActivity opens only after confirming a created record.
      if (it.isCreated()) {
        CreateCompleteActivity.open(this)
      }
    }
  }

  override fun undoChanges() {
    clearEstimateService()
    finish()
  }

  private fun clearEstimateService() {
    val flexible = service ?: return

    // The branch uses the same isCreated test as saveService.
    if (flexible.isCreated()) {
      ActionCreator.getInstance().delete(flexible)
    } else {
      ActionCreator.getInstance().putRecord(flexible)
    }
  }

  override fun onBackPressed() {
    saveService()
  }

  companion object {

    fun open(context: Context, serviceId: Int) {
      val intent = Intent(context, EstimateServiceEditActivity::class.java)
      // The key must match the "serviceId" that initialState reads, or the lookup falls back to id
      // 0.
      intent.putExtra("serviceId", serviceId)
      context.startActivity(intent)
    }
  }
}
