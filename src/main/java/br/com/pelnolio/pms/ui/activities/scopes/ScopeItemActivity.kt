/*
 * Overrides of FlexibleItemActivity hooks that show one scope's detail screen. buildFlexible looks
 * the scope up by id in the app state and returns a copy carrying its estimate services and EAV
 * template. The action bar, the content layout and the contract-service fetch all read that scope.
 * hasChanged compares the stored scope between states before deferring to the base check.
 */
package br.com.pelnolio.pms.ui.activities.scopes

import android.content.Context
import android.content.Intent
import br.com.pelnolio.pms.DpmsApplication
import br.com.pelnolio.pms.R
import br.com.pelnolio.pms.actions.ActionCreator
import br.com.pelnolio.pms.models.populator.ScopePopulator
import br.com.pelnolio.pms.ui.activities.base.FlexibleItemActivity
import br.com.pelnolio.pms.ui.components.Colors
import br.com.pelnolio.pms.ui.components.action_bars.DetailActionBar
import br.com.pelnolio.pms.ui.components.scopes.ScopeItemLayout
import com.pelnolio.pms.sync.models.AppState
import com.pelnolio.pms.sync.models.Scope
import java.lang.ref.WeakReference
import trikita.anvil.Anvil
import trikita.anvil.DSL

class ScopeItemActivity : FlexibleItemActivity<Scope>() {

  companion object {
    fun open(context: Context, id: Int) {
      val intent = Intent(context, ScopeItemActivity::class.java)
      intent.putExtra("id", id)
      context.startActivity(intent)
    }
  }

  public override fun buildFlexible(state: AppState, flexibleId: Int): Scope? {
    // An unknown id gives null instead of throwing.
    val scope = state.scopes[flexibleId] ?: return null
    // The copy leaves the stored scope untouched; a template id missing from eavTemplates leaves
    // eavTemplate null.
    return scope.copy(
      estimateServices = ScopePopulator.getEstimateServices(state, scope.id),
      eavTemplate = state.eavTemplates[scope.eavTemplateId]
    )
  }

  override fun onResume() {
    super.onResume()
    // Each resume discards drafts kept under "estimate_services" before asking for a sync status
    // update.
    ActionCreator.instance.clearDrafts("estimate_services")
    ActionCreator.instance.requestSyncStatusUpdate()
  }

  override fun fetchContent(flexible: Scope) {
    val state = DpmsApplication.redukt.state
    // The related contract ids are worked out from the scope against the current global state.
    ActionCreator.instance.fetchContractServices(flexible.getRelatedContractIds(state))
  }

  override fun buildActionBar() {
    // No action bar is built until a scope is available.
    val scope = flexible ?: return
    val request = state.requests[scope.requestId]
    DSL.v(DetailActionBar::class.java) {
      (Anvil.currentView() as DetailActionBar).apply {
        title(getString(R.string.scoping_item))
        activity(WeakReference(this@ScopeItemActivity))
        flexible(scope)
        listActivityClass(ScopesActivity::class.java)
        // The menu shows only when the scope has a parent request and that request is in scoping.
        menuVisibility(request != null && request.isInScoping(request, this@ScopeItemActivity.state))
        edit { id -> ScopeEditActivity.open(this@ScopeItemActivity.activity, id) }
      }
    }
  }

  override fun content(flexible: Scope) {
    val state = DpmsApplication.redukt.state
    DSL.v(ScopeItemLayout::class.java) {
      (Anvil.currentView() as ScopeItemLayout).apply {
        this.flexible(flexible)
        val eavTemplate = flexible.eavTemplate
        // With no template, no discipline colour is set.
        if(eavTemplate != null) {
          disciplineColor(Colors.getDisciplineColor(state.disciplines[eavTemplate.disciplineId]))
        }
        renderIfChanged()
      }
    }
  }

  override fun hasChanged(newState: AppState, oldState: AppState): Boolean {
    val flexible = this.flexible ?: return false
    // Only the raw stored scope is compared here, so changes to estimate services count only if
    // super.hasChanged reports them.
    return (newState.scopes[flexible.id] != oldState.scopes[flexible.id]) ||
      super.hasChanged(newState, oldState)
  }
}
