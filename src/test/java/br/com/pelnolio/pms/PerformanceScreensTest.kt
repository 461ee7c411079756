/*
 * Browses the planning and performance screens as a signed-in user by tapping visible texts, then
 * asserts on the texts, intent extras and feed adapter items that result. Screens are reached
 * either with open and its extras or by following a tap from the screen before, and each check
 * first waits with AppRun.runUntil for the text or state to appear. The schedule and planning
 * tests read the feed adapters' item ids, sorted, and compare them with the store's scheduleResult
 * and filteredProgressServices. The searches go through the search header's field and keyboard
 * action, then wait for state.searchResult.
 */
package br.com.pelnolio.pms

import android.app.Activity
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import br.com.pelnolio.pms.ui.activities.planning_performance.PerformanceServiceDetailsActivity
import br.com.pelnolio.pms.ui.activities.planning_performance.PlanningAndPerformanceActivity
import br.com.pelnolio.pms.ui.activities.planning_performance.SearchPlanningActivity
import br.com.pelnolio.pms.ui.activities.progresses.PerformanceItemActivity
import br.com.pelnolio.pms.ui.activities.progresses.ProgressServicesActivity
import br.com.pelnolio.pms.ui.activities.progresses.ProgressesActivity
import br.com.pelnolio.pms.ui.activities.progresses.ProgressesByRequestActivity
import br.com.pelnolio.pms.ui.activities.progresses.SearchPerformanceActivity
import br.com.pelnolio.pms.ui.activities.progresses.ProgressesByRequestScheduleActivity
import br.com.pelnolio.pms.ui.components.DropEmployeeComponent
import br.com.pelnolio.pms.ui.components.planning_performance.PlanningAndPerformanceFeedComponent
import br.com.pelnolio.pms.ui.components.progresses.ProgressesByScheduleFeedComponent
import br.com.pelnolio.pms.ui.components.search.SearchHeaderComponent
import com.pelnolio.pms.sync.models.ProgressService
import java.util.GregorianCalendar
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.android.controller.ActivityController

/**
 * The performance and planning screens a user browses: the backlog down to a progress, the
 * schedule by period and responsible, the services of a progress and one service, the planning
 * feed by tab and employee and the searches.
 */
@RunWith(RobolectricTestRunner::class)
class PerformanceScreensTest : JobTest() {


    /** Waits for a text on the screen that holds [part], and taps it. */
    private fun tapOn(screen: ActivityController<out Activity>, part: String) {
        // Waits with a bound of 10 for a matching text, then taps the first text that contains
        // part; AppRun.tap gets that whole text, not part itself.
        AppRun.runUntil(10) { texts(screen).any { it.contains(part) } }
        AppRun.tap(screen.get(), texts(screen).first { it.contains(part) })
    }

    /** Types [query] into the search field, waits out its pause, and presses the keyboard's search. */
    private fun search(screen: ActivityController<out Activity>, query: String) {
        val field = screen.get().findViewById<EditText>(SearchHeaderComponent.queryFieldId)!!
        field.setText(query)
        // Half a second of real time passes before the short wait runs the queued work and the
        // search action is sent.
        Thread.sleep(500)
        AppRun.runUntil(1) { false }
        field.onEditorAction(EditorInfo.IME_ACTION_SEARCH)
        // The search counts as done once state.searchResult is set.
        AppRun.runUntil(10) { state.searchResult != null }
    }

    @Test
    fun fromTheBacklogToAProgress() {
        AppRun.signIn()
        val backlog = open(ProgressesByRequestActivity::class.java)
        tapOn(backlog, "Repair pipe rack supports")

        val progresses = AppRun.follow(backlog, ProgressesActivity::class.java)
        // Tapping the request opens its progresses with request_id 2; the 0 is only getIntExtra's
        // default for a missing extra.
        assertEquals(2, progresses.get().intent.getIntExtra("request_id", 0))
        tapOn(progresses, "Item 1")

        val item = AppRun.follow(progresses, PerformanceItemActivity::class.java)
        AppRun.runUntil(5) { texts(item).contains("Services (2)") }
        // containsAll compares whole texts, so the services count and the hours line must match
        // exactly, and any change to their format fails here.
        assertTrue(texts(item).toString(), texts(item).containsAll(listOf("Repair pipe rack supports", "Services (2)", "3.00 / 12.00")))
    }

    @Test
    fun servicesOfAProgressAndOneService() {
        AppRun.signIn()
        val services = open(ProgressServicesActivity::class.java, "parentId" to 1)
        AppRun.runUntil(5) { texts(services).any { it.contains("Pipe support repair") } }
        // The service row joins the service number and name with a bullet that has two spaces on
        // each side; the tap below uses the same full text.
        assertTrue(texts(services).toString(), texts(services).contains("1  •  Pipe support repair"))
        tapOn(services, "1  •  Pipe support repair")

        val service = AppRun.follow(services, PerformanceServiceDetailsActivity::class.java)
        assertEquals(1, service.get().intent.getIntExtra("progressService_id", 0))
        // The detail screen must show the responsible, a date and the length line, each as a whole
        // text.
        assertTrue(texts(service).toString(), texts(service).containsAll(listOf("Lee Mason", "03/15/2024", "4.00m / 8.00m")))
    }

    @Test
    fun scheduleFiltersByPeriodAndResponsible() {
        AppRun.signIn()
        val backlog = open(ProgressesByRequestActivity::class.java)
        AppRun.tap(backlog.get(), "Schedule")
        // The cast lets the test call filterByScheduleAction directly instead of working the
        // period and responsible pickers.
        val schedule = AppRun.follow(backlog, ProgressesByRequestScheduleActivity::class.java).get() as ProgressesByRequestScheduleActivity
        // Reads the schedule feed's item ids, sorted so the checks do not depend on display order;
        // single fails if the feed component is missing or repeated.
        val feed = { AppRun.all(schedule.window.decorView).filterIsInstance<ProgressesByScheduleFeedComponent>().single().adapter.items.map { it.id }.sorted() }
        // Filters one month for the given responsible (months count from zero, so 2 is the third
        // month, from its 1st to its 31st), then waits until both the filter and the result
        // reflect that call.
        val march = { responsible: Int ->
            schedule.filterByScheduleAction(GregorianCalendar(2024, 2, 1).time, GregorianCalendar(2024, 2, 31).time, responsible)
            AppRun.runUntil { state.scheduleFilter?.responsibleId == responsible && state.scheduleResult?.callerAction == "FILTER_BY_SCHEDULE" }
        }
        // Request 5 has no performance dates of its own: it is planned by its scoping dates and responsible.
        march(2)
        // For responsible 2, both the feed and the stored schedule result hold only request 5.
        AppRun.runUntil(5) { feed() == listOf(5) }
        assertEquals(setOf(5), state.scheduleResult!!.contents.keys)
        assertEquals(listOf(5), feed())
        // the other seed requests carry no dates, so another responsible has none
        march(1)
        // With responsible 1, the same month gives an empty result map and an empty feed.
        AppRun.runUntil(5) { feed().isEmpty() }
        assertTrue(state.scheduleResult!!.contents.isEmpty())
        assertEquals(listOf<Int>(), feed())
    }

    @Test
    fun planningFeedTodayThenAllThenByEmployee() {
        AppRun.signIn()
        val planning = open(PlanningAndPerformanceActivity::class.java)
        // Each item is cast to ProgressService, so any other item type in this feed fails the
        // cast.
        val feed = { AppRun.all(planning.get().window.decorView).filterIsInstance<PlanningAndPerformanceFeedComponent>().single().adapter.items.map { (it as ProgressService).id }.sorted() }
        // The screen opens on the tab for today, which is empty for the seed.
        assertTrue("none planned for today", state.filteredProgressServices.isEmpty())
        assertEquals(listOf<Int>(), feed())
        // Switching to the All tab lists the two seed services, ids 1 and 2, both in the store and
        // in the feed.
        AppRun.tap(planning.get(), "All")
        AppRun.runUntil(5) { feed().isNotEmpty() }
        assertEquals(listOf(1, 2), state.filteredProgressServices.map { it.id }.sorted())
        assertEquals(listOf(1, 2), feed())

        // the employee picked in the drop narrows the tab's feed to that responsible's services
        val employees = AppRun.all(planning.get().window.decorView).filterIsInstance<DropEmployeeComponent>().single()
        // setState is given an employee's display name. The first employee picked has no services,
        // so the feed empties; the second has both, so ids 1 and 2 come back.
        employees.setState("Dana Field")
        AppRun.runUntil(5) { feed().isEmpty() }
        assertEquals(listOf<Int>(), feed())
        employees.setState("Lee Mason")
        AppRun.runUntil(5) { feed() == listOf(1, 2) }
        assertEquals(listOf(1, 2), feed())
    }

    @Test
    fun searchProgressesAndServices() {
        AppRun.signIn()
        val performance = open(SearchPerformanceActivity::class.java, "request_id" to 2)
        search(performance, "Progress")
        AppRun.runUntil(5) { texts(performance).any { it.contains("Item 1") } }
        assertTrue(texts(performance).toString(), texts(performance).any { it.contains("Item 1") })

        // The second search also waits on state.searchResult, so the first screen is taken down
        // fully before the planning search opens.
        performance.pause().stop().destroy()
        val planning = open(SearchPlanningActivity::class.java)
        search(planning, "support")
        AppRun.runUntil(5) { texts(planning).any { it.contains("Pipe support repair") } }
        assertTrue(texts(planning).toString(), texts(planning).any { it.contains("Pipe support repair") })
    }
}
