/*
 * Builds the overflow menu for a progress detail screen. buildItems adds six MenuItems in a fixed
 * order: scope, histories, edit, duplicate, delete and cancel. Each item's visibility flag is
 * worked out from the Progress and the current AppState, and every item is added even when hidden,
 * so the list always has six entries. Each item holds a callback that runs later, when the user
 * taps it. The duplicate, delete and cancel callbacks first ask for confirmation, then dispatch
 * through the ActionCreator singleton, then call backToList.
 */
package br.com.pelnolio.pms.ui.activities.progresses

import android.content.Intent

import br.com.pelnolio.pms.R
import br.com.pelnolio.pms.actions.ActionCreator
import br.com.pelnolio.pms.ui.activities.base.ReactiveActivity
import br.com.pelnolio.pms.ui.activities.base.StateActivity
import br.com.pelnolio.pms.ui.activities.planning_performance.ProgressHistoriesActivity
import br.com.pelnolio.pms.ui.activities.scopes.ScopeItemActivity
import br.com.pelnolio.pms.ui.components.action_bars.MenuItem
import br.com.pelnolio.pms.ui.dialogs.Confirmation

import com.pelnolio.pms.sync.models.AppState
import com.pelnolio.pms.sync.models.Progress

object PerformanceItemActions {
    /**
     * Visibility is evaluated once, when the list is built, so the returned items reflect only the
     * state passed in, and the list must be rebuilt to follow a later state.
     */
    fun buildItems(activity: StateActivity, state: AppState, progress: Progress): List<MenuItem> {
        val menuItems = mutableListOf<MenuItem>()

        // Unlike the others, this flag comes from the progress alone: it hides the scope link for
        // extra progresses without consulting the state.
        scopeOption(activity, progress, menuItems, !progress.isExtra)
        historiesOption(activity, progress, menuItems, progress.canShowHistories(state))
        editOption(activity, progress, menuItems, progress.canEdit(state))
        duplicateOption(activity, progress, menuItems, progress.canDuplicate(state))
        deleteOption(activity, progress, menuItems, progress.canDelete(state))
        cancelOption(activity, progress, menuItems, progress.canCancel(state))

        return menuItems
    }

    private fun scopeOption(activity: StateActivity, progress: Progress, menuItemList: MutableList<MenuItem>, visibility: Boolean) {
        // When scopeId is null the callback does nothing, even though the item itself may still be
        // shown.
        val option = MenuItem(
                label = activity.getString(R.string.show_scoping_item),
                visibility = visibility,
                callback = { progress.scopeId?.let { ScopeItemActivity.open(activity, it) } }
        )

        menuItemList.add(option)
    }

    private fun historiesOption(activity: StateActivity, progress: Progress, menuItemList: MutableList<MenuItem>, visibility: Boolean) {
        val option = MenuItem(
                label = activity.getString(R.string.item_histories),
                visibility = visibility,
                callback = { ProgressHistoriesActivity.open(activity, progress) }
        )

        menuItemList.add(option)
    }

    private fun editOption(activity: StateActivity, progress: Progress, menuItemList: MutableList<MenuItem>, visibility: Boolean) {
        val option = MenuItem(
                label = activity.getString(R.string.edit),
                visibility = visibility,
                callback = { ProgressEditActivity.open(activity, progress.id) }
        )

        menuItemList.add(option)
    }

    private fun duplicateOption(activity: StateActivity, progress: Progress, menuItemList: MutableList<MenuItem>, visibility: Boolean) {
        val option = MenuItem(
                label = activity.getString(R.string.duplicate),
                visibility = visibility,
                callback = {
                    Confirmation.onClick(activity, activity.getString(R.string.duplicate_item_confirm_message)) {
                        // This block runs only after the user confirms; the action is dispatched
                        // first and the screen then returns to the list, whatever the action's
                        // outcome.
                        ActionCreator.getInstance().duplicate(progress)
                        backToList(activity)
                    }
                }
        )

        menuItemList.add(option)
    }

    private fun deleteOption(activity: StateActivity, progress: Progress, menuItemList: MutableList<MenuItem>, visibility: Boolean) {
        val option = MenuItem(
                label = activity.getString(R.string.delete),
                visibility = visibility,
                callback = {
                    Confirmation.onClick(activity, activity.getString(R.string.delete_progress_confirm_message)) {
                        ActionCreator.getInstance().delete(progress)
                        backToList(activity)
                    }
                }
        )

        menuItemList.add(option)
    }

    private fun cancelOption(activity: StateActivity, progress: Progress, menuItemList: MutableList<MenuItem>, visibility: Boolean) {
        val option = MenuItem(
                label = activity.getString(R.string.cancel_item),
                visibility = visibility,
                callback = {
                    Confirmation.onClick(activity, activity.getString(R.string.cancel_progress_confirm_message)) {
                        ActionCreator.getInstance().cancelProgress(progress)
                        backToList(activity)
                    }
                }
        )

        menuItemList.add(option)
    }

    // Returns to the progress list, clearing the activities above it
    internal fun backToList(activity: ReactiveActivity) {
        val intent = Intent(activity, ProgressesActivity::class.java)
        // With CLEAR_TOP, an existing ProgressesActivity in the task has every activity above it
        // finished, this detail screen included, instead of a new list being stacked on top.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
        activity.startActivity(intent)
    }
}
