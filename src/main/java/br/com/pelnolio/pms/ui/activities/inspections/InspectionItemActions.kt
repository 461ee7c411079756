/*
 * Builds the action menu for one inspection and wires each entry to its action. buildItems always
 * adds the same five entries in a fixed order: approve, reject, edit, duplicate, delete. Whether
 * each one shows comes from the matching Inspect permission check. Approve, reject, duplicate and
 * delete pass their work to Confirmation.onClick; approve also passes it through
 * Validator.validate. Those four dispatch through ActionCreator.instance and then call
 * onBackPressed to leave the current screen. Edit opens InspectionEditActivity with the inspection
 * id.
 */
package br.com.pelnolio.pms.ui.activities.inspections

import br.com.pelnolio.pms.R
import br.com.pelnolio.pms.actions.ActionCreator
import br.com.pelnolio.pms.ui.activities.base.ReactiveActivity
import br.com.pelnolio.pms.ui.components.action_bars.MenuItem
import br.com.pelnolio.pms.ui.dialogs.Confirmation
import br.com.pelnolio.pms.ui.helpers.Validator

import com.pelnolio.pms.sync.models.AppState
import com.pelnolio.pms.sync.models.Inspect

object InspectionItemActions {

    /**
     * Every entry is added even when it is not allowed, so the list always has five items; callers
     * must honour each item's visibility flag rather than the list length.
     */
    fun buildItems(activity: ReactiveActivity, state: AppState, inspect: Inspect): List<MenuItem> {
        val menuItemList = mutableListOf<MenuItem>()

        approveOption(activity, inspect, menuItemList, visibility = inspect.canApprove(state))
        rejectOption(activity, inspect, menuItemList, visibility = inspect.canReject(state))
        editOption(activity, inspect, menuItemList, visibility = inspect.canEdit(state))
        // Unlike the other checks, duplication is decided from the inspection alone, without the
        // app state.
        duplicateOption(activity, inspect, menuItemList, visibility = inspect.canDuplicate())
        deleteOption(activity, inspect, menuItemList, visibility = inspect.canDelete(state))

        return menuItemList
    }

    /**
     * Each *Option helper appends to the shared list it is given, so the call order in buildItems
     * is the menu order.
     */
    private fun approveOption(activity: ReactiveActivity, inspect: Inspect, menuItemList: MutableList<MenuItem>, visibility: Boolean) {
        menuItemList.add(MenuItem(
                label = activity.getString(R.string.approve),
                callback = { approveDialog(activity, inspect) },
                visibility = visibility))
    }

    /**
     * Kept separate from the menu callback and internal, so the confirmation-then-validate flow
     * can be started outside the menu.
     */
    internal fun approveDialog(activity: ReactiveActivity, inspect: Inspect) {
        Confirmation.onClick(activity, activity.getString(R.string.are_you_sure_approve_inspection)) {
            approveDialogContent(activity, inspect)
        }
    }

    // Approval requires an inspection date to be set
    internal fun approveDialogContent(activity: ReactiveActivity, inspect: Inspect) {
        // The inspectDate check and the approve_failed message go to Validator.validate together
        // with the block that approves and goes back.
        Validator.validate(activity, inspect.inspectDate != null, activity.getString(R.string.approve_failed)) {
            ActionCreator.instance.approveInspect(inspect)
            activity.onBackPressed()
        }
    }

    private fun rejectOption(activity: ReactiveActivity, inspect: Inspect, menuItemList: MutableList<MenuItem>, visibility: Boolean) {
        menuItemList.add(MenuItem(
                label = activity.getString(R.string.reject),
                callback = {
                    Confirmation.onClick(activity, activity.getString(R.string.are_you_sure_reject_inspection)) {
                        // Rejection has no validation step, unlike approval; the confirmation
                        // message is the only gate before dispatch.
                        ActionCreator.instance.rejectInspect(inspect)
                        activity.onBackPressed()
                    }
                },
                visibility = visibility)
        )
    }

    /**
     * Edit is the only entry without a confirmation; it navigates by the numeric id, not the uuid.
     */
    private fun editOption(activity: ReactiveActivity, inspect: Inspect, menuItemList: MutableList<MenuItem>, visibility: Boolean) {
        menuItemList.add(MenuItem(
                label = activity.getString(R.string.edit),
                callback = {
                    InspectionEditActivity.open(activity, inspect.id)
                },
                visibility = visibility)
        )
    }

    private fun duplicateOption(activity: ReactiveActivity, inspect: Inspect, menuItemList: MutableList<MenuItem>, visibility: Boolean) {
        menuItemList.add(MenuItem(
                label = activity.getString(R.string.duplicate),
                callback = {
                    Confirmation.onClick(activity, activity.getString(R.string.duplicate_item_confirm_message)) {
                        // Duplicate and delete dispatch generic ActionCreator calls that receive
                        // the Inspect itself, rather than inspection-specific actions like approve
                        // and reject.
                        ActionCreator.instance.duplicate(inspect)
                        activity.onBackPressed()
                    }
                },
                visibility = visibility)
        )
    }

    private fun deleteOption(activity: ReactiveActivity, inspect: Inspect, menuItemList: MutableList<MenuItem>, visibility: Boolean) {
        menuItemList.add(MenuItem(
                label = activity.getString(R.string.delete),
                callback = {
                    Confirmation.onClick(activity, activity.getString(R.string.are_you_sure_delete)) {
                        ActionCreator.instance.delete(inspect)
                        activity.onBackPressed()
                    }
                },
                visibility = visibility)
        )
    }
}
