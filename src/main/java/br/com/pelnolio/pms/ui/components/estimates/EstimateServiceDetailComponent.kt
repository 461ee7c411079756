/*
 * Renders one step of an estimate-service editor: on step 1 a service picker and a package picker,
 * then one EAV section per step, and a review block on the last step. Section edits and comments
 * go to ActionCreator only when the service allows them. When the store changes this service's
 * entry or the contract services, onChanged fetches the updated service by id. It then repopulates
 * it from the global redukt state and re-renders. The byPackage flag switches between the service
 * picker and the package picker as the editable field.
 */
package br.com.pelnolio.pms.ui.components.estimates

import android.content.Context
import android.widget.LinearLayout
import br.com.pelnolio.pms.DpmsApplication
import br.com.pelnolio.pms.R
import br.com.pelnolio.pms.actions.ActionCreator
import br.com.pelnolio.pms.extensions.dp
import br.com.pelnolio.pms.models.populator.EstimateServicePopulator
import br.com.pelnolio.pms.ui.components.BaseStepScreen
import br.com.pelnolio.pms.ui.components.CascadePackageField
import br.com.pelnolio.pms.ui.components.CascadeServiceField
import br.com.pelnolio.pms.ui.components.services.ServiceReview
import br.com.pelnolio.pms.ui.components.views.columns.highOrderComponent
import br.com.pelnolio.pms.ui.components.views.sections.EavSectionComponent
import com.pelnolio.pms.sync.models.AppState
import com.pelnolio.pms.sync.models.EavColumn
import com.pelnolio.pms.sync.models.EavSection
import com.pelnolio.pms.sync.models.EstimateService
import trikita.anvil.Anvil
import trikita.anvil.BaseDSL.init
import trikita.anvil.BaseDSL.margin
import trikita.anvil.DSL.*

class EstimateServiceDetailComponent(context: Context) : BaseStepScreen<EstimateService>(context) {
	override var flexibleName: String? = context.getString(R.string.service)

	override fun renderContent(flexibleSections: List<EavSection>) {
		// Nothing is drawn until a service has been assigned to flexible.
		val estimateService = flexible ?: return
		linearLayout {
			size(MATCH_PARENT, MATCH_PARENT)
			orientation(LinearLayout.VERTICAL)
			renderCascadeServiceField(estimateService)
			renderCascadePackageField(estimateService)
			renderFlexibleColumns(flexibleSections)
			renderReview()
		}
	}

	private fun renderFlexibleColumns(sections: List<EavSection>) {
		val estimateService = flexible ?: return
		// Sections are skipped entirely when there is no activity reference or it yields null.
		val reactiveActivity = activity?.get() ?: return
		sections.forEachIndexed { index, section ->
			v(EavSectionComponent::class.java) {
				val component: EavSectionComponent = Anvil.currentView()
				// Anvil runs init only when the view is first created, so a section component
				// keeps its first binding on later render passes.
				init {
					component.eavSection(section)
				}
				component.activity(reactiveActivity)
				component.flexibleContent(estimateService)
				component.isEditable(contentEditable)
				// Step sections are numbered from 1
				component.sectionVisibility(index + 1 == currentStepSection)
				component.onChanged { column, content ->
					if (estimateService.isWritable())
						onFlexibleColumnChanged(column, content)
				}
				component.onComment { column, comment ->
					if (estimateService.isCommentable)
						onFlexibleCommentChanged(column, comment)
				}
				component.renderIfChanged()
			}
		}
	}

	private fun renderReview() {
		val estimateService = flexible ?: return
		val reactiveActivity = activity?.get() ?: return
		v(ServiceReview::class.java) {
			val review: ServiceReview = Anvil.currentView()
			// The review stays hidden on every step except the last one.
			visibility(currentStepSection == maxStepSection)
			review.flexible(estimateService)
			review.activity(reactiveActivity)
			review.render()
		}
	}

	internal fun onFlexibleColumnChanged(column: EavColumn, content: Any?) {
		val estimateService = flexible ?: return
		ActionCreator.instance.updateFlexibleColumn(estimateService, column, content)
	}

	internal fun onFlexibleCommentChanged(column: EavColumn, comment: String) {
		val estimateService = flexible ?: return
		ActionCreator.instance.updateFlexibleComment(estimateService, column, comment)
	}

	fun update(estimateService: EstimateService) {
		ActionCreator.instance.update(estimateService)
	}

	override fun hasChanged(newState: AppState, oldState: AppState): Boolean {
		// This is an unchecked cast, so it throws if the store notifies before flexible is set.
		val service = flexible as EstimateService
		return newState.estimateServices[service.id] != oldState.estimateServices[service.id]
				|| newState.contractServices != oldState.contractServices
	}

	override fun onChanged(state: AppState) {
		val service = flexible as EstimateService
		// If the id is no longer in the state, the screen keeps its current content.
		val updatedService = state.estimateServices[service.id] as EstimateService? ?: return
		updateContent(updatedService)
	}

	override fun updateContent(flexible: EstimateService) {
		// The service is repopulated from the global store state, not from the state passed to
		// onChanged.
		val state = DpmsApplication.redukt.state
		this.flexible = EstimateServicePopulator.populate(state, flexible)
		render()
	}

	private var byPackage: Boolean = false

	fun byPackage(byPackage: Boolean) {
		this.byPackage = change(this.byPackage, byPackage)
	}

	private fun renderCascadeServiceField(estimateService: EstimateService) {
		v(CascadeServiceField::class.java) {
			val field: CascadeServiceField = Anvil.currentView()
			size(MATCH_PARENT, WRAP_CONTENT)
			margin(field.context.dp(R.dimen.margin_default), 0)
			// In package mode the service picker stays read-only; otherwise it can be edited only
			// while the service is still created.
			field.editable(!byPackage && estimateService.isCreated())
			visibility(!byPackage && currentStepSection == 1)
			field.service(estimateService)
			activity?.get()?.let { field.activity(it) }
		}
	}

	private fun renderCascadePackageField(estimateService: EstimateService) {
		v(CascadePackageField::class.java) {
			val field: CascadePackageField = Anvil.currentView()
			size(MATCH_PARENT, WRAP_CONTENT)
			margin(field.context.dp(R.dimen.margin_default), 0)
			field.editable(byPackage && estimateService.isCreated())
			// On step 1 the package field shows in package mode, or read-only when the service
			// already has a package.
			visibility(currentStepSection == 1
					&& (byPackage || estimateService.servicePackageId != null))
			field.service(estimateService)
			activity?.get()?.let { field.activity(it) }
		}
	}
}

/**
 * This is the Anvil DSL entry point; func configures the component through highOrderComponent.
 */
fun estimateServiceDetailComponent(func: EstimateServiceDetailComponent.() -> Unit) {
	v(EstimateServiceDetailComponent::class.java, highOrderComponent(func))
}
