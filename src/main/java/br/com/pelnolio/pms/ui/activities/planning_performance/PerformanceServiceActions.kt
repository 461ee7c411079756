/*
 * Builds the action menu for a progress service screen. buildMenuItems appends seven entries in a
 * fixed order, and each entry gets a visibility flag from a check on the service against the app
 * state. Every helper adds its entry whatever that flag is, so the list length and order never
 * change. Performance, histories and edit open another activity straight away. Duplicate, delete,
 * cancel and done pass their work to Confirmation with a message, then dispatch through
 * ActionCreator and leave the current screen.
 */
package br.com.pelnolio.pms.ui.activities.planning_performance

import android.content.Intent
import br.com.pelnolio.pms.DpmsApplication
import br.com.pelnolio.pms.R
import br.com.pelnolio.pms.actions.ActionCreator
import br.com.pelnolio.pms.ui.activities.base.StateActivity
import br.com.pelnolio.pms.ui.activities.progresses.PerformanceItemActivity
import br.com.pelnolio.pms.ui.activities.services.ProgressServiceEditActivity
import br.com.pelnolio.pms.ui.components.action_bars.MenuItem
import br.com.pelnolio.pms.ui.dialogs.Confirmation
import com.pelnolio.pms.sync.models.AppState
import com.pelnolio.pms.sync.models.ProgressService

object PerformanceServiceActions {

    /**
     * planningModule defaults to false, so the performance entry is visible only when a caller
     * passes true. The other six flags come from the service's can* checks against the same state.
     */
    fun buildMenuItems(activity: StateActivity, state: AppState, service: ProgressService, planningModule: Boolean = false): List<MenuItem> {
        val menuItemList = arrayListOf<MenuItem>()
        performanceOption(activity, service, menuItemList, planningModule)
        historiesOption(activity, service, menuItemList, service.canShowHistories(state))
        editOption(activity, service, menuItemList, service.canEdit(state))
        duplicateOption(activity, service, menuItemList, service.canDuplicate(state))
        deleteOption(activity, service, menuItemList, service.canDelete(state))
        cancelOption(activity, service, menuItemList, service.canCancel(state))
        doneOption(activity, service, menuItemList, service.canBeDone(state))

        return menuItemList
    }

    /**
     * visibility is nullable here, although buildMenuItems always passes a non-null Boolean, and a
     * null is treated as false.
     */
    private fun performanceOption(activity: StateActivity, service: ProgressService, menuItemList: MutableList<MenuItem>, visibility: Boolean?) {
        val item = MenuItem(activity.getString(R.string.show_performance), visibility = visibility ?: false) {
            // The progress id is passed, not the service id. FLAG_ACTIVITY_REORDER_TO_FRONT brings
            // an existing PerformanceItemActivity in the task to the front instead of stacking a
            // new one.
            PerformanceItemActivity.open(activity, service.progressId, Intent.FLAG_ACTIVITY_REORDER_TO_FRONT)
        }
        menuItemList.add(item)
    }

    private fun historiesOption(activity: StateActivity, service: ProgressService, menuItemList: MutableList<MenuItem>, visibility: Boolean) {
        val item = MenuItem(activity.getString(R.string.service_histories), visibility = visibility) {
            ProgressHistoriesActivity.open(activity, service)
        }
        menuItemList.add(item)
    }

    private fun editOption(activity: StateActivity, service: ProgressService, menuItemList: MutableList<MenuItem>, visibility: Boolean) {
        val item = MenuItem(activity.getString(R.string.edit), visibility = visibility) {
            ProgressServiceEditActivity.open(activity, service.id)
        }
        menuItemList.add(item)
    }

    private fun duplicateOption(activity: StateActivity, service: ProgressService, menuItemList: MutableList<MenuItem>, visibility: Boolean) {
        val item = MenuItem(activity.getString(R.string.duplicate), visibility = visibility) {
            // The dispatch and navigation sit inside the block given to Confirmation, so nothing
            // is dispatched directly from the menu tap.
            Confirmation.onClick(activity, activity.getString(R.string.duplicate_service_confirm_message)) {
                val intent = Intent(activity, ProgressServiceEditActivity::class.java)
                // The editor is given the id before the store's thread hands it to the copy.
                val state = DpmsApplication.redukt.state
                // The id comes from the current state snapshot, so this read has to stay ahead of
                // the duplicate dispatch on the next line.
                intent.putExtra("serviceId", state.nextAvailableId)
                ActionCreator.instance.duplicate(service)
                activity.startActivity(intent)
                // Finishing removes the source screen from the back stack, so leaving the editor
                // does not return to the service that was copied.
                activity.finish()
            }
        }
        menuItemList.add(item)
    }

    private fun deleteOption(activity: StateActivity, service: ProgressService, menuItemList: MutableList<MenuItem>, visibility: Boolean) {
        val item = MenuItem(activity.getString(R.string.delete), visibility = visibility) {
            Confirmation.onClick(activity, activity.getString(R.string.delete_service_confirm_message)) {
                ActionCreator.instance.delete(service)
                // The screen showed the service that was just deleted, so the user is sent back
                // rather than left on it.
                activity.onBackPressed()
            }
        }
        menuItemList.add(item)
    }

    private fun cancelOption(activity: StateActivity, service: ProgressService, menuItemList: MutableList<MenuItem>, visibility: Boolean) {
        val item = MenuItem(activity.getString(R.string.cancel_service), visibility = visibility) {
            Confirmation.onClick(activity, activity.getString(R.string.cancel_service_confirm_message)) {
                ActionCreator.instance.cancelProgressService(service)
                // As with delete, the screen is left once the cancel action has been dispatched.
                activity.onBackPressed()
            }
        }
        menuItemList.add(item)
    }

    private fun doneOption(activity: StateActivity, service: ProgressService, menuItemList: MutableList<MenuItem>, visibility: Boolean) {
        val item = MenuItem(activity.getString(R.string.done), visibility = visibility) {
            Confirmation.onClick(activity, activity.getString(R.string.done_service_confirm_message)) {
                ActionCreator.instance.doneProgressService(service)
                // As with delete, the screen is left once the done action has been dispatched.
                activity.onBackPressed()
            }
        }
        menuItemList.add(item)
    }
}
