/*
 * Mixin for edit screens that asks before saving a FlexibleEditable and validates it first. save()
 * shows a yes/no dialog. NO calls undoChanges and finishes the activity. YES checks required
 * fields, then unique fields, and only when both come back empty does it call confirmSave and
 * finish. A failed check shows a dialog listing the offending field names and leaves the activity
 * open.
 */
package br.com.pelnolio.pms.ui.activities

import br.com.pelnolio.pms.R
import br.com.pelnolio.pms.ui.activities.base.ReactiveActivity
import br.com.pelnolio.pms.ui.dialogs.ConfirmationType
import br.com.pelnolio.pms.ui.dialogs.NewConfirmationDialog

import com.pelnolio.pms.sync.models.AppState
import com.pelnolio.pms.sync.models.base.FlexibleEditable

import br.com.pelnolio.pms.models.payloads.ConfirmationDialogPayload

import java.util.LinkedList

interface FlexibleActions {
    val flexible: FlexibleEditable?
    val name: String
    val appState:AppState

    /**
     * The default returns a new empty LinkedList on each call. verifyRequiredFields appends the
     * model's own empty required fields to this list, so implementers can return extra
     * screen-specific names.
     */
    fun requiredFields() : MutableList<String> {
        return LinkedList()
    }

    fun confirmSave()
    fun undoChanges()

    fun save(activity:ReactiveActivity) {
        showConfirmSaveDialog(activity)
    }


    private fun showConfirmSaveDialog(activity:ReactiveActivity) {
        val message = String.format(activity.getString(R.string.confirm_save),name)

        // A ConfirmationType other than YES or NO matches no branch and does nothing.
        showConfirmationDialog(activity, message) {confirm ->
            when {
                (confirm == ConfirmationType.YES) -> verifyRequiredFields(activity)
                (confirm == ConfirmationType.NO) -> {
                    undoChanges()
                    activity.finish()
                }
            }
        }
    }

    /**
     * True only when flexible is present, dirty, not discarded and not pending destroy. With a
     * null flexible every comparison against a Boolean literal is false, so the result is false.
     */
    fun savingRequired(): Boolean {
        return flexible?.dirty == true && flexible?.discard == false && flexible?.pendingDestroy == false
    }


    private fun verifyRequiredFields(activity: ReactiveActivity) {
        val requiredFields = requiredFields()

        this.flexible?.getRequiredEmptyFields(appState)?.let {
            requiredFields.addAll(
                    it
            )
        }

        if (requiredFields.isEmpty()) {
            verifyUniqueFields(activity)
        } else {
            val message = activity.getString(R.string.required_fields_message)
            showConfirmLeaveDialog(activity, requiredFields, message)
        }
    }

    private fun verifyUniqueFields(activity: ReactiveActivity) {
        val uniqueFields = this.flexible?.getUniqueRepeatedFields(appState)
        // A null flexible makes uniqueFields null, so this test fails and the let below is
        // skipped: nothing is saved and no dialog is shown.
        if (uniqueFields?.isEmpty() == true) {
            confirmSave()
            activity.finish()

        } else {
            uniqueFields?.let {
                val message = activity.getString(R.string.unique_fields_message)
                showConfirmLeaveDialog(activity, uniqueFields.toMutableList(), message)
            }
        }
    }

    fun showConfirmLeaveDialog(activity: ReactiveActivity, items: MutableList<String>, message: String) {
        // joinToString separates items with ", ", so ["Name", "Code"] becomes "Name, Code".
        val payload = ConfirmationDialogPayload(message, items.joinToString())
        NewConfirmationDialog.show(activity, payload)
    }


    fun showConfirmationDialog(activity: ReactiveActivity, message: String, callback: (confirm: ConfirmationType) -> Unit) {
        val title = activity.getString(R.string.are_you_sure)
        // capitalize upper-cases only the first letter, e.g. "yes" becomes "Yes".
        val positiveText = activity.getString(R.string.yes).capitalize()
        val negativeText = activity.getString(R.string.no).capitalize()
        val payload = ConfirmationDialogPayload(title, message, positiveText, negativeText)
        NewConfirmationDialog.show(activity, payload) { callback(it) }
    }

}
