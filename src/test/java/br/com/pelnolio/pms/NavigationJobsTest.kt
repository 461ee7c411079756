/*
 * Drives the signed-in app through Robolectric activities by clicking real views, then reads the
 * rendered texts and the shared store state to check where each step lands. Every test starts from
 * AppRun.signIn, and each step that starts work is followed by an AppRun.runUntil call so queued
 * work can run before the next assertion. Screens are chained by handing the current
 * ActivityController to AppRun.follow after a click, and the controller it returns becomes the
 * screen under test. The store is both driven, by dispatching the sync actions directly, and read,
 * through the filters, schedule results, search, buffer and fetch actions of the unqualified
 * state.
 */
package br.com.pelnolio.pms

import android.app.Activity
import android.view.View
import br.com.pelnolio.pms.ui.activities.CreateCompleteActivity
import br.com.pelnolio.pms.ui.activities.MainActivity
import br.com.pelnolio.pms.ui.activities.SubprojectSelectionActivity
import br.com.pelnolio.pms.ui.activities.datasheets.DatasheetsCategoryActivity
import br.com.pelnolio.pms.ui.activities.inspections.InspectionsBacklogActivity
import br.com.pelnolio.pms.ui.activities.planning_performance.PlanningAndPerformanceActivity
import br.com.pelnolio.pms.ui.activities.progresses.ProgressesByRequestActivity
import br.com.pelnolio.pms.ui.activities.requests.RequestsBacklogActivity
import br.com.pelnolio.pms.ui.activities.scopes.ScopesBacklogActivity
import br.com.pelnolio.pms.ui.activities.services.CascadeServiceFilterActivity
import org.robolectric.RuntimeEnvironment
import br.com.pelnolio.pms.ui.activities.scopes.ScopesScheduleActivity
import br.com.pelnolio.pms.ui.activities.scopes.SearchRequestsScopeActivity
import br.com.pelnolio.pms.ui.activities.inspections.InspectionsScheduleActivity
import br.com.pelnolio.pms.ui.components.search.SearchHeaderComponent
import br.com.pelnolio.pms.ui.components.requests.RequestFeed
import com.github.alsadex.redukt.actions.Action
import android.widget.TextView
import br.com.pelnolio.pms.ui.components.LoadingLayout
import br.com.pelnolio.pms.ui.components.navigation_bar.MainNavigationBar
import br.com.pelnolio.pms.ui.components.navigation_bar.MainNavigationBarLayout
import br.com.pelnolio.pms.ui.components.navigation_bar.WorkflowMenu
import br.com.pelnolio.pms.ui.components.overview.SubprojectsButtonComponent
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController

/**
 * The overview, the bottom bar and workflow menu, the request backlog, the "creation complete"
 * screen, and the shared list state they rest on.
 */
@RunWith(RobolectricTestRunner::class)
class NavigationJobsTest : JobTest() {


    /**
     * Finds the view with [id] and clicks the first view that has a click listener, in the order
     * AppRun.all yields them from it, so an id placed on a container still reaches its clickable
     * child. The !! fails the test at once when the id is not on screen.
     */
    private fun click(activity: Activity, id: Int) {
        AppRun.all(activity.findViewById<View>(id)!!).first { it.hasOnClickListeners() }.performClick()
        // The condition is never true, so nothing but the call's own bound ends this wait; it
        // gives the click's listeners and any dispatched actions time to settle before the caller
        // asserts.
        AppRun.runUntil(1) { false }
    }

    /** Workflow, then the menu item [itemId]; returns the screen that opens. */
    private fun openFromWorkflow(from: ActivityController<out Activity>, itemId: Int): ActivityController<out Activity> {
        // Menu items are clicked only after the workflow button has raised the menu flag; the
        // assertion stops the test here if the button did not open the menu, instead of failing
        // later on the item click.
        click(from.get(), MainNavigationBarLayout.workflowButtonId)
        assertTrue(MainNavigationBar.workFlowMenuActive)
        click(from.get(), itemId)
        // The controller that AppRun.follow returns for the started activity becomes the caller's
        // current screen, so a chain of calls always starts from the screen the last item opened.
        return AppRun.follow(from)
    }

    @Test
    fun overviewSubprojectButtonAndTheSyncOverlay() {
        val main = AppRun.signIn()
        val activity = main.get()
        // single() fails unless the window holds exactly one LoadingLayout, so the overlay checked
        // below is the only one there; it starts hidden because no sync is running yet.
        val overlay = AppRun.all(activity.window.decorView).filterIsInstance<LoadingLayout>().single()
        assertEquals(View.GONE, overlay.visibility)
        assertTrue(activity.findViewById<View>(MainNavigationBarLayout.overviewButtonId) != null)
        main.windowFocusChanged(true)
        // The subproject title is only looked for after the window reports focus, and it must
        // appear among the rendered texts.
        assertTrue(AppRun.texts(activity.window.decorView).contains("North Plant Maintenance - Unit 1 - Mechanical"))

        // While a sync runs (the actions SyncMiddleware sends around it) the screen is covered
        // and the subproject button does nothing.
        DpmsApplication.redukt.dispatch(Action("ASYNC_STARTED", "SYNC_ALL"), false)
        AppRun.runUntil(1) { false }
        assertEquals(View.VISIBLE, overlay.visibility)
        AppRun.all(activity.window.decorView).filterIsInstance<SubprojectsButtonComponent>().single().performClick()
        AppRun.runUntil(1) { false }
        // nextStartedActivity returns null when no intent has been started, so the click on the
        // covered button opened no screen.
        assertEquals(null, shadowOf(activity).nextStartedActivity)
        // The completion action carries the same SYNC_ALL key as the start action, and the overlay
        // is expected to hide again once it is dispatched; the button is clicked again only after
        // that.
        DpmsApplication.redukt.dispatch(Action("ASYNC_COMPLETED", "SYNC_ALL"), false)
        AppRun.runUntil(1) { false }
        assertEquals(View.GONE, overlay.visibility)

        AppRun.all(activity.window.decorView).filterIsInstance<SubprojectsButtonComponent>().single().performClick()
        val selection = AppRun.follow(main)
        assertEquals(SubprojectSelectionActivity::class.java, selection.get().javaClass)
        // The selection screen receives the caller's simple name in the previousActivity extra.
        assertEquals("MainActivity", selection.get().intent.getStringExtra("previousActivity"))
    }

    @Test
    fun workflowMenuAndBottomBarOpenEachModule() {
        var screen = AppRun.signIn()
        // Each pair is a workflow menu item and the activity it must open. The order matters:
        // every step starts from the screen the step before it opened, and the last pair leaves
        // the inspections backlog open for the checks below the loop.
        val modules = listOf(
                WorkflowMenu.requestItemId to RequestsBacklogActivity::class.java,
                WorkflowMenu.scopingItemId to ScopesBacklogActivity::class.java,
                WorkflowMenu.planningItemId to PlanningAndPerformanceActivity::class.java,
                WorkflowMenu.performanceItemId to ProgressesByRequestActivity::class.java,
                WorkflowMenu.inspectionItemId to InspectionsBacklogActivity::class.java)
        for ((item, clazz) in modules) {
            val previous = screen.get()
            screen = openFromWorkflow(screen, item)
            assertEquals(clazz, screen.get().javaClass)
            // Every screen that is left must be finishing, except MainActivity, which may stay
            // open; the message names the screen that failed.
            assertTrue("${previous.javaClass.simpleName} finishes", previous.isFinishing || previous is MainActivity)
        }
        // The current module's item only closes the menu.
        click(screen.get(), MainNavigationBarLayout.workflowButtonId)
        // screen is the inspections backlog here, the last entry of modules, so this is the
        // current module's own item.
        click(screen.get(), WorkflowMenu.inspectionItemId)
        assertFalse(MainNavigationBar.workFlowMenuActive)
        // A null next intent shows that the item started nothing.
        assertEquals(null, shadowOf(screen.get()).nextStartedActivity)

        // Both bottom bar buttons are followed to the screen they open: datasheets first, then
        // overview, which returns to MainActivity.
        click(screen.get(), MainNavigationBarLayout.datasheetButtonId)
        screen = AppRun.follow(screen)
        assertEquals(DatasheetsCategoryActivity::class.java, screen.get().javaClass)
        click(screen.get(), MainNavigationBarLayout.overviewButtonId)
        screen = AppRun.follow(screen)
        assertEquals(MainActivity::class.java, screen.get().javaClass)
    }

    @Test
    fun requestBacklogListsTheSubprojectsRequests() {
        val backlog = openFromWorkflow(AppRun.signIn(), WorkflowMenu.requestItemId)
        val activity = backlog.get()
        // An empty state.fetchActions marks the backlog's loading as done; the feed is only looked
        // up after that.
        AppRun.runUntil { state.fetchActions.isEmpty() }
        val feed = AppRun.all(activity.window.decorView).filterIsInstance<RequestFeed>().single()
        // The adapter may fill after the fetches have drained, so the wait is on its items as
        // well.
        AppRun.runUntil(2) { feed.adapter.items.isNotEmpty() }
        // The reasons are compared as a set, so the feed's order does not matter and a repeated
        // reason would collapse into one entry; exactly these three must be present.
        assertEquals(setOf("Replace pump seals on P-101", "Repair pipe rack supports", "Overhaul valve V-12"), feed.adapter.items.map { it.reason }.toSet())
        val texts = AppRun.texts(activity.window.decorView)
        // The string form of texts is the failure message, so a failure shows everything that was
        // on screen.
        assertTrue(texts.toString(), texts.any { it.contains("Replace pump seals on P-101") })
        // Rendering the list must not have queued new fetches.
        assertTrue(state.fetchActions.isEmpty())
    }

    @Test
    fun scopingBacklogFetchesThroughTheFilter() {
        val backlog = openFromWorkflow(AppRun.signIn(), WorkflowMenu.scopingItemId)
        // Both must hold before the filter's fields are read: a filter exists, and the fetches it
        // started have drained.
        AppRun.runUntil { state.filter != null && state.fetchActions.isEmpty() }
        assertEquals("scopes", state.filter?.name)
        assertEquals(null, state.filter?.requestId)
        // The scopes must already be in the state before the texts are read.
        assertTrue(state.scopes.isNotEmpty())
        AppRun.runUntil(2) { false }
        // A scoping row shows the request reason text that the request backlog also lists.
        val texts = AppRun.texts(backlog.get().window.decorView)
        assertTrue(texts.toString(), texts.any { it.contains("Replace pump seals on P-101") })
    }

    @Test
    fun scopeScheduleFiltersAllResponsiblesThenOne() {
        val backlog = openFromWorkflow(AppRun.signIn(), WorkflowMenu.scopingItemId)
        // The schedule entry is found by the text of its string resource rather than by a fixed
        // word.
        AppRun.tap(backlog.get(), backlog.get().getString(R.string.schedule))
        val schedule = AppRun.follow(backlog, ScopesScheduleActivity::class.java)
        // The schedule opens on every responsible, over the coming week.
        AppRun.runUntil { state.scheduleResult?.callerAction == "FILTER_BY_SCHEDULE_ALL_RESPONSIBLES" }
        // The filter and its result name different classes: the filter is kept under scopes, while
        // its result is given the requests class name.
        assertEquals("scopes", state.scheduleAllResponsiblesFilter?.name)
        assertEquals("requests", state.scheduleResult?.clazzName)

        // One responsible over the year of the seed's requests.
        val start = java.util.GregorianCalendar(2024, 0, 1).time
        // GregorianCalendar months count from zero, so months 0 and 11 bound the whole year, from
        // its first day to its last.
        val end = java.util.GregorianCalendar(2024, 11, 31).time
        (schedule.get() as ScopesScheduleActivity).filterByScheduleAction(start, end, 1)
        // The result must come from the single-responsible action and its fetches must have
        // drained before the filter is checked.
        AppRun.runUntil { state.scheduleResult?.callerAction == "FILTER_BY_SCHEDULE" && state.fetchActions.isEmpty() }
        // The third argument of filterByScheduleAction becomes the filter's responsibleId.
        assertEquals(1, state.scheduleFilter?.responsibleId)
        assertEquals("FILTER_BY_SCHEDULE", state.scheduleResult?.callerAction)
        assertTrue(state.fetchActions.isEmpty())
    }

    @Test
    fun inspectionScheduleFiltersInspections() {
        // The inspections schedule is reached the same way as the scoping one, from its backlog's
        // schedule entry.
        val backlog = openFromWorkflow(AppRun.signIn(), WorkflowMenu.inspectionItemId)
        AppRun.tap(backlog.get(), backlog.get().getString(R.string.schedule))
        AppRun.follow(backlog, InspectionsScheduleActivity::class.java)
        AppRun.runUntil { state.scheduleResult?.callerAction == "FILTER_INSPECTS_BY_SCHEDULE" }
        assertEquals("inspections", state.scheduleFilter?.name)
        // No responsible is passed on this path, yet the filter is expected to carry -2.
        assertEquals(-2, state.scheduleFilter?.responsibleId)
        assertEquals("inspections", state.scheduleResult?.clazzName)
        assertTrue(state.fetchActions.isEmpty())
    }

    @Test
    fun searchFindsRequestsAndLeavingClearsIt() {
        AppRun.signIn()
        // The search screen is built directly, without navigation, once the user is signed in.
        val search = Robolectric.buildActivity(SearchRequestsScopeActivity::class.java).setup()
        val activity = search.get()
        // An empty query searches nothing.
        click(activity, SearchHeaderComponent.searchButtonId)
        assertEquals(null, state.search)

        // The text is set on the field directly; the wait after it lets any delayed handling of
        // the typed text run before the button is pressed.
        activity.findViewById<TextView>(SearchHeaderComponent.queryFieldId)!!.text = "pump"
        AppRun.runUntil(2) { false }
        click(activity, SearchHeaderComponent.searchButtonId)
        AppRun.runUntil { state.searchResult != null }
        // The query recorded in state.search is the field's text.
        assertEquals("pump", state.search?.query)
        assertTrue(state.searchResult != null)

        // Pausing the search screen is expected to clear both the search and its result from the
        // state.
        search.pause()
        AppRun.runUntil { state.search == null }
        assertEquals(null, state.searchResult)
    }

    @Test
    fun cascadeFilterKeepsColumnValuesInTheBufferUntilLeft() {
        AppRun.signIn()
        // The filter is opened with a discipline id, a service id and estimate_services as the
        // service name, all passed as extras.
        val intent = android.content.Intent(RuntimeEnvironment.getApplication(), CascadeServiceFilterActivity::class.java)
                .putExtra(CascadeServiceFilterActivity.DISCIPLINE_ID, 1)
                .putExtra(CascadeServiceFilterActivity.SERVICE_ID, 1)
                .putExtra(CascadeServiceFilterActivity.SERVICE_NAME, "estimate_services")
        val filter = Robolectric.buildActivity(CascadeServiceFilterActivity::class.java, intent).setup()
        // The buffer must hold values and the fetches that fill it must be done.
        AppRun.runUntil { state.buffer.isNotEmpty() && state.fetchActions.isEmpty() }
        assertTrue(state.buffer.toString(), state.buffer.isNotEmpty())
        // The screen is paused and then stopped, and the wait is for the buffer to empty after
        // that.
        filter.pause().stop()
        AppRun.runUntil { state.buffer.isEmpty() }
        assertTrue(state.buffer.isEmpty())
    }

    @Test
    fun creationCompleteButtonClosesTheScreen() {
        AppRun.signIn()
        // A backlog activity is built only to be the caller that CreateCompleteActivity.open
        // starts from.
        val caller = Robolectric.buildActivity(RequestsBacklogActivity::class.java).setup()
        CreateCompleteActivity.open(caller.get())
        // The expected class is passed along with the caller, and the check below asserts the
        // screen that opened is the complete screen.
        val complete = AppRun.follow(caller, CreateCompleteActivity::class.java)
        val activity = complete.get()
        assertEquals(CreateCompleteActivity::class.java, activity.javaClass)
        // The last clickable view in AppRun.all's order is taken as the closing button, so a
        // clickable view added after it would change what is clicked.
        AppRun.all(activity.window.decorView).last { it.hasOnClickListeners() }.performClick()
        assertTrue(activity.isFinishing)
    }
}
