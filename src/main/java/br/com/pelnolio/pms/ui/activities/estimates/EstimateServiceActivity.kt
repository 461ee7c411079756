/*
 * Shows an editable form for one estimate service, taken from the shared app state by the "id"
 * extra, and closes itself when no such record exists. initialState loads and populates the record
 * and keeps the unpopulated copy for undo. onChanged reloads the record whenever its store entry
 * differs from the held copy, and content redraws the form from that copy. Confirming, saving and
 * undoing go through ActionCreator.
 */
package br.com.pelnolio.pms.ui.activities.estimates

import android.content.Context
import android.content.Intent
import android.view.View
import br.com.pelnolio.pms.DpmsApplication
import br.com.pelnolio.pms.R
import br.com.pelnolio.pms.actions.ActionCreator
import br.com.pelnolio.pms.models.populator.EstimateServicePopulator
import br.com.pelnolio.pms.ui.activities.FlexibleActions
import br.com.pelnolio.pms.ui.activities.base.StateActivity
import br.com.pelnolio.pms.ui.components.estimates.EstimateServiceDetailComponent
import br.com.pelnolio.pms.ui.containers.BasicContainer
import com.pelnolio.pms.sync.models.AppState
import com.pelnolio.pms.sync.models.EstimateService
import com.pelnolio.pms.sync.models.base.FlexibleEditable
import trikita.anvil.Anvil
import trikita.anvil.DSL

// View id given to the detail component rendered by this activity
const val ESTIMATE_SERVICE_DETAIL_COMPONENT_ID = 13

class EstimateServiceActivity : StateActivity(), FlexibleActions {
  /**
   * Current, populated copy of the record; it is replaced on each store change that affects its
   * id.
   */
  var estimateService: EstimateService? = null
  /**
   * Copy taken before population; undoChanges puts it back into the store to discard edits.
   */
  var initialEstimateService: EstimateService? = null

  override val name: String get() {
    return getString(R.string.service)
  }

  override val appState: AppState get() {
    return DpmsApplication.redukt.state
  }

  override val flexible: FlexibleEditable get() {
    // Casts the loaded record, so it may only be read after initialState has found one.
    return estimateService as FlexibleEditable
  }

  override fun initialState() {
    // A missing extras bundle gives a null id, which leaves estimateService null and makes the
    // next step finish the activity.
    val id = intent.extras?.getInt("id", 0)
    estimateService = id?.let { state.estimateServices[it] }
    // Taken before update runs, so the undo copy is the record as stored rather than the populated
    // form.
    initialEstimateService = estimateService

    if (estimateService != null) update(state) else finish()

    // Dispatches formula recalculation once on open, and is skipped when no record was found.
    estimateService?.let { ActionCreator.instance.recalculateFormulas(it as FlexibleEditable) }
  }

  override fun content() {
    // Renders nothing when no record was loaded, for example while finish is pending.
    val estimateService = estimateService ?: return
    supportActionBar?.apply {
      title = estimateService.eavTemplate?.title ?: ""
    }
    DSL.v(BasicContainer::class.java) {
      (Anvil.currentView<View>() as BasicContainer).body {
        DSL.v(EstimateServiceDetailComponent::class.java) {
          (Anvil.currentView<View>() as EstimateServiceDetailComponent).run {
            DSL.focusableInTouchMode(true)
            DSL.id(ESTIMATE_SERVICE_DETAIL_COMPONENT_ID)
            flexible(estimateService)
            editable(estimateService.isWritable())
            activity(this@EstimateServiceActivity)
            additionalSteps(1)
          }
        }
      }
    }
  }

  override fun hasChanged(newState: AppState, oldState: AppState): Boolean {
    // Compares the store entry for this id with the held copy, so any difference, including
    // removal of the entry, triggers onChanged.
    return newState.estimateServices[estimateService?.id] != estimateService
  }

  override fun onChanged(state: AppState) {
    // A removed record returns early and keeps the last copy on screen; otherwise the fresh entry
    // is populated again.
    estimateService = state.estimateServices[estimateService?.id] ?: return
    update(state)
  }

  private fun update(state: AppState) {
    // The populated result replaces the held copy, so later hasChanged checks compare against the
    // populated object.
    estimateService = estimateService?.let { EstimateServicePopulator.populate(state, it) }
  }

  override fun onBackPressed() {
    // With pending edits, the back button hands off to save instead of closing the screen.
    if (this.savingRequired()) {
      this.save(this)
    } else {
      activity.finish()
    }
  }

  override fun confirmSave() {
    estimateService?.let { ActionCreator.instance.confirm(it as FlexibleEditable) }
  }

  override fun undoChanges() {
    initialEstimateService?.let {
      // Writes the record as it was on open back into the store.
      ActionCreator.instance.putRecord(it as FlexibleEditable)
    }
  }

  companion object {
    /**
     * Starts this screen for the given record; the "id" key must match what initialState reads.
     */
    fun open(context: Context, id: Int) {
      val intent = Intent(context, EstimateServiceActivity::class.java)
      intent.putExtra("id", id)
      context.startActivity(intent)
    }
  }
}
