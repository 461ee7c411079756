/*
 * Shows a feed of planning and progress items that the user filters by a date tab and by a
 * responsible employee. On every render, mainContent rebuilds the tab map and then stacks a sync
 * progress bar, the filter tabs, an employee dropdown and the feed. Each tab's lambda sends a
 * fetch through ActionCreator with either a date or a week period, always paired with the current
 * employeeId. employeeId is the state shared by the dropdown, the tab lambdas and both fetch
 * payloads. renderEmployees settles employeeId from the redukt store before the dropdown is drawn.
 */
package br.com.pelnolio.pms.ui.activities.planning_performance

import android.content.Context
import android.content.Intent
import android.widget.LinearLayout
import br.com.pelnolio.pms.DpmsApplication
import br.com.pelnolio.pms.R
import br.com.pelnolio.pms.actions.ActionCreator
import br.com.pelnolio.pms.extensions.color
import br.com.pelnolio.pms.models.payloads.ProgressServiceFetchPayload
import br.com.pelnolio.pms.models.payloads.ProgressServiceFetchPeriodPayload
import br.com.pelnolio.pms.ui.activities.FeedActivity
import br.com.pelnolio.pms.ui.components.DropEmployeeComponent
import br.com.pelnolio.pms.ui.components.SyncProgressComponent
import br.com.pelnolio.pms.ui.components.navigation_bar.MainNavigationBar
import br.com.pelnolio.pms.ui.components.navigation_bar.MainNavigationBarLayout
import br.com.pelnolio.pms.ui.components.planning_performance.PlanningAndPerformanceFeedComponent
import br.com.pelnolio.pms.ui.components.views.tabs.FilterTabComponent
import com.pelnolio.pms.commons.utils.DateHelper
import com.pelnolio.pms.sync.models.Employee
import com.pelnolio.pms.sync.models.payloads.Period
import java.util.Date
import kotlin.Pair
import kotlin.Unit
import trikita.anvil.Anvil
import trikita.anvil.BaseDSL.*
import trikita.anvil.DSL.*

class PlanningAndPerformanceActivity : FeedActivity() {

    // A null value means no employee filter; it is sent as responsibleId in both fetch payloads.
    var employeeId: Int? = null
    override fun title(): String = getString(R.string.planning)

    override fun search() {
        startActivity(Intent(this, SearchPlanningActivity::class.java))
    }

    override fun onResume() {
        super.onResume()
        // Runs on every return to the foreground, so sync status and progress services are
        // requested again each time.
        ActionCreator.getInstance().requestSyncStatusUpdate()
        ActionCreator.getInstance().syncProgressServices()
    }

    override fun iconActive(): Int {
        return MainNavigationBarLayout.workflowButtonId
    }

    var employees  : MutableList<Employee>? = null
    // Keyed by tab number; each pair holds the tab label and the lambda that issues that tab's
    // fetch.
    var tabsContent: Map<Int, Pair<String, () -> Unit>>? = null

    override fun mainContent() {
        // Built before the layout so that FilterTabComponent receives the current map.
        tabsContent(this)

        linearLayout {
            size(MATCH, MATCH)
            orientation(LinearLayout.VERTICAL)
            backgroundColor(color(R.color.background_primary))
            above(MainNavigationBar.mainNavigationBarId)

            v(SyncProgressComponent::class.java) {
                size(MATCH, WRAP)
            }

            v(FilterTabComponent::class.java) {
                Anvil.currentView<FilterTabComponent>().apply {
                    size(MATCH, WRAP)
                    tabsContent?.let { content(it) }
                    // Anvil runs init only when the view is created, so the stored tab is applied
                    // once; afterwards the callback keeps selectedTab in step with the user's
                    // choice.
                    init {
                        selected(selectedTab)
                        selectedCallback {
                            selectedTab = it
                        }
                    }
                }
            }

            // Called inside the vertical layout so the dropdown sits between the tabs and the
            // feed.
            renderEmployees()

            v(PlanningAndPerformanceFeedComponent::class.java) {
                size(MATCH, MATCH)
            }
        }
    }

    // Starts on the Today tab, key 4.
    var selectedTab = TODAY_FILTER

    // The All tab calls this without an argument, so date stays null.
    private fun updateFilter(date: Date? = null) {
        ActionCreator.getInstance().progressServiceFetchContent(
                ProgressServiceFetchPayload(date = date, responsibleId = employeeId))
    }

    private fun updateFilter(period: Period) {
        ActionCreator.getInstance().progressServiceFetchPeriodContent(
                ProgressServiceFetchPeriodPayload(period = period, responsibleId = employeeId)
        )
    }

    private fun renderEmployees() {
        val state = DpmsApplication.redukt.state
        val employees = state.progressScheduleResponsibles()
        var selectedEmployee: Employee? = null

        // Rebuilt on every render, with a synthetic All entry (id -2) first and the responsibles
        // sorted by name after it.
        this.employees = mutableListOf()
        this.employees?.add(Employee(
                -2,
                getString(R.string.all),
                ""
        ))
        this.employees?.addAll(employees.sortedBy { it.name }.toMutableList())

        // Falls back to the "All" entry when the employee is not found.
        if (state.employees[employeeId] != null)
            selectedEmployee = state.employees[employeeId]
        else
            selectedEmployee = this.employees?.firstOrNull { it.id == -2 }

        // Normalises employeeId. For example, if employeeId is 7 and 7 is not in state.employees,
        // the All entry is chosen and employeeFilter(-2) sets employeeId to null.
        selectedEmployee?.let {
            employeeFilter(it.id)
        }

        v(DropEmployeeComponent::class.java) {
            Anvil.currentView<DropEmployeeComponent>().apply {
                size(MATCH, WRAP)
                shouldSelectAllOnFocus(true)
                focusableInTouchMode(true)
                sortable(false)
                editable(true)

                this@PlanningAndPerformanceActivity.employees?.let { items(it) }
                selectedEmployee?.let { content(it.title) }

                // The index points into this.employees, where 0 is All. After employeeId is
                // updated, the selected tab's lambda runs again, so on the Week tab (2) choosing a
                // person calls updateFilter(week()) with that person's id.
                onIndexSelected { index ->
                    this@PlanningAndPerformanceActivity.employees?.let {
                        employeeFilter(it[index].id)
                        tabsContent?.get(selectedTab)?.second?.invoke()
                    }
                }
            }
        }
    }

    // Id -2 is the "All" entry and clears the employee filter.
    fun employeeFilter(id: Int) {
        when (id) {
            -2 -> employeeId = null
            else -> employeeId = id
        }
    }

    // Turns the pair from DateHelper.getDaysOfWeek into a Period, with first as the start and
    // second as the end.
    fun week(): Period {
        return DateHelper.getDaysOfWeek().let {
            Period(startDate = it.first, endDate = it.second)
        }
    }

    private fun tabsContent(context: Context) {
        // Keys 1 to 5 match the tab numbers, and TODAY_FILTER fills key 4.
        tabsContent = mapOf(
            1 to Pair(context.getString(R.string.all)) {
                updateFilter()
            },

            2 to Pair(context.getString(R.string.week)) {
                updateFilter(week())
            },

            3 to Pair(context.getString(R.string.yesterday)) {
                updateFilter(DateHelper.yesterday())
            },

            TODAY_FILTER to Pair(context.getString(R.string.today)) {
                updateFilter(DateHelper.today())
            },

            5 to Pair(context.getString(R.string.tomorrow)) {
                updateFilter(DateHelper.tomorrow())
            }
        )
    }

    companion object {
        /**
         * The Today tab's key in tabsContent and the starting value of selectedTab.
         */
        const val TODAY_FILTER = 4
    }
}
