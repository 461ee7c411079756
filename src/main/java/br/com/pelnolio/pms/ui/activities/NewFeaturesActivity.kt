/*
 * Shows one full-screen FeaturesStep and hands it this activity; initialState and onChanged are
 * empty, so no setup runs and store changes are ignored here.
 */
package br.com.pelnolio.pms.ui.activities

import br.com.pelnolio.pms.ui.activities.base.StateActivity
import br.com.pelnolio.pms.ui.components.features.FeaturesStep

import com.pelnolio.pms.sync.models.AppState

import trikita.anvil.Anvil
import trikita.anvil.BaseDSL.*
import trikita.anvil.DSL.*

class NewFeaturesActivity: StateActivity() {
  override fun initialState() {}

  override fun content() {
    v(FeaturesStep::class.java) {
      val step = Anvil.currentView<FeaturesStep>()
      size(MATCH, MATCH)
      step.activity(this@NewFeaturesActivity)
    }
  }

  override fun onChanged(state: AppState) {}

}
