package br.com.pelnolio.pms

import android.app.Activity
import android.content.DialogInterface
import android.content.Intent
import android.view.View
import androidx.appcompat.app.AlertDialog
import br.com.pelnolio.pms.ui.activities.CreateCompleteActivity
import br.com.pelnolio.pms.ui.activities.planning_performance.PerformanceServiceDetailsActivity
import br.com.pelnolio.pms.ui.activities.progresses.PerformanceItemActivity
import br.com.pelnolio.pms.ui.activities.progresses.ProgressEditActivity
import br.com.pelnolio.pms.ui.activities.progresses.ProgressSelectTemplateActivity
import br.com.pelnolio.pms.ui.activities.progresses.ProgressesActivity
import br.com.pelnolio.pms.ui.components.action_bars.TopActionBar
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowDialog
import pmsserver.PmsServer

/**
 * Create a progress from a template (J27), the item menu's duplicate and delete (J29) and the
 * service menu's delete (J34); the server stand-in's rows show the push.
 */
@RunWith(RobolectricTestRunner::class)
class ProgressRecordJobsTest {

    companion object {
        private var server: PmsServer? = null

        @BeforeClass @JvmStatic
        fun startServer() {
            AppRun.assumeStoreLoads()
            server = AppRun.startServer()
        }

        @AfterClass @JvmStatic
        fun stopServer() {
            server?.stop()
        }
    }

    private val state get() = DpmsApplication.redukt.state
    private val app get() = RuntimeEnvironment.getApplication()

    private fun open(clazz: Class<out Activity>, extras: Intent.() -> Unit = {}): ActivityController<out Activity> =
            Robolectric.buildActivity(clazz, Intent(app, clazz).apply(extras)).setup().also { AppRun.runUntil(1) { false } }

    private fun click(root: View, text: String) {
        var view = AppRun.find(root, text)
        while (view != null && !view.hasOnClickListeners()) view = view.parent as? View
        view!!.performClick()
        AppRun.runUntil(1) { false }
    }

    /** Says yes to the confirmation, an AlertDialog or the save dialog (a plain one with a "Yes" button). */
    private fun yes() {
        AppRun.runUntil(2) { ShadowDialog.getLatestDialog()?.isShowing == true }
        val dialog = ShadowDialog.getLatestDialog()
        if (dialog is AlertDialog) dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        else click(dialog.window!!.decorView, app.getString(R.string.yes))
        AppRun.runUntil(1) { false }
    }

    private fun menu(screen: ActivityController<out Activity>, label: Int) {
        screen.get().findViewById<View>(TopActionBar.rightMenuItemId)!!.performClick()
        AppRun.runUntil(2) { ShadowDialog.getLatestDialog()?.isShowing == true }
        click(ShadowDialog.getLatestDialog().window!!.decorView, screen.get().getString(label))
    }

    private fun pushFromList() {
        open(ProgressesActivity::class.java) { putExtra("request_id", 2) }
    }

    @Test
    fun j27CreateProgressFromTemplateOfARequest() {
        AppRun.signIn()
        val picker = open(ProgressSelectTemplateActivity::class.java) { putExtra("request_id", 2) }
        AppRun.tap(picker.get(), "Progress form")
        AppRun.tap(picker.get(), picker.get().getString(R.string.let_start))
        val edit = AppRun.follow(picker, ProgressEditActivity::class.java)
        val created = state.progresses.values.single { it.isCreated() }
        assertEquals(2, created.requestId)

        edit.get().onBackPressed()
        yes()
        AppRun.follow(edit, CreateCompleteActivity::class.java)
        assertFalse("saved, no longer a draft", state.progresses[created.id]!!.draft)

        pushFromList()
        AppRun.runUntil { server!!.store.table("progresses").size == 3 }
        assertEquals(2, server!!.store.table("progresses").last().get("request_id").asInt())
        AppRun.runUntil { state.progresses.values.none { it.isCreated() } }
        assertTrue(state.progresses.values.none { it.isCreated() })
    }

    @Test
    fun j27ANewProgressNeedsARequest() {
        AppRun.signIn()
        val picker = open(ProgressSelectTemplateActivity::class.java)
        AppRun.tap(picker.get(), "Progress form")
        AppRun.tap(picker.get(), picker.get().getString(R.string.let_start))
        val edit = AppRun.follow(picker, ProgressEditActivity::class.java)
        val created = state.progresses.values.single { it.isCreated() }

        edit.get().onBackPressed()
        yes()
        AppRun.runUntil(2) { false }
        assertTrue("the missing DPMS id is named", AppRun.texts(ShadowDialog.getLatestDialog().window!!.decorView)
                .any { it.contains(edit.get().getString(R.string.dpmsid)) })
        assertTrue("not saved", state.progresses[created.id]!!.let { it.draft || it.isCreated() })
        assertFalse(edit.get().isFinishing)
    }

    @Test
    fun j29DuplicateThenDeleteTheCopy() {
        AppRun.signIn()
        val item = open(PerformanceItemActivity::class.java) { putExtra("id", 1) }
        menu(item, R.string.duplicate)
        yes()
        val copy = state.progresses.values.single { it.isCreated() }
        assertEquals("the services come along", state.progressServices.values.count { it.progressId == 1 },
                state.progressServices.values.count { it.progressId == copy.id })
        val list = AppRun.follow(item, ProgressesActivity::class.java)

        AppRun.runUntil { server!!.store.table("progresses").size >= 3 && state.progresses.values.none { it.isCreated() } }
        val copyId = state.progresses.keys.maxOrNull()!!
        assertTrue(server!!.store.find("progresses", copyId) != null)

        list.pause().stop()
        val copyItem = open(PerformanceItemActivity::class.java) { putExtra("id", copyId) }
        menu(copyItem, R.string.delete)
        yes()
        assertTrue(state.progresses[copyId]!!.pendingDestroy)
        pushFromList()
        AppRun.runUntil { server!!.store.find("progresses", copyId) == null }
        assertTrue(server!!.store.find("progresses", copyId) == null)
    }

    @Test
    fun j34DeleteAServiceFromItsMenu() {
        AppRun.signIn()
        val details = open(PerformanceServiceDetailsActivity::class.java) { putExtra("progressService_id", 2) }
        menu(details, R.string.delete)
        yes()
        assertTrue(state.progressServices[2]!!.pendingDestroy)

        pushFromList()
        AppRun.runUntil { server!!.store.find("progress_services", 2) == null }
        assertTrue(server!!.store.find("progress_services", 2) == null)
    }
}
