/*
 * Shows a read-only details view of one estimate service, which onCreate loads from the app state
 * by the "id" extra and populates once. The screen finishes when the record is missing. The action
 * bar links to the scope item list and the edit form. Its edit action opens
 * EstimateServiceActivity for the id it is given. The menu is shown only while the owning
 * request's status matches the "in_scoping" status.
 */
package br.com.pelnolio.pms.ui.activities.estimates

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import br.com.pelnolio.pms.R
import br.com.pelnolio.pms.models.populator.EstimateServicePopulator
import br.com.pelnolio.pms.ui.activities.base.ReactiveActivity
import br.com.pelnolio.pms.ui.activities.scopes.ScopeItemActivity
import br.com.pelnolio.pms.ui.activities.services.EstimateServiceEditActivity
import br.com.pelnolio.pms.ui.components.action_bars.DetailActionBar
import br.com.pelnolio.pms.ui.components.estimates.EstimateServiceDetails
import com.pelnolio.pms.sync.models.EstimateService
import com.pelnolio.pms.sync.models.RequestStatus
import com.pelnolio.pms.sync.models.base.FlexibleEditable
import java.lang.ref.WeakReference
import trikita.anvil.Anvil
import trikita.anvil.DSL

class EstimateServiceDetailsActivity : ReactiveActivity() {
  /**
   * Set once in onCreate; this class does not refresh it from later store changes.
   */
  var estimateService: EstimateService? = null

  override fun buildActionBar() {
    // Draws no action bar when the record was not loaded.
    val estimateService = estimateService ?: return
    // Finds the owning request through the record's request id; when none is found, request is
    // null.
    val request = state.requests[estimateService.getRequestId(state)]
    DSL.v(DetailActionBar::class.java) {
      (Anvil.currentView<View>() as DetailActionBar).run {
        title(getString(R.string.scope_service_details))
        activity(WeakReference(this@EstimateServiceDetailsActivity))
        flexible(estimateService as FlexibleEditable)
        listActivityClass(ScopeItemActivity::class.java)
        formActivityClass(EstimateServiceEditActivity::class.java)
        // Compares the request's status id with the id of the status named in_scoping in the
        // current state.
        menuVisibility(request?.requestStatusId == RequestStatus.getStatus(this@EstimateServiceDetailsActivity.state, "in_scoping")?.id)
        edit {
          // Passes the callback's id on to the editable activity.
          EstimateServiceActivity.open(this@EstimateServiceDetailsActivity.activity as Context, it)
        }
      }
    }
  }

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    // Missing extras or an unknown id end the chain with null, so the next check finishes the
    // activity.
    estimateService = intent.extras?.getInt("id", 0)?.let {
      state.estimateServices[it]
    }?.let { EstimateServicePopulator.populate(state, it) }
    if (estimateService == null) finish()
  }

  override fun content() {
    val estimateService = estimateService ?: return
    DSL.v(EstimateServiceDetails::class.java) {
      (Anvil.currentView<View>() as EstimateServiceDetails).run {
        flexible(estimateService as FlexibleEditable)
        activity(this@EstimateServiceDetailsActivity)
      }
    }
  }

  override fun onBackPressed() {
    // Closes at once, with none of the save check the editing activity makes.
    activity.finish()
  }

  companion object {
    /**
     * Starts this screen with the record id under the same "id" key that onCreate reads.
     */
    fun open(context: Context, id: Int) {
      val intent = Intent(context, EstimateServiceDetailsActivity::class.java)
      intent.putExtra("id", id)
      context.startActivity(intent)
    }
  }
}
