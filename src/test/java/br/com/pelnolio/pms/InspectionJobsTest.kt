/*
 * Runs each inspection job through the screens a user passes: the backlog from the main screen's
 * Workflow and Inspection entries, then the details, the menu of the details bar, the edit form,
 * the module filter, the schedule and the search. Actions start by tapping visible texts, and
 * dialogs are answered through their positive button or by the text of an option. Each test then
 * polls until the local redux state and the server's store agree. The @After hook reseeds the
 * server after every test, so a test may approve, delete or add rows without changing what the
 * next test finds there.
 */
package br.com.pelnolio.pms

import android.app.Activity
import android.content.DialogInterface
import android.content.Intent
import android.view.View
import android.widget.ImageView
import androidx.appcompat.app.AlertDialog
import br.com.pelnolio.pms.ui.activities.inspections.InspectionDetailsActivity
import br.com.pelnolio.pms.ui.activities.inspections.InspectionEditActivity
import br.com.pelnolio.pms.ui.activities.inspections.InspectionModuleFilterActivity
import br.com.pelnolio.pms.ui.activities.inspections.InspectionSelectTemplateActivity
import br.com.pelnolio.pms.ui.activities.inspections.InspectionsBacklogActivity
import br.com.pelnolio.pms.ui.activities.inspections.InspectionsScheduleActivity
import br.com.pelnolio.pms.ui.activities.inspections.SearchInspectionActivity
import br.com.pelnolio.pms.ui.components.action_bars.TopActionBar
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowDialog

/** Inspections, each job from the screen a user has. */
@RunWith(RobolectricTestRunner::class)
class InspectionJobsTest : JobTest() {

    /** Each job starts from the seed: a fresh server on the same port, which the app keeps using. */
    @After
    fun reseedServer() = reseed()

    /**
     * Returns null when the row is absent, which is how deletions are checked.
     */
    private fun serverRow(table: String, id: Int) = server!!.store.find(table, id)

    /** Signs in and opens the inspections backlog from Workflow → Inspection. */
    private fun openBacklog(): ActivityController<out Activity> {
        // AppRun.signIn gives the controller of the main screen, where the Workflow and Inspection
        // entries are.
        val main = AppRun.signIn()
        AppRun.tap(main.get(), "Workflow")
        AppRun.tap(main.get(), "Inspection")
        val backlog = reach(main, InspectionsBacklogActivity::class.java)
        // The backlog loads its cards asynchronously. Waiting for inspection 1's card text means
        // the list is ready to be tapped.
        AppRun.runUntil { texts(backlog).contains("Raised during the 2024-03-01 walkdown") }
        return backlog
    }

    /** Opens the details of the inspection whose card shows [text]. */
    private fun openDetails(backlog: ActivityController<out Activity>, text: String): ActivityController<out Activity> {
        // reach also gives the details window the focus, which the details screen needs before its
        // bar can be used.
        AppRun.tap(backlog.get(), text)
        return reach(backlog, InspectionDetailsActivity::class.java)
    }

    /** The "more" icon of the details bar, then the entry [label] of its menu. */
    private fun menu(details: ActivityController<out Activity>, label: String) {
        // Takes the first visible TopActionBar, which skips any bar the screen keeps hidden. The
        // last clickable ImageView in that bar is its more icon.
        val bar = AppRun.all(details.get().window.decorView).filterIsInstance<TopActionBar>().first { it.visibility == View.VISIBLE }
        AppRun.all(bar).filterIsInstance<ImageView>().last { it.hasOnClickListeners() }.performClick()
        AppRun.runUntil(1) { false }
        val dialog = ShadowDialog.getLatestDialog()
        // The menu entry is found by its label and clicked through its nearest clickable ancestor,
        // throwing if there is none.
        var view: View? = AppRun.find(dialog.window!!.decorView, label)
        while (view != null && !view.hasOnClickListeners()) view = view.parent as? View
        view!!.performClick()
        AppRun.runUntil(1) { false }
    }

    /**
     * Unlike tapInDialog, this does not wait. It relies on the menu step's runUntil having shown
     * the confirmation already.
     */
    private fun confirm() {
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        AppRun.runUntil(1) { false }
    }

    @Test
    fun backlogListsInspectionsAndACardOpensItsDetails() {
        val backlog = openBacklog()
        // The seed holds inspections 1 and 2, and the backlog has loaded both.
        assertEquals(setOf(1, 2), state.inspects.keys)
        val details = openDetails(backlog, "Raised during the 2024-03-01 walkdown")
        // The tapped card passes inspection 1's id to the details screen.
        assertEquals(1, details.get().intent.getIntExtra("id", 0))
        assertTrue(texts(details).toString(), texts(details).contains("DPMSID 1"))
    }

    @Test
    fun scheduleFiltersByPeriodAndResponsible() {
        val backlog = openBacklog()
        AppRun.tap(backlog.get(), "Schedule")
        val schedule = reach(backlog, InspectionsScheduleActivity::class.java)
        // the drawer's filter hands the picked period and responsible to the screen
        val day = { d: String -> java.text.SimpleDateFormat("yyyy-MM-dd").parse(d)!! }
        (schedule.get() as InspectionsScheduleActivity).filterByScheduleAction(day("2024-03-01"), day("2024-03-10"), 1)
        AppRun.runUntil { state.scheduleResult?.contents?.isNotEmpty() == true }
        assertEquals(setOf(1), state.scheduleResult!!.contents.keys)
        val feed = AppRun.all(schedule.get().window.decorView).filterIsInstance<br.com.pelnolio.pms.ui.components.inspections.InspectScheduledFeedComponent>()
        assertEquals(listOf(1), feed.single().adapter.items.map { it.id })
        // another responsible has none in that period
        (schedule.get() as InspectionsScheduleActivity).filterByScheduleAction(day("2024-03-01"), day("2024-03-10"), 2)
        // Waiting for responsibleId == 2 as well makes sure the empty result belongs to the new
        // filter. An empty result alone might not come from the second query.
        AppRun.runUntil { state.scheduleFilter?.responsibleId == 2 && state.scheduleResult?.contents?.isEmpty() == true }
        assertTrue(state.scheduleResult!!.contents.isEmpty())
    }

    @Test
    fun approveSendsTheApprovalAndTheAnswerClearsThePendingFlag() {
        val details = openDetails(openBacklog(), "Raised during the 2024-03-01 walkdown")
        menu(details, "Approve")
        confirm()
        // Waits for both sides: the server's status id becomes 2, and the answer clears
        // pendingApprove locally.
        AppRun.runUntil { state.inspects[1]?.pendingApprove == false && serverRow("inspections", 1)?.path("inspect_status_id")?.asInt() == 2 }
        assertEquals(2, serverRow("inspections", 1)!!.path("inspect_status_id").asInt())
        assertEquals(2, state.inspects[1]!!.inspectStatusId)
        assertFalse(state.inspects[1]!!.pendingApprove)
        assertTrue(details.get().isFinishing)
    }

    @Test
    fun rejectSendsTheRejection() {
        val details = openDetails(openBacklog(), "Raised during the 2024-03-01 walkdown")
        menu(details, "Reject")
        confirm()
        // Same as approving, but the status id becomes 3 and it is pendingReject that clears.
        AppRun.runUntil { state.inspects[1]?.pendingReject == false && serverRow("inspections", 1)?.path("inspect_status_id")?.asInt() == 3 }
        assertEquals(3, serverRow("inspections", 1)!!.path("inspect_status_id").asInt())
        assertFalse(state.inspects[1]!!.pendingReject)
    }

    @Test
    fun duplicateAndDeleteFromTheDetailsMenu() {
        val backlog = openBacklog()
        val details = openDetails(backlog, "Raised during the 2024-03-01 walkdown")
        // A snapshot of the ids before duplicating, so the copy is the single new id.
        val before = state.inspects.keys
        menu(details, "Duplicate")
        confirm()
        AppRun.runUntil { state.inspects.size > before.size }
        val copy = state.inspects[(state.inspects.keys - before).single()]!!
        // The copy exists only locally until pushed, is flagged as copied, and keeps the
        // original's request.
        assertTrue(copy.isCreated() && copy.copied)
        assertEquals(1, copy.requestId)
        assertTrue(details.get().isFinishing)
        // the card of inspection 1 opens its details as InspectionDetailsActivity.open does
        val details2 = Robolectric.buildActivity(InspectionDetailsActivity::class.java,
                Intent(backlog.get(), InspectionDetailsActivity::class.java).putExtra("id", 1)).setup()
        details2.windowFocusChanged(true)
        menu(details2, "Delete")
        confirm()
        AppRun.runUntil { serverRow("inspections", 1) == null && state.inspects[1] == null }
        assertNull(serverRow("inspections", 1))
        assertNull(state.inspects[1])
        // the same push sends the copy, which comes back with the server's id
        AppRun.runUntil { state.inspects.values.none { it.isCreated() } }
        val pushed = state.inspects.values.single { it.uuid == copy.uuid }
        assertEquals(1, serverRow("inspections", pushed.id)!!.path("request_id").asInt())
    }

    /**
     * Opens the template picker from the backlog's floating button, creates an inspection from a
     * template, links it to a request and item, records its result, and saves it. The inspection
     * reaches the server only when the backlog resumes.
     */
    @Test
    fun createFromTemplateLinkToARequestAndItemThenSave() {
        val backlog = openBacklog()
        backlog.get().findViewById<View>(br.com.pelnolio.pms.ui.MainScreensLayout.addFloatingButtonId)!!.performClick()
        val picker = reach(backlog, InspectionSelectTemplateActivity::class.java)
        AppRun.tap(picker.get(), "Inspection form")
        AppRun.tap(picker.get(), "Let's start")
        val edit = reach(picker, InspectionEditActivity::class.java)
        // The edit screen receives the new inspection's id. That inspection exists only locally
        // and was created from template 6.
        val id = edit.get().intent.getIntExtra("id", 0)
        assertTrue(state.inspects[id]!!.isCreated())
        assertEquals(6, state.inspects[id]!!.eavTemplateId)

        // Back asks to save; YES finds the required request and result empty and says so
        edit.get().onBackPressed()
        AppRun.runUntil(1) { false }
        tapInDialog("Yes")
        val missing = dialogTexts().joinToString()
        // The validation dialog names both empty required fields.
        assertTrue(missing, missing.contains("DPMS ID") && missing.contains("Result"))
        tapInDialog("OK")

        // the module field leads through request, module, template and item
        AppRun.tap(edit.get(), "Add module information")
        val module = reach(edit, InspectionModuleFilterActivity::class.java)
        // The request is picked by the title the state holds for request 1.
        AppRun.tap(module.get(), state.requestTitleMapForInspection[1]!!.title)
        AppRun.tap(module.get(), "Next: Select module")
        AppRun.tap(module.get(), "Scoping")
        AppRun.tap(module.get(), "Next: Select template")
        AppRun.tap(module.get(), "Scoping form")
        // The item step needs the scope titles loaded and its Next button present before it can be
        // tapped.
        AppRun.runUntil { state.scopeTitleMap.isNotEmpty() && AppRun.find(module.get().window.decorView, "Next: Select item") != null }
        AppRun.tap(module.get(), "Next: Select item")
        // single means the chosen module and template offer exactly one item.
        val item = state.scopeTitleMap.values.single()
        AppRun.runUntil { AppRun.texts(module.get().window.decorView).contains(item.title) }
        AppRun.tap(module.get(), item.title)
        AppRun.tap(module.get(), "Save")
        AppRun.runUntil { state.inspects[id]?.inspectedId != null }
        val linked = state.inspects[id]!!
        assertEquals(1, linked.requestId)
        assertEquals("Scope", linked.inspectedType)
        assertEquals(item.id, linked.inspectedId)
        assertTrue(module.get().isFinishing)
        // The module screen is closed and the edit screen restarted and resumed by hand, because
        // the controllers do not return to the edit screen on their own.
        module.pause().stop().destroy()
        edit.restart().resume()

        // the step form: the result, then save
        AppRun.tap(edit.get(), "Pass")
        // Choosing Pass is written into the inspection's flexible columns right away, before any
        // save.
        AppRun.runUntil { state.inspects[id]?.flexibleColumns?.get("result") == "Pass" }
        edit.get().onBackPressed()
        AppRun.runUntil(1) { false }
        tapInDialog("Yes")
        // Saving leaves the inspection dirty and still created, so it has not been pushed yet.
        AppRun.runUntil { state.inspects[id]?.dirty == true && state.inspects[id]?.isCreated() == true }
        assertTrue(edit.get().isFinishing)
        // the next visit of the backlog pushes it
        backlog.restart().resume()
        AppRun.runUntil { state.inspects.values.none { it.isCreated() } }
        val row = server!!.store.table("inspections").single { it.path("uuid").asText() == linked.uuid }
        assertEquals(1, row.path("request_id").asInt())
        assertEquals("Scope", row.path("inspected_type").asText())
        assertEquals("Pass", row.path("result").asText())
    }

    /** Edit, then No to the save question: the inspection stays as it was. */
    @Test
    fun editThenNoLeavesTheInspectionAsItWas() {
        val details = openDetails(openBacklog(), "Raised during the 2024-03-01 walkdown")
        menu(details, "Edit")
        val edit = reach(details, InspectionEditActivity::class.java)
        AppRun.tap(edit.get(), "Pass")
        AppRun.runUntil { state.inspects[1]?.flexibleColumns?.get("result") == "Pass" }
        edit.get().onBackPressed()
        AppRun.runUntil(1) { false }
        tapInDialog("No")
        // Answering No puts the result back to null, so the tap on Pass is not kept.
        AppRun.runUntil { state.inspects[1]?.flexibleColumns?.get("result") == null }
        assertTrue(edit.get().isFinishing)
        assertNull(state.inspects[1]!!.flexibleColumns["result"])
    }

    @Test
    fun searchFindsInspectionsAndACardOpensItsDetails() {
        val backlog = openBacklog()
        val bar = AppRun.all(backlog.get().window.decorView).filterIsInstance<TopActionBar>().first()
        // In the backlog's first bar, the last clickable image opens the search screen.
        AppRun.all(bar).filterIsInstance<ImageView>().last { it.hasOnClickListeners() }.performClick()
        val search = reach(backlog, SearchInspectionActivity::class.java)
        val field = AppRun.all(search.get().window.decorView).filterIsInstance<android.widget.EditText>().single()
        field.setText("pump seals")
        // Waits out a bound of 2 so the typed text has settled before Search reads it.
        AppRun.runUntil(2) { false }
        AppRun.tap(search.get(), "Search")
        AppRun.runUntil { texts(search).contains("Raised during the 2024-03-01 walkdown") }
        // The search state names its source as inspections. Only inspection 1's card text matches,
        // and the other card's text does not.
        assertEquals("inspections", state.search!!.name)
        assertTrue(texts(search).toString(), texts(search).contains("Raised during the 2024-03-01 walkdown"))
        assertFalse(texts(search).contains("Raised during the 2024-03-04 walkdown"))
        AppRun.tap(search.get(), "Raised during the 2024-03-01 walkdown")
        val details = reach(search, InspectionDetailsActivity::class.java)
        assertEquals(1, details.get().intent.getIntExtra("id", 0))
    }
}
