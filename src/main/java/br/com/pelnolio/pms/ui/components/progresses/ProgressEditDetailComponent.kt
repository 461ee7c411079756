/*
 * Renders one step screen for editing a Progress record with the Anvil DSL. The first step section
 * shows a request picker, and also the scope pictures when content is not editable. Each dynamic
 * EAV section is visible only on its own step, and a review panel shows on the last step. Edits
 * leave as ActionCreator calls, and the store's new state comes back through hasChanged and
 * onChanged, which reload the record and rerun updateContent to refresh the cached request, the
 * request list and the populated record that rendering reads. onVerifyDpmsid tells the host
 * whether the request field is empty.
 */
package br.com.pelnolio.pms.ui.components.progresses

import android.content.Context
import android.view.View
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.widget.LinearLayout
import br.com.pelnolio.pms.DpmsApplication
import br.com.pelnolio.pms.R
import br.com.pelnolio.pms.actions.ActionCreator
import br.com.pelnolio.pms.extensions.dp
import br.com.pelnolio.pms.models.populator.ProgressPopulator
import br.com.pelnolio.pms.ui.components.BaseStepScreen
import br.com.pelnolio.pms.ui.components.DropRequestComponent
import br.com.pelnolio.pms.ui.components.PictureGalleryComponent
import br.com.pelnolio.pms.ui.components.views.columns.highOrderComponent
import br.com.pelnolio.pms.ui.components.views.sections.EavSectionComponent
import com.pelnolio.pms.sync.models.AppState
import com.pelnolio.pms.sync.models.EavColumn
import com.pelnolio.pms.sync.models.EavSection
import com.pelnolio.pms.sync.models.Picture
import com.pelnolio.pms.sync.models.Progress
import com.pelnolio.pms.sync.models.Request
import trikita.anvil.Anvil
import trikita.anvil.BaseDSL
import trikita.anvil.DSL

class ProgressEditDetailComponent(context: Context) : BaseStepScreen<Progress>(context) {

    /**
     * Items of the request drop-down; indices from onIndexSelected are positions in this list, so
     * it must match what was passed to items.
     */
    private var filteredRequests: List<Request> = mutableListOf()
    private var request: Request? = null
    var onVerifyDpmsid: ((Boolean) -> Unit)? = null

    override var flexibleName: String? = context.getString(R.string.performance_item)

    override fun renderContent(flexibleSections: List<EavSection>) {
        // Nothing is rendered until a record has been set through updateContent or onChanged.
        val flexible = flexible ?: return

        DSL.linearLayout {
            BaseDSL.size(MATCH_PARENT, MATCH_PARENT)
            BaseDSL.padding(0, 0, 0, context.dp(R.dimen.padding_large))
            DSL.orientation(LinearLayout.VERTICAL)

            renderRequest(flexible)

            if (!contentEditable) {
                renderSectionPictures(flexible)
            }
            renderFlexibleColumns(flexible, flexibleSections)

            renderReview()
        }
    }

    private fun updateRequest(requestIndex: Int) {
        // Reads the record from the store rather than the cached field, so changes made elsewhere
        // are kept; if the id is no longer in the store, nothing is updated.
        val flexible =
            DpmsApplication.redukt.state.progresses[flexible?.id]
                ?: return

        // Guards the index lookup; with three requests, index 2 picks the third request's id.
        if (filteredRequests.isEmpty()) {
            return
        }

        val requestId = filteredRequests[requestIndex].id
        val updated = flexible.copy(requestId = requestId)
        // The cached record is replaced before dispatch, but the shown request title only changes
        // after the store update returns through onChanged and updateContent.
        this.flexible = updated

        ActionCreator.instance.update(updated.touch())
    }

    private fun renderFlexibleColumns(
        flexible: Progress,
        flexibleSections: List<EavSection>
    ) {
        val activity = activity?.get() ?: return

        flexibleSections.forEachIndexed { index, section ->
            DSL.v(
                EavSectionComponent::class.java,
                Anvil.Renderable {
                    val component = Anvil.currentView<View>() as EavSectionComponent
                    BaseDSL.init {
                        component.eavSection(section)
                    }
                    // Columns accept input only while the record is pending in the current state
                    // and the screen allows editing.
                    component.isEditable(
                        flexible.isPending(DpmsApplication.redukt.state) && contentEditable
                    )
                    // Steps are counted from 1, so the section at index 0 is visible when
                    // currentStepSection is 1.
                    component.sectionVisibility(index + 1 == currentStepSection)
                    component.activity(activity)
                    component.flexibleContent(flexible)
                    component.onChanged { eavColumn: EavColumn, content: Any? ->
                        ActionCreator.instance.updateFlexibleColumn(flexible, eavColumn, content)
                    }
                    // Comments are dropped without notice when the record is not commentable.
                    component.onComment { eavColumn: EavColumn, comment: String ->
                        if (flexible.isCommentable) {
                            ActionCreator.instance.updateFlexibleComment(
                                flexible,
                                eavColumn,
                                comment
                            )
                        }
                    }
                    component.renderIfChanged()
                })
        }
    }

    private fun renderSectionPictures(progress: Progress) {
        val scopes = DpmsApplication.redukt.state.scopes

        // A missing scopeId looks up key 0; if no scope is found, no gallery is rendered.
        val scope = scopes[progress.scopeId ?: 0] ?: return
        if (!scope.pictures.isNullOrEmpty()) {
            renderPictures(scope.pictures!!)
        }
    }

    private fun renderReview() {
        val flexible = flexible ?: return
        val activity = activity?.get()
            ?: return
        DSL.v(
            ProgressReviewComponent::class.java,
            Anvil.Renderable {
                val component = Anvil.currentView<View>() as ProgressReviewComponent
                // The review panel is only shown on the final step.
                BaseDSL.visibility(currentStepSection == maxStepSection)
                BaseDSL.init {
                    component.flexible(flexible)
                }
                component.activity(activity)
            })
    }

    override fun hasChanged(
        newState: AppState,
        oldState: AppState
    ): Boolean {
        // Without a loaded record there is nothing to compare, so store updates are ignored.
        val oldFlexible = flexible ?: return false

        // Uses equality; a record removed from the store gives null and so counts as a change.
        return newState.progresses[oldFlexible.id] != oldFlexible
    }

    override fun onChanged(state: AppState) {
        // If the record was removed, flexible becomes null and renderContent stops drawing.
        flexible = state.progresses[flexible?.id]

        flexible?.let {
            updateContent(it)
        }
    }

    override fun updateContent(flexible: Progress) {
        val state = DpmsApplication.redukt.state
        // The cached record is the populated one, while the request lookup uses the requestId of
        // the record passed in.
        this.flexible = ProgressPopulator.populate(state, flexible)
        this.request = state.requests[flexible.requestId]
        this.filteredRequests = Request.filterByPerformance(state)
    }

    private fun renderRequest(progress: Progress) {
        DSL.v(
            DropRequestComponent::class.java,
            Anvil.Renderable {
                val component = Anvil.currentView<View>() as DropRequestComponent<Request>
                BaseDSL.visibility(currentStepSection == 1)
                // Only records in the created state let the user pick or type a request.
                component.shouldSelectAllOnFocus(progress.isCreated())
                component.items(filteredRequests)
                component.editable(progress.isCreated())
                component.content(request?.title ?: "")
                component.onIndexSelected {
                    updateRequest(it)
                    // A chosen request always clears the host's empty-field warning; leaving focus
                    // reports true only when the typed text is empty.
                    onVerifyDpmsid?.invoke(false)
                }
                component.onFocusLeft {
                    onVerifyDpmsid?.invoke(it.isEmpty())
                }
            })
    }

    private fun renderPictures(pictures: List<Picture>) {
        DSL.v(
            PictureGalleryComponent::class.java,
            Anvil.Renderable {
                val component = Anvil.currentView<View>() as PictureGalleryComponent
                BaseDSL.visibility(currentStepSection == 1)
                component.title("${component.context.getString(R.string.title_section_pictures)} (${component.context.getString(R.string.scoping)})")
                this@ProgressEditDetailComponent.activity?.let { component.activity(it) }
                component.style(1)
                component.pictures(pictures)
            })
    }
}

/**
 * Adds this screen to the current Anvil layout and applies func to it as the configuration block.
 */
fun progressEditDetailComponent(func: ProgressEditDetailComponent.() -> Unit) {
    DSL.v(ProgressEditDetailComponent::class.java, highOrderComponent(func))
}
