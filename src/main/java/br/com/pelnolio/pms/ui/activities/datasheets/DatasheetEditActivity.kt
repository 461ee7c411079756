/*
 * Edits one datasheet, chosen by an integer id passed in the launching intent, and renders it with
 * a DatasheetForm through Anvil. The record is read from the shared app state, run through
 * DatasheetPopulator into flexibleEditable, and populated again whenever the state entry for that
 * id changes. Saving confirms the edited record through ActionCreator. Undoing either deletes a
 * newly created record or writes back the copy captured when the screen opened. On back press, the
 * record is saved first whenever savingRequired reports pending changes.
 */
package br.com.pelnolio.pms.ui.activities.datasheets

import android.content.Context
import android.content.Intent
import android.view.View
import br.com.pelnolio.pms.DpmsApplication
import br.com.pelnolio.pms.R
import br.com.pelnolio.pms.actions.ActionCreator
import br.com.pelnolio.pms.models.populator.DatasheetPopulator
import br.com.pelnolio.pms.ui.activities.CreateCompleteActivity
import br.com.pelnolio.pms.ui.activities.FlexibleActions
import br.com.pelnolio.pms.ui.activities.base.FormActivity
import br.com.pelnolio.pms.ui.components.datasheets.DatasheetForm
import com.pelnolio.pms.sync.models.AppState
import com.pelnolio.pms.sync.models.Datasheet
import com.pelnolio.pms.sync.models.base.FlexibleEditable
import trikita.anvil.Anvil
import trikita.anvil.DSL

class DatasheetEditActivity : FormActivity<Datasheet>(), FlexibleActions {

    override var flexibleId = 0
    override var flexibleEditable: Datasheet? = null
    override var initialFlexible: Datasheet? = null

    override val appState: AppState
        get() = DpmsApplication.redukt.state

    override val flexible: FlexibleEditable?
        get() = flexibleEditable

    override val name: String
        get() = getString(R.string.datasheets)

    override fun initialState() {
        // A missing extra falls back to 0. The elvis branch finishes the activity only when no
        // Datasheet is stored under that id, because apply otherwise returns its non-null
        // receiver.
        flexibleId = intent.extras?.getInt(FLEXIBLE_ID, 0) ?: 0
        (state.datasheets[flexibleId] as? Datasheet)?.apply {
            // initialFlexible keeps the record exactly as read at start, before population, so
            // reset() can put it back to discard edits.
            initialFlexible = this
            flexibleEditable = this
            update(this@DatasheetEditActivity.state, this)
        } ?: finish()
    }

    override fun lazyContent() {
        flexibleEditable?.apply {
            // The form only gets the record and this activity as its host; nothing is rendered
            // while flexibleEditable is null.
            DSL.v(DatasheetForm::class.java, {
                val form = Anvil.currentView<View>() as DatasheetForm
                form.flexible(this@apply)
                form.activity(this@DatasheetEditActivity)
            })
        }
    }

    /**
     * Only a change to the entry under flexibleId triggers onChanged, so edits to other datasheets
     * leave this screen alone.
     */
    override fun hasChanged(newState: AppState, oldState: AppState): Boolean = newState.datasheets[flexibleId] != oldState.datasheets[flexibleId]

    override fun onChanged(state: AppState) {
        (state.datasheets[flexibleId] as? Datasheet)?.apply {
            update(state, this)
        }
    }

    /**
     * Confirmation goes out before the new-record check, so the completion screen opens only after
     * the record has been confirmed.
     */
    override fun confirmSave() {
        flexibleEditable?.apply {
            ActionCreator.instance.confirm(this)
        }
        if (isNewlyCreated) {
            CreateCompleteActivity.open(this@DatasheetEditActivity)
        }
    }

    override fun onBackPressed() {
        if (savingRequired()) {
            save(this)
        } else {
            activity.finish()
        }
    }

    /**
     * A new record has no earlier version to restore, so undo removes it entirely instead of
     * resetting it.
     */
    override fun undoChanges() {
        if (isNewlyCreated) {
            delete()
        } else {
            reset()
        }
    }

    private fun update(state: AppState, datasheet: Datasheet) {
        flexibleEditable = DatasheetPopulator.populate(state, datasheet)
    }

    val isNewlyCreated: Boolean
        get() = flexibleEditable?.new?.or((flexibleEditable?.isCreated() == true)) ?: false

    private fun reset() {
        initialFlexible?.apply {
            ActionCreator.instance.putRecord(this)
        }
    }

    private fun delete() {
        flexibleEditable?.apply {
            ActionCreator.instance.delete(this)
        }
    }

    companion object {

        private val FLEXIBLE_ID = "id"

        /**
         * The id is stored under the same key that initialState reads back.
         */
        fun open(context: Context, id: Int) =
                context.startActivity(Intent(context, DatasheetEditActivity::class.java).apply {
                    putExtra(FLEXIBLE_ID, id)
                })
    }

}
