/*
 * Walks a signed-in user through creating, editing, duplicating and deleting progresses and their
 * services, always through the screens, menus and dialogs, then checks the local state and the
 * server's rows. Changes land locally first: new records read as created, an edit as dirty and a
 * deletion as pendingDestroy. Most tests then call pushFromList, which opens the progresses list
 * of request 2, and wait until the server tables show the change and the local flags clear. The
 * click, yes and menu helpers reach a control the same way: find the view by its text, climb to
 * the nearest parent with a click listener, click it and let queued work run.
 */
package br.com.pelnolio.pms

import android.app.Activity
import android.content.DialogInterface
import android.view.View
import android.widget.EditText
import androidx.appcompat.app.AlertDialog
import br.com.pelnolio.pms.ui.activities.CreateCompleteActivity
import br.com.pelnolio.pms.ui.activities.planning_performance.PerformanceServiceDetailsActivity
import br.com.pelnolio.pms.ui.activities.progresses.PerformanceItemActivity
import br.com.pelnolio.pms.ui.activities.progresses.ProgressEditActivity
import br.com.pelnolio.pms.ui.activities.progresses.ProgressSelectTemplateActivity
import br.com.pelnolio.pms.ui.activities.progresses.ProgressServicesActivity
import br.com.pelnolio.pms.ui.activities.progresses.ProgressesActivity
import br.com.pelnolio.pms.ui.activities.scopes.ScopeItemActivity
import br.com.pelnolio.pms.ui.activities.services.CascadeServiceFilterActivity
import br.com.pelnolio.pms.ui.activities.services.ProgressServiceEditActivity
import br.com.pelnolio.pms.ui.activities.services.SelectServiceActivity
import br.com.pelnolio.pms.ui.components.FloatingActionButton
import br.com.pelnolio.pms.ui.components.action_bars.TopActionBar
import br.com.pelnolio.pms.ui.components.views.FieldScaffold
import br.com.pelnolio.pms.ui.components.views.columns.MultilineColumn
import br.com.pelnolio.pms.ui.dialogs.TextDialog
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowDialog

/**
 * Create a progress from a template, the item menu's scoping item, edit, duplicate and delete, a
 * service added to a progress and the service menu's edit, duplicate and delete; the server
 * stand-in's rows show the push.
 */
@RunWith(RobolectricTestRunner::class)
class ProgressRecordJobsTest : JobTest() {

    /**
     * Read on every use, from the Robolectric application of the running test.
     */
    private val app get() = RuntimeEnvironment.getApplication()

    /**
     * Searches root for text, then climbs the parents to the first view with a click listener; if
     * none has one, the !! fails the test.
     */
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
        // An AlertDialog is confirmed with its positive button; any other dialog with the view
        // that shows the yes string.
        if (dialog is AlertDialog) dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        else click(dialog.window!!.decorView, app.getString(R.string.yes))
        AppRun.runUntil(1) { false }
    }

    /**
     * label is a string resource id, resolved through the screen, so the menu entry is matched by
     * its displayed text.
     */
    private fun menu(screen: ActivityController<out Activity>, label: Int) {
        screen.get().findViewById<View>(TopActionBar.rightMenuItemId)!!.performClick()
        AppRun.runUntil(2) { ShadowDialog.getLatestDialog()?.isShowing == true }
        click(ShadowDialog.getLatestDialog().window!!.decorView, screen.get().getString(label))
    }

    /**
     * The returned controller is dropped: only opening the list is wanted, and the tests then wait
     * on the server rows.
     */
    private fun pushFromList() {
        open(ProgressesActivity::class.java, "request_id" to 2)
    }

    @Test
    fun createProgressFromTemplateOfARequest() {
        AppRun.signIn()
        // The template picker is opened for request 2, so the new progress must carry that request
        // id.
        val picker = open(ProgressSelectTemplateActivity::class.java, "request_id" to 2)
        AppRun.tap(picker.get(), "Progress form")
        AppRun.tap(picker.get(), picker.get().getString(R.string.let_start))
        val edit = AppRun.follow(picker, ProgressEditActivity::class.java)
        // single fails unless exactly one progress reads as created, so a new progress left over
        // from earlier steps breaks this test.
        val created = state.progresses.values.single { it.isCreated() }
        assertEquals(2, created.requestId)

        // Leaving the editor asks whether to save; yes saves the progress and leads to the
        // complete screen, after which it is no longer a draft.
        edit.get().onBackPressed()
        yes()
        AppRun.follow(edit, CreateCompleteActivity::class.java)
        assertFalse("saved, no longer a draft", state.progresses[created.id]!!.draft)

        pushFromList()
        // The table grows from the seed's two progresses to three, and the new row, the last one,
        // points at request 2.
        AppRun.runUntil { server!!.store.table("progresses").size == 3 }
        assertEquals(2, server!!.store.table("progresses").last().get("request_id").asInt())
        // After the push, no progress reads as created.
        AppRun.runUntil { state.progresses.values.none { it.isCreated() } }
        assertTrue(state.progresses.values.none { it.isCreated() })
    }

    @Test
    fun aNewProgressNeedsARequest() {
        AppRun.signIn()
        // No request_id is passed this time, so saving is expected to fail.
        val picker = open(ProgressSelectTemplateActivity::class.java)
        AppRun.tap(picker.get(), "Progress form")
        AppRun.tap(picker.get(), picker.get().getString(R.string.let_start))
        val edit = AppRun.follow(picker, ProgressEditActivity::class.java)
        val created = state.progresses.values.single { it.isCreated() }

        edit.get().onBackPressed()
        yes()
        AppRun.runUntil(2) { false }
        // The error dialog must name the missing field by the dpmsid string, the progress must
        // stay a draft or created, and the editor must stay open.
        assertTrue("the missing DPMS id is named", AppRun.texts(ShadowDialog.getLatestDialog().window!!.decorView)
                .any { it.contains(edit.get().getString(R.string.dpmsid)) })
        assertTrue("not saved", state.progresses[created.id]!!.let { it.draft || it.isCreated() })
        assertFalse(edit.get().isFinishing)
    }

    @Test
    fun duplicateThenDeleteTheCopy() {
        AppRun.signIn()
        val item = open(PerformanceItemActivity::class.java, "id" to 1)
        menu(item, R.string.duplicate)
        yes()
        // The copy is the only progress that reads as created, and it must have as many services
        // as progress 1.
        val copy = state.progresses.values.single { it.isCreated() }
        assertEquals("the services come along", state.progressServices.values.count { it.progressId == 1 },
                state.progressServices.values.count { it.progressId == copy.id })
        val list = AppRun.follow(item, ProgressesActivity::class.java)

        // The >= check allows more than three rows on the server; the local flag shows the push
        // has finished.
        AppRun.runUntil { server!!.store.table("progresses").size >= 3 && state.progresses.values.none { it.isCreated() } }
        // The copy's id is read again after the push, as the highest key in state.progresses,
        // instead of reusing copy.id.
        val copyId = state.progresses.keys.maxOrNull()!!
        assertTrue(server!!.store.find("progresses", copyId) != null)

        // The list is paused and stopped before the copy's screen opens; pushFromList later opens
        // a fresh list.
        list.pause().stop()
        val copyItem = open(PerformanceItemActivity::class.java, "id" to copyId)
        menu(copyItem, R.string.delete)
        yes()
        // Deleting only marks the copy pendingDestroy; the row leaves the server after the next
        // push.
        assertTrue(state.progresses[copyId]!!.pendingDestroy)
        pushFromList()
        AppRun.runUntil { server!!.store.find("progresses", copyId) == null }
        assertTrue(server!!.store.find("progresses", copyId) == null)
    }

    @Test
    fun deleteAServiceFromItsMenu() {
        AppRun.signIn()
        val details = open(PerformanceServiceDetailsActivity::class.java, "progressService_id" to 2)
        menu(details, R.string.delete)
        yes()
        // The service is likewise only marked locally until pushFromList sends the deletion.
        assertTrue(state.progressServices[2]!!.pendingDestroy)

        pushFromList()
        AppRun.runUntil { server!!.store.find("progress_services", 2) == null }
        assertTrue(server!!.store.find("progress_services", 2) == null)
    }

    @Test
    fun editAProgressAndShowItsScopingItem() {
        // Only a pending progress can be edited: progress 2, of Unit 2.
        AppRun.signIn("Unit 2 - Civil")
        val item = open(PerformanceItemActivity::class.java, "id" to 2)
        menu(item, R.string.show_scoping_item)
        // The show-scoping-item entry opens the scope item with id 3 for progress 2.
        assertEquals(3, AppRun.follow(item, ScopeItemActivity::class.java).get().intent.getIntExtra("id", 0))

        // A fresh item screen is opened rather than going back to the first one.
        val again = open(PerformanceItemActivity::class.java, "id" to 2)
        menu(again, R.string.edit)
        val edit = AppRun.follow(again, ProgressEditActivity::class.java)
        assertEquals(2, edit.get().intent.getIntExtra("id", 0))
        // The notes are typed in their text dialog, which keeps the text after a 300 ms pause.
        val notes = AppRun.all(edit.get().window.decorView).filterIsInstance<MultilineColumn>().single()
        // The right icon of the notes column opens the text dialog.
        notes.findViewById<View>(FieldScaffold.rightIconId)!!.performClick()
        AppRun.runUntil(2) { ShadowDialog.getLatestDialog()?.isShowing == true }
        ShadowDialog.getLatestDialog().findViewById<EditText>(TextDialog.textId)!!.setText("Primer done.")
        // A real 400 ms sleep outlasts the 300 ms pause before save is clicked.
        Thread.sleep(400)
        click(ShadowDialog.getLatestDialog().window!!.decorView, app.getString(R.string.save))
        // Saving the dialog marks progress 2 dirty, and the wait ends as soon as it is.
        AppRun.runUntil { state.progresses[2]?.dirty == true }
        edit.get().onBackPressed()
        yes()
        // Confirming the save closes the editor.
        assertTrue(edit.get().isFinishing)

        pushFromList()
        // Reads the stored notes; the ?. yields null when the column is missing, instead of
        // failing.
        fun stored() = server!!.store.find("progresses", 2)!!.get("progress_notes")?.asText()
        // Both must hold: the server has the text and the local dirty flag has cleared.
        AppRun.runUntil { stored() == "Primer done." && state.progresses[2]?.dirty == false }
        assertEquals("Primer done.", stored())
    }

    @Test
    fun addAServiceToAProgressThroughTheContractServiceCascade() {
        // The "+" is hidden while a progress is in progress, so the pending progress 2 of Unit 2.
        AppRun.signIn("Unit 2 - Civil")
        // The row count is taken before, so the new service shows up as exactly one more row.
        val before = server!!.store.table("progress_services").size
        val services = open(ProgressServicesActivity::class.java, "parentId" to 2)
        // The FloatingActionButton itself may not hold the listener, so the first clickable view
        // within it is clicked.
        AppRun.all(AppRun.all(services.get().window.decorView).filterIsInstance<FloatingActionButton>().single())
                .first { it.hasOnClickListeners() }.performClick()
        val select = AppRun.follow(services, SelectServiceActivity::class.java)
        // The selection screen is told that the parent type is Progress.
        assertEquals("Progress", select.get().intent.getStringExtra("parentType"))
        AppRun.tap(select.get(), app.getString(R.string.single_item))
        AppRun.tap(select.get(), app.getString(R.string.let_start))
        val edit = AppRun.follow(select, ProgressServiceEditActivity::class.java)
        // The new service is the only one that reads as created; its id is kept to check the
        // cascade's result.
        val id = state.progressServices.values.single { it.isCreated() }.id
        AppRun.tap(edit.get(), app.getString(R.string.add_contract_service))
        val cascade = AppRun.follow(edit, CascadeServiceFilterActivity::class.java)
        // The cascade is worked step by step: pick CS-200, move on with the text that starts with
        // Next, pick the service, then save.
        waitText(cascade, "CS-200")
        AppRun.tap(cascade.get(), "CS-200")
        AppRun.tap(cascade.get(), texts(cascade).first { it.startsWith("Next") })
        AppRun.tap(cascade.get(), waitText(cascade, "Pipe support repair").first { it.contains("Pipe support repair") })
        AppRun.tap(cascade.get(), app.getString(R.string.save))
        // Saving in the cascade sets contract service 2 on the new service and finishes the
        // cascade; the wait is for both.
        AppRun.runUntil { state.progressServices[id]?.contractServiceId == 2 && cascade.get().isFinishing }
        cascade.pause().stop().destroy()
        // The finished cascade is torn down, and restart then resume bring the editor back to the
        // foreground before the back press.
        edit.restart().resume()
        edit.get().onBackPressed()
        yes()
        AppRun.follow(edit, CreateCompleteActivity::class.java)

        pushFromList()
        // Exactly one new row is expected; it is the last one and links progress 2 with contract
        // service 2.
        AppRun.runUntil { server!!.store.table("progress_services").size == before + 1 }
        val row = server!!.store.table("progress_services").last()
        assertEquals(2, row.get("progress_id").asInt())
        assertEquals(2, row.get("contract_service_id").asInt())
    }

    @Test
    fun editThenDuplicateAServiceFromItsMenu() {
        AppRun.signIn()
        val details = open(PerformanceServiceDetailsActivity::class.java, "progressService_id" to 1)
        menu(details, R.string.edit)
        val edit = AppRun.follow(details, ProgressServiceEditActivity::class.java)
        // The editor receives the service's id in the serviceId extra.
        assertEquals(1, edit.get().intent.getIntExtra("serviceId", 0))
        assertTrue(texts(edit).toString(), texts(edit).any { it.contains("Pipe support repair") })
        edit.get().onBackPressed()
        assertTrue("unchanged, it just closes", edit.get().isFinishing)

        val again = open(PerformanceServiceDetailsActivity::class.java, "progressService_id" to 1)
        menu(again, R.string.duplicate)
        yes()
        // Confirming the duplicate closes the details screen and opens the editor on the copy.
        assertTrue(again.get().isFinishing)
        val copy = AppRun.follow(again, ProgressServiceEditActivity::class.java)
        val copyId = copy.get().intent.getIntExtra("serviceId", 0)
        assertEquals(copyId, state.progressServices.values.single { it.isCreated() }.id)
        // The uuid is kept because the server row is found by it rather than by the local id.
        val uuid = state.progressServices[copyId]!!.uuid
        copy.get().onBackPressed()
        yes()
        AppRun.follow(copy, CreateCompleteActivity::class.java)

        pushFromList()
        fun row() = server!!.store.table("progress_services").singleOrNull { it.get("uuid")?.asText() == uuid }
        AppRun.runUntil { row() != null }
        // The pushed copy belongs to the same progress as the original service.
        assertEquals(1, row()!!.get("progress_id").asInt())
    }
}
