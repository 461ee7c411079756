/*
 * Shows a review of an estimate service's header details inside the shared details-review layout.
 * It reacts only to store changes to this service's id. When that entry changes, it looks the item
 * up again in the new state, repopulates it, and renders if something changed. Any content that is
 * not an EstimateService is ignored at every step.
 */
package br.com.pelnolio.pms.ui.components.estimates

import android.content.Context
import br.com.pelnolio.pms.models.populator.EstimateServicePopulator
import br.com.pelnolio.pms.ui.components.BaseDetailsReview
import br.com.pelnolio.pms.ui.components.views.columns.highOrderComponent
import com.pelnolio.pms.sync.models.AppState
import com.pelnolio.pms.sync.models.EstimateService
import com.pelnolio.pms.sync.models.base.FlexibleEditable
import trikita.anvil.Anvil
import trikita.anvil.DSL.*

class EstimateServiceDetails(context: Context) : BaseDetailsReview(context) {

	override fun renderGeneralContent(flexible: FlexibleEditable) {
		val service = flexible as? EstimateService ?: return
		v(EstimateServiceHeaderDetails::class.java) {
			val details: EstimateServiceHeaderDetails = Anvil.currentView()
			details.estimateService(service)
			activity?.let { details.activity(it) }
		}
	}

	override fun hasChanged(newState: AppState, oldState: AppState): Boolean {
		// If the content is not an EstimateService, this returns false, so no store change ever
		// refreshes it.
		val service = flexible as? EstimateService ?: return false
		return newState.estimateServices[service.id] != oldState.estimateServices[service.id]
	}

	override fun onChanged(state: AppState) {
		// Any null or non-EstimateService result from getFlexible is dropped in updateContent.
		updateContent(state.getFlexible(flexible), state)
	}

	private fun updateContent(flexible: FlexibleEditable?, state: AppState) {
		val service = flexible as? EstimateService ?: return
		// The populated copy replaces the current content before renderIfChanged runs.
		flexible(EstimateServicePopulator.populate(state, service))
		renderIfChanged()
	}
}

fun estimateServiceDetails(func: EstimateServiceDetails.() -> Unit) {
	v(EstimateServiceDetails::class.java, highOrderComponent(func))
}
