/*
 * Drives the scoping screens end to end under Robolectric after signing in: each test opens an
 * activity with the extras a caller would pass, acts through its views, dialogs, menu or filter
 * callback, and checks both what is shown and what the store holds. Writes are checked in two
 * stages: first as local records, where a new scope has a negative id and a changed or deleted one
 * carries a dirty or pendingDestroy flag, then as server rows once a ScopesActivity is opened and
 * pushes. The companion helpers find views by walking the window's whole view tree, so they depend
 * on the order of views in the layout.
 */
package br.com.pelnolio.pms

import android.app.Activity
import android.widget.EditText
import br.com.pelnolio.pms.ui.activities.CreateCompleteActivity
import br.com.pelnolio.pms.ui.activities.scopes.ScopeDetailsActivity
import br.com.pelnolio.pms.ui.activities.scopes.ScopeEditActivity
import br.com.pelnolio.pms.ui.activities.scopes.ScopeItemActivity
import br.com.pelnolio.pms.ui.activities.scopes.ScopeSelectTemplateActivity
import br.com.pelnolio.pms.ui.activities.scopes.ScopesActivity
import br.com.pelnolio.pms.ui.activities.scopes.ScopesBacklogActivity
import br.com.pelnolio.pms.ui.activities.scopes.ScopesScheduleActivity
import br.com.pelnolio.pms.ui.activities.scopes.SearchRequestsScopeActivity
import br.com.pelnolio.pms.ui.activities.scopes.SearchScopeActivity
import br.com.pelnolio.pms.ui.components.schedule.ScheduleLayout
import br.com.pelnolio.pms.ui.components.scopes.ScopeScheduledFeedComponent
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowDialog
import org.threeten.bp.LocalDate

/** The scoping jobs, each started from the screen a user has. */
@RunWith(RobolectricTestRunner::class)
class ScopingJobsTest : JobTest() {

    companion object {
        /** Types into the form field under the label [label]. */
        fun type(controller: ActivityController<out Activity>, label: String, text: String) {
            // The label's index in the flattened tree is where the search starts: the first
            // EditText at or after it gets the text. If the label is not found, indexOf yields -1
            // and drop rejects the negative count.
            val views = AppRun.all(controller.get().window.decorView)
            val at = views.indexOf(AppRun.find(controller.get().window.decorView, label))
            views.drop(at).filterIsInstance<EditText>().first().setText(text)
            // The condition never holds, so this only lets queued work run up to the bound of 1,
            // giving listeners that react to setText a chance to finish before the caller reads
            // state.
            AppRun.runUntil(1) { false }
        }

        /** Taps the action bar's menu icon, then [item] in the menu. */
        fun menu(controller: ActivityController<out Activity>, item: String) {
            // Takes the first DetailActionBar in the window; its icon is the last clickable view
            // inside it, so another clickable view placed after it would change what gets tapped.
            val bar = AppRun.all(controller.get().window.decorView)
                    .filterIsInstance<br.com.pelnolio.pms.ui.components.action_bars.DetailActionBar>().first()
            AppRun.all(bar).last { it.hasOnClickListeners() }.performClick()
            // The menu opens as a dialog, so the item is picked there by its text.
            tapInDialog(item)
        }
    }

    @Test
    fun backlogListsRequestsInScopingAndOpensTheirScopes() {
        AppRun.signIn()
        val backlog = open(ScopesBacklogActivity::class.java)
        val shown = waitText(backlog, "Replace pump seals")
        assertTrue(shown.toString(), shown.any { it.contains("Replace pump seals on P-101") })
        // The backlog must also have filled the title map used for scoping, not only drawn the
        // row.
        assertTrue(state.requestTitleMapForScoping.toString(), state.requestTitleMapForScoping.isNotEmpty())
        // Taps the first text naming the request; the activity this starts must carry request_id
        // 1.
        AppRun.tap(backlog.get(), shown.first { it.contains("Replace pump seals") })
        val scopes = AppRun.follow(backlog, ScopesActivity::class.java)
        assertEquals(ScopesActivity::class.java, scopes.get().javaClass)
        assertEquals(1, scopes.get().intent.getIntExtra("request_id", 0))
    }

    @Test
    fun scheduleFiltersRequestsByPeriodAndResponsible() {
        AppRun.signIn()
        val schedule = open(ScopesScheduleActivity::class.java)
        // single() fails the test if the schedule holds no layout or feed, or more than one.
        val layout = AppRun.all(schedule.get().window.decorView).filterIsInstance<ScheduleLayout>().single()
        val feed = AppRun.all(schedule.get().window.decorView).filterIsInstance<ScopeScheduledFeedComponent>().single()
        // Reads ids straight from the feed's adapter, so each check sees the rows the list would
        // render.
        fun listed() = feed.adapter.items.map { it.id }
        // What the drawer's date and responsible pickers report: March 2024, all responsibles.
        layout.filterCallback!!(LocalDate.of(2024, 3, 1), LocalDate.of(2024, 3, 31), -2)
        // The feed updates after the callback returns, so each change is awaited by the list
        // turning non-empty or empty before the exact ids are asserted.
        AppRun.runUntil { listed().isNotEmpty() }
        assertEquals(listOf(5), listed())
        // Its scoping responsible is Lee Mason (2), not the signed-in Dana Field (1).
        layout.filterCallback!!(LocalDate.of(2024, 3, 1), LocalDate.of(2024, 3, 31), 1)
        AppRun.runUntil { listed().isEmpty() }
        assertEquals(listOf<Int>(), listed())
        // Responsible 2 brings request 5 back, so the empty list before came from the responsible
        // filter and not from the period.
        layout.filterCallback!!(LocalDate.of(2024, 3, 1), LocalDate.of(2024, 3, 31), 2)
        AppRun.runUntil { listed().isNotEmpty() }
        assertEquals(listOf(5), listed())
        // Outside its scoping period nothing is listed.
        layout.filterCallback!!(LocalDate.of(2024, 4, 1), LocalDate.of(2024, 4, 30), -2)
        AppRun.runUntil { listed().isEmpty() }
        assertEquals(listOf<Int>(), listed())
    }

    @Test
    fun scopesOfARequestOpenOne() {
        AppRun.signIn()
        val scopes = open(ScopesActivity::class.java, "request_id" to 1)
        // Waiting for the tag text makes sure the items are loaded before one is tapped.
        val shown = waitText(scopes, "P-101")
        // The row whose text begins with Item 1 must open ScopeItemActivity with id 1.
        AppRun.tap(scopes.get(), shown.first { it.startsWith("Item 1") })
        val item = AppRun.follow(scopes, ScopeItemActivity::class.java)
        assertEquals(1, item.get().intent.getIntExtra("id", 0))
    }

    @Test
    fun scopeItemShowsItsServicesAndDetails() {
        AppRun.signIn()
        val item = open(ScopeItemActivity::class.java, "id" to 1)
        // The header must read exactly Services (2) for scope 1 before Details is tapped.
        val shown = waitText(item, "Services (2)")
        assertTrue(shown.toString(), shown.contains("Services (2)"))
        AppRun.tap(item.get(), "Details")
        val details = AppRun.follow(item, ScopeDetailsActivity::class.java)
        assertTrue(texts(details).toString(), texts(details).any { it.contains("P-101") })
    }

    @Test
    fun createScopeChecksRequiredFieldsThenGoesUp() {
        AppRun.signIn()
        val picker = open(ScopeSelectTemplateActivity::class.java, "request_id" to 1)
        AppRun.tap(picker.get(), "Scoping form")
        // The template is chosen first, then the start button opens the edit screen.
        AppRun.tap(picker.get(), "Let's start")
        val edit = AppRun.follow(picker, ScopeEditActivity::class.java)
        // The new scope is kept locally under a negative id until pushed; single() also fails if
        // there is more than one such scope.
        val id = state.scopes.values.single { it.id < 0 }.id
        assertEquals(1, state.scopes[id]?.requestId)
        // The formula column shows its equation and result.
        assertTrue(texts(edit).toString(), texts(edit).contains("Equation: scope.quantity * 2"))
        // Saving with the required equipment tag empty lists it, and the scope stays open.
        edit.get().onBackPressed()
        // Leaving asks whether to save; Yes runs the required-field check, whose dialog lists what
        // is missing.
        tapInDialog("Yes")
        assertTrue(dialogTexts().toString(), dialogTexts().any { it.contains("Equipment tag") })
        tapInDialog("OK")
        // With a required field empty the screen must not finish.
        assertFalse(edit.get().isFinishing)
        type(edit, "Equipment tag *", "P-102")
        // Waits until the typed tag has reached the stored scope under its column key before
        // saving again.
        AppRun.runUntil { state.scopes[id]?.flexibleColumns?.get("equipment_tag") == "P-102" }
        edit.get().onBackPressed()
        tapInDialog("Yes")
        // The second save, with the tag filled, goes on to CreateCompleteActivity.
        val complete = AppRun.follow(edit, CreateCompleteActivity::class.java)
        assertEquals(CreateCompleteActivity::class.java, complete.get().javaClass)
        // The next push (the scopes list resumes) sends it up.
        open(ScopesActivity::class.java, "request_id" to 1)
        // Polls the server rows, since the push runs only after the list has opened.
        AppRun.runUntil { serverRows("scopes").any { it.path("equipment_tag").asText() == "P-102" } }
        val row = serverRows("scopes").single { it.path("equipment_tag").asText() == "P-102" }
        assertEquals(1, row.path("request_id").asInt())
        // After the push no negative id remains, and the local scope with the tag must carry the
        // server row's id.
        AppRun.runUntil { state.scopes.values.none { it.id < 0 } }
        assertEquals(row.path("id").asInt(), state.scopes.values.single { it.flexibleColumns["equipment_tag"] == "P-102" }.id)
    }

    @Test
    fun editAScopeGoesUpAsAnUpdate() {
        AppRun.signIn()
        // Scope 1 already has a server id, so its save goes up as an update; the dirty flag marks
        // it as waiting.
        val edit = open(ScopeEditActivity::class.java, "id" to 1)
        type(edit, "Equipment tag *", "P-101A")
        AppRun.runUntil { state.scopes[1]?.dirty == true }
        edit.get().onBackPressed()
        tapInDialog("Yes")
        AppRun.runUntil { edit.get().isFinishing }
        assertTrue(edit.get().isFinishing)
        open(ScopesActivity::class.java, "request_id" to 1)
        fun stored() = serverRows("scopes").single { it.path("id").asInt() == 1 }.path("equipment_tag").asText()
        // Both must hold after the list's push: the server has the new tag and the local scope is
        // no longer dirty.
        AppRun.runUntil { stored() == "P-101A" && state.scopes[1]?.dirty == false }
        assertEquals("P-101A", stored())
        assertFalse(state.scopes[1]!!.dirty)
    }

    @Test
    fun duplicateAScopeThenDeleteTheCopy() {
        AppRun.signIn()
        // The row count before, so the copy and its deletion can be checked as one more and then
        // back.
        val before = serverRows("scopes").size
        val item = open(ScopeItemActivity::class.java, "id" to 1)
        waitText(item, "Services (2)")
        menu(item, "Duplicate")
        // The copy shows up as a local scope with a negative id, the same request and the same tag
        // as scope 1.
        AppRun.runUntil { state.scopes.values.any { it.id < 0 } }
        val copy = state.scopes.values.single { it.id < 0 }
        assertEquals(1, copy.requestId)
        assertEquals(state.scopes[1]!!.flexibleColumns["equipment_tag"], copy.flexibleColumns["equipment_tag"])
        // The duplicate goes back to the list, whose push sends the copy up.
        AppRun.follow(item, ScopesActivity::class.java)
        AppRun.runUntil { serverRows("scopes").size == before + 1 && state.scopes.values.none { it.id < 0 } }
        assertEquals(before + 1, serverRows("scopes").size)
        // The pushed copy is taken to be the last server row; its uuid must match the local
        // copy's, which ties the two records together.
        val copyId = serverRows("scopes").last().path("id").asInt()
        assertEquals(copy.uuid, state.scopes[copyId]?.uuid)

        val again = open(ScopeItemActivity::class.java, "id" to copyId)
        waitText(again, "Item")
        menu(again, "Delete")
        // Delete asks for confirmation in an AlertDialog, whose positive button is pressed
        // directly.
        AppRun.runUntil(3) { ShadowDialog.getLatestDialog()?.isShowing == true }
        (ShadowDialog.getLatestDialog() as androidx.appcompat.app.AlertDialog).getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick()
        // The deletion is first only marked pendingDestroy; the list's push then removes the
        // server row and the local record.
        AppRun.runUntil { state.scopes[copyId]?.pendingDestroy == true }
        AppRun.follow(again, ScopesActivity::class.java)
        AppRun.runUntil { serverRows("scopes").size == before && state.scopes[copyId] == null }
        assertEquals(before, serverRows("scopes").size)
        assertEquals(null, state.scopes[copyId])
    }

    @Test
    fun searchRequestsInScoping() {
        AppRun.signIn()
        val search = open(SearchRequestsScopeActivity::class.java)
        val activity = search.get()
        // The first EditText in the window is taken as the search field.
        val field = AppRun.all(activity.window.decorView).filterIsInstance<EditText>().first()
        field.setText("pump")
        // The field reports the query after a 300 ms pause in typing; then the keyboard's search key.
        AppRun.runUntil(1) { false }
        // The query is sent with the keyboard's search action; results must name the pump request
        // and leave out Repair pipe rack.
        field.onEditorAction(android.view.inputmethod.EditorInfo.IME_ACTION_SEARCH)
        val shown = waitText(search, "Replace pump seals")
        assertTrue(shown.toString(), shown.any { it.contains("Replace pump seals") })
        assertFalse(shown.toString(), shown.any { it.contains("Repair pipe rack") })
    }

    @Test
    fun searchTheScopesOfOneRequest() {
        AppRun.signIn()
        val search = open(SearchScopeActivity::class.java, "request_id" to 1)
        // The user picks the visible field "Equipment tag" among the search tags, then types.
        AppRun.tap(search.get(), "Equipment tag")
        val field = AppRun.all(search.get().window.decorView).filterIsInstance<EditText>().first()
        field.setText("P-101")
        AppRun.runUntil(1) { false }
        field.onEditorAction(android.view.inputmethod.EditorInfo.IME_ACTION_SEARCH)
        // Scope 2 (request 2) also names P-101, but only request 1's scopes are searched.
        AppRun.runUntil { state.searchResult?.isNotEmpty() == true }
        // The results are keyed by scope id, so exactly scope 1 must be present.
        assertEquals(setOf(1), state.searchResult!!.keys)
        val shown = waitText(search, "P-101")
        assertTrue(shown.toString(), shown.any { it.startsWith("Item 1") })
    }
}
