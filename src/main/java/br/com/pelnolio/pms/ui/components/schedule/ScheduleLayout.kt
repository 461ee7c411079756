/*
 * Renders a schedule screen with Anvil: a tab bar at the top, then a BasicContainer placed below
 * it whose body holds a filter row followed by a feed that each subclass draws in renderFeed.
 * Filter choices are saved in startDate, endDate and responsibleId and then passed on to
 * filterCallback, while tab selections call onTabClicked. The tab bar and the filter row are both
 * hidden while isDrawerExpanded is true. Subclasses can override buildEmployees to supply the
 * employees offered by the filter.
 */
package br.com.pelnolio.pms.ui.components.schedule

import android.content.Context
import android.widget.RelativeLayout
import br.com.pelnolio.pms.R
import br.com.pelnolio.pms.ui.components.feed.FeedLayoutComponent
import br.com.pelnolio.pms.ui.components.views.tabs.FilterTabComponent
import br.com.pelnolio.pms.ui.containers.BasicContainer
import com.pelnolio.pms.sync.models.Employee
import org.threeten.bp.LocalDate
import trikita.anvil.Anvil
import trikita.anvil.BaseDSL.MATCH
import trikita.anvil.BaseDSL.WRAP
import trikita.anvil.BaseDSL.below
import trikita.anvil.BaseDSL.size
import trikita.anvil.BaseDSL.visibility
import trikita.anvil.DSL.id
import trikita.anvil.DSL.v

abstract class ScheduleLayout(context: Context) : FeedLayoutComponent(context) {

    companion object {
        /**
         * Held in the companion, so every instance gives its tab bar this same id, which
         * renderContainer uses in below() to place the container under the tabs.
         */
        val tabViewId: Int = RelativeLayout.generateViewId()
    }

    var onTabClicked: (() -> Unit)? = null
    var filterCallback: ((LocalDate, LocalDate, Int?) -> Unit)? = null
    var onClickDrawer: (() -> Unit)? = null

    /**
     * Each tab's action is an empty lambda; clicks reach onTabClicked through selectedCallback in
     * renderTabView instead.
     */
    private val tabsContent = mapOf(
            1 to Pair<String, () -> Unit>(context.getString(R.string.backlog), {}),
            2 to Pair<String, () -> Unit>(context.getString(R.string.schedule), {}))

    var startDate: LocalDate = LocalDate.now()
    /**
     * The default range spans one week, from today to the same weekday next week.
     */
    var endDate: LocalDate = LocalDate.now().plusWeeks(1)
    var responsibleId: Int? = null
    var isDrawerExpanded: Boolean = false

    override fun renderContainer() {
        this.renderTabView()
        v(BasicContainer::class.java) {
            val _this: BasicContainer = Anvil.currentView()
            below(tabViewId)
            _this.body {
                renderFilters()
                renderFeed()
            }
        }
    }

    /*Events*/
    fun onTabClicked(callback: (() -> Unit)) {
        onTabClicked = callback
    }

    fun filterCallback(callback: (LocalDate, LocalDate, Int?) -> Unit) {
        filterCallback = callback
    }

    fun onClickDrawer(callback: (() -> Unit)) {
        onClickDrawer = callback
        hasChanged = true
    }

    private fun getEmployees(): List<Employee> {
        val employees = ArrayList<Employee>()

        // The "all" entry with id -2 always comes first, ahead of whatever buildEmployees returns.
        val allOfUs = Employee(-2, context.getString(R.string.all), "")
        employees.add(allOfUs)

        employees.addAll(this.buildEmployees())

        return employees
    }

    /**
     * Override if you need to inject employees
     */
    open fun buildEmployees(): List<Employee> = ArrayList()

    private fun renderTabView() {
        v(FilterTabComponent::class.java) {
            val _this: FilterTabComponent = Anvil.currentView()
            id(tabViewId)
            size(MATCH, WRAP)
            _this.content(tabsContent)
            visibility(isDrawerExpanded.not())
            // Tab 2 (schedule) is marked selected on every render.
            _this.selected(2)
            _this.selectedCallback { this.onTabClicked?.invoke() }
        }
    }

    /*Filters*/
    internal fun renderFilters() {
        v(ScheduleFilterColumns::class.java) {
            val _this: ScheduleFilterColumns = Anvil.currentView()
            _this.employees(this.getEmployees())
            visibility(isDrawerExpanded.not())
            activity?.get()?.let { activity ->
                _this.activity(activity)
            }
            _this.onSetFilter { start, end, responsible ->
                this.startDate = start
                this.endDate = end
                this.responsibleId = responsible
                filterCallback?.invoke(start, end, responsible)
            }
            _this.renderIfChanged()
        }
    }

    /*Contract*/
    abstract fun renderFeed()
}
