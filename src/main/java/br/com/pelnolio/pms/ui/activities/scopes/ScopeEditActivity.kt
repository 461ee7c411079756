/*
 * Edits one scope, found by the intent's integer id, and shows it in a BasicContainer with a
 * ScopeEditComponent. initialState keeps two copies from the state: a working scope that is
 * populated, and the raw record as it was on opening. When the store's record differs from the
 * working copy, onChanged swaps in the store's record and populates it again. Leaving or undoing
 * depends on whether the screen came from the template picker. A new scope is deleted if it is not
 * saved. An existing scope is either saved or put back to its opening record.
 */
package br.com.pelnolio.pms.ui.activities.scopes

import android.content.Context
import android.content.Intent
import android.view.View
import br.com.pelnolio.pms.DpmsApplication
import br.com.pelnolio.pms.R
import br.com.pelnolio.pms.actions.ActionCreator
import br.com.pelnolio.pms.models.populator.ScopePopulator
import br.com.pelnolio.pms.ui.activities.CreateCompleteActivity
import br.com.pelnolio.pms.ui.activities.FlexibleActions
import br.com.pelnolio.pms.ui.activities.base.StateActivity
import br.com.pelnolio.pms.ui.containers.BasicContainer
import br.com.pelnolio.pms.ui.components.scopes.ScopeEditComponent
import com.pelnolio.pms.sync.models.AppState
import com.pelnolio.pms.sync.models.Scope
import com.pelnolio.pms.sync.models.base.FlexibleEditable
import trikita.anvil.Anvil
import trikita.anvil.DSL

class ScopeEditActivity: StateActivity(), FlexibleActions {

    var scope: Scope? = null
    /**
     * This is the unpopulated record from opening time. reset writes it back to the store to undo
     * edits.
     */
    private var initialScope: Scope? = null
    var parentName: String? = null
    private var verifyDpmsidField = false
    override var activity: StateActivity = this

    companion object {
        fun open(
                context: Context,
                id: Int,
                parent: String? = null
        ) {
            Intent(context, ScopeEditActivity::class.java)
                    .apply {
                        putExtra("id", id)
                        parent?.let { putExtra("parent", it) }
                    }
                    .run {
                        context.startActivity(this)
                    }
        }
    }

    /**
     * The state is read straight from the application's redukt store.
     */
    override val appState: AppState
        get() = DpmsApplication.redukt.state

    override val flexible: FlexibleEditable?
        get() = scope

    override val name: String
        get() = getString(R.string.scope)

    /**
     * If "id" is missing, 0 is the key. If that key has no scope, the activity finishes without
     * populating or recalculating anything.
     */
    override fun initialState() {
        val id = intent.extras?.getInt("id", 0)
        parentName = intent.extras?.getString("parent")
        scope = id?.let { state.scopes[it] }
        initialScope = id?.let { state.scopes[it] }
        scope?.let {
            // The scope is populated before formulas are recalculated, and the recalculation uses
            // the record captured by let.
            update()
            ActionCreator.getInstance().recalculateFormulas(it)
        } ?: finish()
    }

    override fun content() {
        scope?.let { flexible ->
            DSL.v(BasicContainer::class.java) {
                (Anvil.currentView<View>() as BasicContainer).let {
                    it.body {
                        DSL.v(ScopeEditComponent::class.java) {
                            Anvil.currentView<ScopeEditComponent>().let {
                                DSL.focusableInTouchMode(true)
                                it.flexible(flexible)
                                // The component allows edits only when the scope is writable for
                                // the current state.
                                it.editable(flexible.isWritable(state))
                                it.newlyCreated(isNewlyCreated())
                                it.activity(this@ScopeEditActivity)
                                it.onVerifyDpmsid {
                                    verifyDpmsidField = it
                                }
                                it.additionalSteps(1)
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Scopes are compared by equality, which includes the populated working copy. A missing record
     * (null) also counts as a change.
     */
    override fun hasChanged(newState: AppState, oldState: AppState) =
            newState.scopes[scope?.id] != scope

    /**
     * If the store no longer holds the scope, the working copy is kept as it is.
     */
    override fun onChanged(state: AppState) {
        val eq = state.scopes[scope?.id]
        eq?.let {
            scope = it
            update()
        }
    }

    private fun update() {
        scope?.let {
            scope = ScopePopulator.populate(state, it)
        }
    }

    /**
     * DPMSID is required only for a scope with no request. For example, requestId null gives
     * [dpmsid], and requestId 5 gives an empty list.
     */
    override fun requiredFields(): MutableList<String> {
        return if (scope?.requestId == null ) {
            mutableListOf(getString(R.string.dpmsid))
        } else {
            mutableListOf()
        }
    }

    /**
     * The completion screen opens only for a scope that was newly created from the template
     * picker.
     */
    override fun confirmSave() {
        scope?.run { ActionCreator.getInstance().confirm(this) }
        if (isNewlyCreated()) CreateCompleteActivity.open(this)
    }

    override fun onBackPressed() {
        // Saving is chosen only when the scope is writable and savingRequired reports pending
        // changes. Otherwise a newly created scope is deleted before the screen closes.
        if (scope?.isWritable(state) == true && savingRequired()) {
            save(this)
        } else {
            if (isNewlyCreated()) {
                delete()
            }
            activity.finish()
        }
    }

    /**
     * An unsaved new scope is removed entirely. An existing one gets back its opening record.
     */
    override fun undoChanges() {
        if (isNewlyCreated()) {
            delete()
        } else {
            reset()
        }
    }

    // A scope opened from the template picker was just created
    fun isNewlyCreated() = parentName == ScopeSelectTemplateActivity::class.java.simpleName

    private fun reset() {
        initialScope?.let { ActionCreator.getInstance().putRecord(it) }
    }

    private fun delete() {
        scope?.let { ActionCreator.getInstance().delete(it) }
    }

    fun setVerifyAdditionalField(value: Boolean) {
        verifyDpmsidField = value
    }
}
