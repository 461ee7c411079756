/*
 * Opens a performance screen as a signed-in user, picks an entry from its top bar menu and
 * confirms it, then compares the local state with the rows the test server stores. The menu helper
 * runs the whole path: it opens the menu dialog, taps the label, then accepts the AlertDialog that
 * follows. Each test first checks the local change, which holds right after the confirmation, and
 * then waits for the server row to show the status value the test expects. The tests run in the
 * order of their names.
 */
package br.com.pelnolio.pms

import android.app.Activity
import android.content.DialogInterface
import android.view.View
import androidx.appcompat.app.AlertDialog
import br.com.pelnolio.pms.ui.activities.planning_performance.PerformanceServiceDetailsActivity
import br.com.pelnolio.pms.ui.activities.progresses.PerformanceItemActivity
import br.com.pelnolio.pms.ui.activities.progresses.ProgressesActivity
import br.com.pelnolio.pms.ui.components.action_bars.TopActionBar
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.FixMethodOrder
import org.junit.Test
import org.junit.runner.RunWith
import org.junit.runners.MethodSorters
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog

/**
 * Performance: cancel a progress, cancel a progress service and mark one done, each from the
 * menu a user opens; the server stand-in's rows show the result.
 * The progress is cancelled last, as the server keeps its rows for the whole class.
 */
@RunWith(RobolectricTestRunner::class)
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
class PerformanceJobsTest : JobTest() {


    /**
     * Reads an integer column of a stored row; the !! on server and on find make a missing server
     * or row fail the test at once.
     */
    private fun serverStatus(table: String, id: Int, column: String) = server!!.store.find(table, id)!!.get(column).asInt()

    /** Opens the top bar's menu, taps [label] and says yes to the confirmation. */
    private fun menu(activity: Activity, label: String) {
        activity.findViewById<View>(TopActionBar.rightMenuItemId)!!.performClick()
        AppRun.runUntil(2) { ShadowDialog.getLatestDialog()?.isShowing == true }
        var view = AppRun.find(ShadowDialog.getLatestDialog().window!!.decorView, label)
        // The label may sit in a child view without a listener, so the loop climbs the parents to
        // the nearest clickable one; if there is none, the !! fails the test.
        while (view != null && !view.hasOnClickListeners()) view = view.parent as? View
        view!!.performClick()
        // Choosing the entry opens a second dialog. Waiting for an AlertDialog makes sure the
        // positive button pressed belongs to the confirmation and not to the menu.
        AppRun.runUntil(2) { ShadowDialog.getLatestDialog() is AlertDialog }
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        AppRun.runUntil(1) { false }
    }

    @Test
    fun cancelProgressServiceReachesServer() {
        AppRun.signIn()
        val details = open(PerformanceServiceDetailsActivity::class.java, "progressService_id" to 2)
        menu(details.get(), details.get().getString(R.string.cancel_service))

        // The local service reads as canceled right after the confirmation, before any push, and
        // it is checked again once the server row matches.
        assertTrue(state.progressServices[2]!!.isCanceled(state))
        AppRun.runUntil { serverStatus("progress_services", 2, "progress_service_status_id") == 5 }
        assertEquals(5, serverStatus("progress_services", 2, "progress_service_status_id"))
        assertTrue(state.progressServices[2]!!.isCanceled(state))
    }

    @Test
    fun doneProgressServiceReachesServer() {
        AppRun.signIn()
        val details = open(PerformanceServiceDetailsActivity::class.java, "progressService_id" to 1)
        menu(details.get(), details.get().getString(R.string.done))

        AppRun.runUntil { serverStatus("progress_services", 1, "progress_service_status_id") == 4 }
        assertEquals(4, serverStatus("progress_services", 1, "progress_service_status_id"))
        assertTrue(state.progressServices[1]!!.isDone(state))
    }

    @Test
    fun cancelProgressReachesServerAndDropsItsHistories() {
        AppRun.signIn()
        // Progress 1 must have histories beforehand, so the check after the cancel shows that the
        // cancel removed them.
        assertTrue(state.progressHistories.values.any { it.progressId == 1 })
        val item = open(PerformanceItemActivity::class.java, "id" to 1)
        menu(item.get(), item.get().getString(R.string.cancel_item))

        assertTrue(state.progresses[1]!!.isCanceled(state))
        assertFalse(state.progressHistories.values.any { it.progressId == 1 })
        AppRun.runUntil { serverStatus("progresses", 1, "progress_status_id") == 4 }
        assertEquals(4, serverStatus("progresses", 1, "progress_status_id"))
        // The pendingCancel flag is waited on after the server row has changed, and it must end
        // false.
        AppRun.runUntil { !state.progresses[1]!!.pendingCancel }
        assertFalse(state.progresses[1]!!.pendingCancel)
        val list = AppRun.follow(item, ProgressesActivity::class.java)
        // After the cancel, the item screen leads on to the progresses list.
        assertEquals("back to the list", ProgressesActivity::class.java, list.get().javaClass)
    }
}
