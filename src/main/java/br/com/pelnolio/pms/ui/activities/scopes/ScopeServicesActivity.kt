/*
 * Shows a full-screen searchable list of the estimate services for one scope, whose id arrives as
 * the parentId extra. initialState reads that id, and content renders the
 * EstimateServiceSearchable view with that scope's services from ScopePopulator. hasChanged
 * compares only that scope's services between two states, and onChanged re-renders the layout.
 * Each resume starts an estimate service sync and a sync status update.
 */
package br.com.pelnolio.pms.ui.activities.scopes

import android.content.Context
import android.content.Intent
import android.graphics.Color
import br.com.pelnolio.pms.R
import br.com.pelnolio.pms.actions.ActionCreator
import br.com.pelnolio.pms.models.populator.ScopePopulator
import br.com.pelnolio.pms.ui.activities.base.StateActivity
import br.com.pelnolio.pms.ui.components.views.EstimateServiceSearchable
import com.pelnolio.pms.sync.models.AppState
import trikita.anvil.Anvil
import trikita.anvil.BaseDSL
import trikita.anvil.DSL

class ScopeServicesActivity : StateActivity() {

  companion object {

    const val PARENT_ID = "parentId"

    fun open(context: Context, parentId: Int) {
      val intent = Intent(context, ScopeServicesActivity::class.java)
      intent.putExtra(PARENT_ID, parentId)
      context.startActivity(intent)
    }
  }

  /**
   * Stays null when the intent lacks the extra, in which case content renders nothing and
   * hasChanged always returns false.
   */
  private var scopeId: Int? = null

  override fun onResume() {
    super.onResume()
    ActionCreator.instance.syncEstimateServices()
    ActionCreator.instance.requestSyncStatusUpdate()
  }

  override fun content() {
    val scopeId = this.scopeId ?: return

    DSL.backgroundColor(Color.BLACK)
    DSL.v(EstimateServiceSearchable::class.java) {
      (Anvil.currentView() as EstimateServiceSearchable).apply {
        BaseDSL.size(BaseDSL.MATCH, BaseDSL.MATCH)
        parentId(scopeId)
        val estimateServices =
          ScopePopulator.getEstimateServices(this@ScopeServicesActivity.state, scopeId).values.toList()
        items(estimateServices)
        activity(this@ScopeServicesActivity)
        // title is the activity's own title.
        title(title)
        topBarStyle(1)
        style(2)
        actionBarLeftIconDrawable(R.drawable.ic_arrow_downward_white)
        bottomButtonDrawable(R.drawable.ic_add_circle_feed)
        clickableBottomButton(true)
        bottomBarStyle(3)
      }
    }
  }

  override fun initialState() {

    if (intent.hasExtra(PARENT_ID)) {
      // The default 0 is never used, because the extra is checked first.
      scopeId = intent.getIntExtra(PARENT_ID, 0)
    }
  }

  override fun hasChanged(newState: AppState, oldState: AppState): Boolean {
    val scopeId = this.scopeId ?: return false

    val newStateEstimateServices = newState.estimateServices.values
        .filter { it.scopeId == scopeId }

    val oldStateEstimateServices = oldState.estimateServices.values
        .filter { it.scopeId == scopeId }

    // List equality depends on order, so the same services in a different iteration order also
    // count as a change.
    return newStateEstimateServices != oldStateEstimateServices
  }

  override fun onChanged(state: AppState) {
    // When layout is null, the safe call skips rendering.
    layout?.render()
  }
}
