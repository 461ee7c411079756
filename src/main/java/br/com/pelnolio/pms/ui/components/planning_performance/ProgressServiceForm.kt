/*
 * Renders one progress service, held in flexible, as a step screen. renderContent stacks the two
 * cascade fields, one EavSectionComponent per template section and the review, and each part uses
 * currentStepSection to decide whether it shows. Section edits go through ActionCreator to the
 * store. hasChanged then compares this service's entry and contractServices, and onChanged passes
 * the stored service to updateContent, which repopulates it and re-renders. byPackage decides
 * which of the two cascade fields is editable and visible.
 */
package br.com.pelnolio.pms.ui.components.planning_performance

import android.content.Context
import android.widget.LinearLayout
import br.com.pelnolio.pms.DpmsApplication
import br.com.pelnolio.pms.R
import br.com.pelnolio.pms.actions.ActionCreator
import br.com.pelnolio.pms.extensions.dp
import br.com.pelnolio.pms.models.populator.ProgressServicePopulator
import br.com.pelnolio.pms.ui.components.BaseStepScreen
import br.com.pelnolio.pms.ui.components.CascadePackageField
import br.com.pelnolio.pms.ui.components.CascadeServiceField
import br.com.pelnolio.pms.ui.components.services.ServiceReview
import br.com.pelnolio.pms.ui.components.views.sections.EavSectionComponent
import com.pelnolio.pms.sync.models.AppState
import com.pelnolio.pms.sync.models.EavColumn
import com.pelnolio.pms.sync.models.EavSection
import com.pelnolio.pms.sync.models.ProgressService
import trikita.anvil.Anvil
import trikita.anvil.BaseDSL.init
import trikita.anvil.BaseDSL.margin
import trikita.anvil.DSL.*

/**
 * The step form of a progress service: the service (or package) choice on step 1, the template
 * sections, then the review.
 */
class ProgressServiceForm(context: Context) : BaseStepScreen<ProgressService>(context) {
    override var flexibleName: String? = context.getString(R.string.service)

    // False by default, so step 1 shows the service field rather than the package field until
    // byPackage(true) is called.
    private var byPackage: Boolean = false

    override fun renderContent(flexibleSections: List<EavSection>) {
        // Nothing is drawn while flexible is null.
        val progressService = flexible ?: return
        linearLayout {
            size(MATCH_PARENT, MATCH_PARENT)
            orientation(LinearLayout.VERTICAL)
            renderCascadeServiceField(progressService)
            renderCascadePackageField(progressService)
            renderFlexibleColumns(flexibleSections)
            renderReview()
        }
    }

    private fun renderFlexibleColumns(sections: List<EavSection>) {
        val progressService = flexible ?: return
        // Sections also need the hosting activity, so if that reference is gone no section is
        // rendered.
        val reactiveActivity = activity?.get() ?: return
        sections.forEachIndexed { index, section ->
            v(EavSectionComponent::class.java) {
                val component: EavSectionComponent = Anvil.currentView()
                // Anvil runs init only when the view is first created, so the section is bound
                // once; the setters below run on every render.
                init {
                    component.eavSection(section)
                }
                component.activity(reactiveActivity)
                component.flexibleContent(progressService)
                component.isEditable(contentEditable)
                // Step sections are numbered from 1
                component.sectionVisibility(index + 1 == currentStepSection)
                // Edits are dropped when the service is not writable, and comments are dropped
                // when it is not commentable, even though the section still reports them.
                component.onChanged { column, content ->
                    if (progressService.isWritable())
                        onFlexibleColumnChanged(column, content)
                }
                component.onComment { column, comment ->
                    if (progressService.isCommentable)
                        onFlexibleCommentChanged(column, comment)
                }
                component.renderIfChanged()
            }
        }
    }

    private fun renderReview() {
        val progressService = flexible ?: return
        val reactiveActivity = activity?.get() ?: return
        v(ServiceReview::class.java) {
            val review: ServiceReview = Anvil.currentView()
            // The review appears only on the last step.
            visibility(currentStepSection == maxStepSection)
            review.flexible(progressService)
            review.activity(reactiveActivity)
            // The review is rendered on every pass, even on steps where it is hidden.
            review.render()
        }
    }

    // Reads flexible again rather than using the service captured by the render lambda, so the
    // action gets the copy stored at the time of the edit.
    internal fun onFlexibleColumnChanged(column: EavColumn, content: Any?) {
        val progressService = flexible ?: return
        ActionCreator.instance.updateFlexibleColumn(progressService, column, content)
    }

    internal fun onFlexibleCommentChanged(column: EavColumn, comment: String) {
        val progressService = flexible ?: return
        ActionCreator.instance.updateFlexibleComment(progressService, column, comment)
    }

    // With no service nothing counts as changed; any change to contractServices also counts,
    // whichever service it touches.
    override fun hasChanged(newState: AppState, oldState: AppState): Boolean {
        val service = flexible ?: return false
        return newState.progressServices[service.id] != oldState.progressServices[service.id]
                || newState.contractServices != oldState.contractServices
    }

    override fun onChanged(state: AppState) {
        val service = flexible ?: return
        // A service no longer in the state keeps the current content.
        val updatedService = state.progressServices[service.id] ?: return
        updateContent(updatedService)
    }

    // For example, an edit sent by onFlexibleColumnChanged replaces progressServices[id],
    // hasChanged returns true, onChanged reads the new entry, and this stores its populated copy
    // and re-renders.
    override fun updateContent(flexible: ProgressService) {
        val state = DpmsApplication.redukt.state
        // The stored content is always the populated copy built against the current state.
        this.flexible = ProgressServicePopulator.populate(state, flexible)
        render()
    }

    fun byPackage(byPackage: Boolean) {
        this.byPackage = change(this.byPackage, byPackage)
    }

    private fun renderCascadeServiceField(progressService: ProgressService) {
        v(CascadeServiceField::class.java) {
            val field: CascadeServiceField = Anvil.currentView()
            size(MATCH_PARENT, WRAP_CONTENT)
            margin(field.context.dp(R.dimen.margin_default), 0)
            // Editable only in service mode while the service is still in its created state.
            field.editable(!byPackage && progressService.isCreated())
            // In package mode the service field is hidden, and after step 1 it is never shown.
            visibility(!byPackage && currentStepSection == 1)
            field.service(progressService)
            // The activity is passed only while its reference is still held.
            activity?.get()?.let { field.activity(it) }
        }
    }

    private fun renderCascadePackageField(progressService: ProgressService) {
        v(CascadePackageField::class.java) {
            val field: CascadePackageField = Anvil.currentView()
            size(MATCH_PARENT, WRAP_CONTENT)
            margin(field.context.dp(R.dimen.margin_default), 0)
            // Editable only in package mode while the service is still created, the reverse of the
            // service field's byPackage test.
            field.editable(byPackage && progressService.isCreated())
            // On step 1 a service that has a package also shows it, read-only, outside package
            // mode.
            visibility(currentStepSection == 1
                    && (byPackage || progressService.servicePackageId != null))
            field.service(progressService)
            activity?.get()?.let { field.activity(it) }
        }
    }
}
