/*
 * Edits a progress record and implements FlexibleActions for saving or undoing. initialState loads
 * the record by the "id" extra and finishes if it is missing. It keeps the unpopulated record as
 * the undo snapshot, stores a populated copy, fetches the scope and asks for formulas to be
 * recalculated. The "parent" extra decides how undo and confirm behave. When it names
 * ProgressSelectTemplateActivity, the record counts as newly created, so undo deletes it and
 * confirming opens CreateCompleteActivity; otherwise undo writes the snapshot back.
 */
package br.com.pelnolio.pms.ui.activities.progresses

import android.content.Context
import android.content.Intent
import android.view.View
import br.com.pelnolio.pms.DpmsApplication
import br.com.pelnolio.pms.R
import br.com.pelnolio.pms.actions.ActionCreator
import br.com.pelnolio.pms.models.populator.ProgressPopulator
import br.com.pelnolio.pms.ui.activities.CreateCompleteActivity
import br.com.pelnolio.pms.ui.activities.FlexibleActions
import br.com.pelnolio.pms.ui.activities.base.StateActivity
import br.com.pelnolio.pms.ui.containers.BasicContainer
import br.com.pelnolio.pms.ui.components.progresses.ProgressEditDetailComponent
import com.pelnolio.pms.sync.models.AppState
import com.pelnolio.pms.sync.models.Progress
import trikita.anvil.Anvil
import trikita.anvil.DSL

class ProgressEditActivity : StateActivity(), FlexibleActions {
    companion object {
        fun open(context: Context, id: Int, parent: String? = null) {
            val intent = Intent(context, ProgressEditActivity::class.java)
            intent.putExtra("id", id)
            if (parent !== null)
                intent.putExtra("parent", parent)
            context.startActivity(intent)
        }
    }

    var progress: Progress? = null
    var parentName: String? = null
    private var initialProgress: Progress? = null

    override fun initialState() {
        ActionCreator.instance.requestTitlesForScoping()
        // A missing extra gives a null key, so the lookup misses and the elvis branch finishes the
        // screen.
        state.progresses[intent.extras?.getInt("id", 0)]?.let {
            progress = it
            val progress = it
            it.scopeId?.let {
                ActionCreator.instance.fetch(it)
            }
            parentName = intent.extras?.getString("parent")
            // Snapshot of the record as stored before population; reset writes it back through
            // putRecord.
            initialProgress = progress
            update(state, it)
            ActionCreator.instance.recalculateFormulas(progress)
        } ?: finish()
    }

    override fun content() {
        progress?.let { progress ->
            DSL.v(BasicContainer::class.java) {
                val container = Anvil.currentView<View>() as BasicContainer
                container.body {
                    DSL.v(ProgressEditDetailComponent::class.java) {
                        val component = Anvil.currentView<View>() as ProgressEditDetailComponent
                        component.editable(true)
                        component.flexible(progress)
                        component.activity(this@ProgressEditActivity)
                        component.additionalSteps(1)
                    }
                }
            }
        }
    }

    override fun hasChanged(newState: AppState, oldState: AppState): Boolean {
        // With no progress held the id is null and the check returns false.
        return progress?.id?.let {
            // The scope is looked up under the progress's scope id. A change to any progress service, even
            // one unrelated to this progress, also triggers a refresh.
            newState.progresses[it] != oldState.progresses[it]
                    || newState.progressServices != oldState.progressServices
                    || newState.scopes[progress?.scopeId] != oldState.scopes[progress?.scopeId]
        } ?: false
    }

    override fun onChanged(state: AppState) {
        // When no progress is held, the lookup uses key 0.
        state.progresses[progress?.id ?: 0]?.let {
            update(state, it)
        }
    }

    override fun onBackPressed() {
        // When savingRequired reports pending work, back goes through save(this) instead of
        // finishing directly.
        if (savingRequired())
            save(this)
        else
            activity.finish()
    }

    private fun update(state: AppState, progress: Progress) {
        this.progress = ProgressPopulator.populate(state, progress)
    }

    /**
     * Exposes the populated copy kept by update.
     */
    override val flexible get() = progress

    override val name get() = getString(R.string.performance)

    override val appState: AppState
        get() = DpmsApplication.redukt.state

    override fun requiredFields(): MutableList<String> {
        // A request id of null or 0 makes the dpmsid field required; 0 is the value
        // ProgressSelectTemplateActivity.create stores when given no request. Any other id leaves
        // the list empty.
        if (progress?.requestId == null || progress?.requestId == 0) {
            return mutableListOf(getString(R.string.dpmsid))
        }
        return mutableListOf()
    }

    private fun isNewlyCreated(): Boolean {
        // True only when the screen was opened by ProgressSelectTemplateActivity.goToEditScreen,
        // which passes its own simple class name as the parent.
        return parentName == ProgressSelectTemplateActivity::class.java.simpleName
    }

    override fun undoChanges() {
        if (isNewlyCreated()) {
            delete()
        } else {
            reset()
        }
    }

    override fun confirmSave() {
        progress?.let {
            // Confirmation is sent before the completion screen opens, whether or not the record
            // is new.
            ActionCreator.instance.confirm(it)
        }
        if (isNewlyCreated()) {
            CreateCompleteActivity.open(this)
        }
    }

    private fun reset() {
        initialProgress?.let {
            ActionCreator.instance.putRecord(it)
        }
    }

    private fun delete() {
        progress?.let {
            ActionCreator.instance.delete(it)
        }
    }
}
