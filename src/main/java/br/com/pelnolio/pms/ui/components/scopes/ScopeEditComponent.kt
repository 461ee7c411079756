/*
 * Builds a stepped editing screen for one Scope with the Anvil DSL, reading the app state from
 * DpmsApplication.redukt and sending edits through ActionCreator. Step 1 shows a request
 * drop-down, each EAV section appears on its own step, and the review appears on the last step.
 * When the state changes, onChanged looks up the held scope again by id and passes it to
 * updateContent. updateContent populates the scope, rebuilds the request choices and caches the
 * current request, and renderContent then draws from those cached fields. Choosing a request
 * writes a copied scope back to the store and reports through the onVerifyDpmsid callback.
 */
package br.com.pelnolio.pms.ui.components.scopes

import android.content.Context
import android.view.ViewGroup
import android.widget.LinearLayout

import br.com.pelnolio.pms.DpmsApplication
import br.com.pelnolio.pms.R
import br.com.pelnolio.pms.actions.ActionCreator
import br.com.pelnolio.pms.extensions.dp
import br.com.pelnolio.pms.models.populator.ScopePopulator
import br.com.pelnolio.pms.ui.components.BaseStepScreen
import br.com.pelnolio.pms.ui.components.DropRequestComponent
import br.com.pelnolio.pms.ui.components.views.columns.highOrderComponent
import trikita.anvil.DSL.v
import br.com.pelnolio.pms.ui.components.views.sections.EavSectionComponent
import br.com.pelnolio.pms.ui.extensions.getString

import com.pelnolio.pms.sync.models.AppState
import com.pelnolio.pms.sync.models.EavSection
import com.pelnolio.pms.sync.models.Request
import com.pelnolio.pms.sync.models.RequestTitle
import com.pelnolio.pms.sync.models.Scope

import trikita.anvil.Anvil
import trikita.anvil.BaseDSL
import trikita.anvil.DSL

/**
 * Registers a ScopeEditComponent view in the current Anvil render pass and applies func to it
 * through highOrderComponent.
 */
fun scopeEditComponent(func: ScopeEditComponent.() -> Unit) {
    v(ScopeEditComponent::class.java, highOrderComponent(func))
}

class ScopeEditComponent(context: Context) : BaseStepScreen<Scope>(context) {
    private var requests: MutableList<RequestTitle>? = null
    /**
     * The Boolean passed to this callback is true when the request field is left empty.
     */
    private var onVerifyDpmsid: ((isEmpty: Boolean) -> Unit)? = null
    private var isNewlyCreated = false
    override var flexibleName: String? = context.getString(R.string.scoping)
    private var request: Request? = null

    /**
     * Verification applies only to a scope the current state lets the user write that has no
     * request attached yet.
     */
    fun isVerifyDpmsidNeeded(scope: Scope): Boolean =
        scope.isWritable(DpmsApplication.redukt.state) &&
            !scope.requestAssociated()

    /**
     * A scope that already has a request stays locked unless newlyCreated(true) was called, but
     * only when the scope is writable.
     */
    private fun isRequestFieldEditable(flexible: Scope) =
        flexible.isWritable(DpmsApplication.redukt.state) &&
            (!flexible.requestAssociated() || isNewlyCreated)

    /**
     * position indexes the list built in updateContent, where index 0 is the no-association entry
     * with a null id. For example, position 0 stores requestId = null and position 2 stores the id
     * of the second real title. Nothing happens if the list is null or empty.
     */
    fun updateRequest(position: Int) {
        val state = DpmsApplication.redukt.state
        val flexibleId = this.flexible?.id
        // Works from the stored copy rather than the held one, so a scope missing from the state
        // aborts the update.
        val flexible = state.scopes[flexibleId] ?: return

        requests?.let { requests ->
            if (requests.isNotEmpty()) {
                val requestId = requests[position].id
                val editable = flexible.copy(requestId = requestId).touch() as Scope
                this.flexible = editable
                ActionCreator.instance.update(editable)
            }
        }
    }

    /**
     * Nothing is drawn until updateContent or onChanged has set flexible.
     */
    override fun renderContent(flexibleSections: List<EavSection>) {
        flexible?.let { flexible ->
            DSL.linearLayout {
                BaseDSL.size(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
                BaseDSL.padding(0, 0, 0, context.dp(R.dimen.padding_large))
                DSL.orientation(LinearLayout.VERTICAL)
                renderRequest(flexible)
                renderFlexibleColumns(flexible, flexibleSections)
                renderReview()
            }
        }
    }

    private fun renderFlexibleColumns(flexible: Scope, sections: List<EavSection>) {
        val activity = this.activity?.get() ?: return

        // Section i is visible only when currentStepSection equals i + 1, so the first section
        // shares step 1 with the request field.
        sections.forEachIndexed { index, section ->
            DSL.v(EavSectionComponent::class.java) {
                val component = Anvil.currentView<EavSectionComponent>()
                BaseDSL.init {
                    component.eavSection(section)
                }

                component.isEditable(contentEditable)
                component.activity(activity)
                component.flexibleContent(flexible)
                component.sectionVisibility(index + 1 == currentStepSection)

                component.onChanged { eavColumn, value ->
                    ActionCreator.instance.updateFlexibleColumn(flexible, eavColumn, value)
                }

                // Comments on a scope that is not commentable are dropped without notice.
                component.onComment { eavColumn, comment ->
                    if (flexible.isCommentable) {
                        ActionCreator.instance.updateFlexibleComment(flexible, eavColumn, comment)
                    }
                }

                component.renderIfChanged()
            }
        }
    }

    fun newlyCreated(isNewlyCreated: Boolean) {
        this.isNewlyCreated = isNewlyCreated
    }

    fun onVerifyDpmsid(callback: (Boolean) -> Unit) {
        onVerifyDpmsid = callback
    }

    private fun renderReview() {
        this@ScopeEditComponent.flexible?.let { scope ->
            activity?.get()?.let { activity ->
                DSL.v(ScopeReviewComponent::class.java) {
                    val component = Anvil.currentView<ScopeReviewComponent>()
                    // The review is shown only on the final step.
                    DSL.visibility(currentStepSection == maxStepSection)

                    BaseDSL.init {
                        component.flexible(scope)
                    }

                    component.activity(activity)
                }
            }
        }
    }

    /**
     * Returns false when no scope is held, so a component that has not been set up ignores every
     * state change.
     */
    override fun hasChanged(newState: AppState, oldState: AppState) =
        flexible?.let { flexible ->
            newState.scopes[flexible.id] != flexible
        } ?: false

    override fun onChanged(state: AppState) {
        val scopes = state.scopes
        // If the scope was removed from the state, flexible becomes null and renderContent draws
        // nothing.
        flexible = scopes[flexible?.id]
        flexible?.let {
            updateContent(it)
        }
    }

    private fun renderRequest(flexible: Scope) {
        DSL.v(DropRequestComponent::class.java) {
            val component = Anvil.currentView<DropRequestComponent<RequestTitle>>()
            // The request picker is shown only on step 1.
            DSL.visibility(currentStepSection == 1)
            component.shouldSelectAllOnFocus(flexible.isCreated())
            requests?.let { component.items(it) }
            component.editable(isRequestFieldEditable(flexible))
            component.content(request?.title ?: "")
            // A pick from the list fills the field, so verification is told it is not empty.
            // Leaving focus reports whether the typed text is empty.
            component.onIndexSelected { position ->
                updateRequest(position)
                onVerifyDpmsid?.invoke(false)
            }
            component.onFocusLeft { content ->
                onVerifyDpmsid?.invoke(content.isEmpty())
            }
        }
    }

    override fun updateContent(flexible: Scope) {
        val state = DpmsApplication.redukt.state
        this.flexible = ScopePopulator.populate(state, flexible) as Scope

        // The request list is rebuilt only for created scopes; otherwise the earlier list, or
        // null, is kept.
        if (flexible.isCreated()) {
            requests = state.requestTitleMapForScoping.values.toMutableList()
            // The first entry lets the user leave the scope without a request
            requests?.add(0, RequestTitle(null, getString(R.string.no_association)))
        }
        request = flexible.request
    }
}
