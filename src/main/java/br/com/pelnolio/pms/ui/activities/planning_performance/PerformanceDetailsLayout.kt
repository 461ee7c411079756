/*
 * Base layout for a progress service's details, drawn with Anvil: a card, an optional package
 * banner, dividers and a drawer holding scrollable detail sections. Subclasses provide those
 * sections through the abstract render hooks, and this class fixes their order. Callers must pass
 * an activity and a progress service id before view() draws anything. The service is populated
 * from the global redukt state when its id is set. The drawer click toggles isDrawerExpanded and
 * re-renders, which hides the banner and dividers and drops the top padding.
 */
package br.com.pelnolio.pms.ui.activities.planning_performance

import android.content.Context
import android.graphics.Color
import android.widget.LinearLayout
import br.com.pelnolio.pms.DpmsApplication
import br.com.pelnolio.pms.R
import br.com.pelnolio.pms.extensions.color
import br.com.pelnolio.pms.extensions.dp
import br.com.pelnolio.pms.models.populator.ProgressServicePopulator
import br.com.pelnolio.pms.ui.activities.base.StateActivity
import br.com.pelnolio.pms.ui.components.PackageBanner
import br.com.pelnolio.pms.ui.components.action_bars.OptionMenu
import br.com.pelnolio.pms.ui.components.anvil.LinearLayoutComponent
import br.com.pelnolio.pms.ui.components.drawer.PerformanceServiceDetailsDrawer
import com.pelnolio.pms.sync.models.AppState
import com.pelnolio.pms.sync.models.ProgressService
import com.pelnolio.pms.sync.models.Scope
import com.pelnolio.pms.sync.models.Service
import com.pelnolio.pms.sync.models.ServicePackage
import java.lang.ref.WeakReference
import trikita.anvil.Anvil
import trikita.anvil.DSL
import trikita.anvil.DSL.*

abstract class PerformanceDetailsLayout(context: Context) : LinearLayoutComponent(context) {

    // Held weakly so the component does not keep the activity alive; the option menu is skipped
    // once it is gone.
    protected var activity: WeakReference<StateActivity>? = null
    private var progressServiceId: Int? = null
    private var progressService: ProgressService? = null
    private var contentEditable = false
    var isDrawerExpanded = false
    var onClickDrawer: (() -> Unit)? = null

    open fun activity(activity: StateActivity) {
        this.activity = WeakReference(activity)
    }

    fun editable(editable: Boolean) {
        contentEditable = editable
    }

    // Reads the service from the current global state and runs it through ProgressServicePopulator
    // before storing it. If the id is not in the state, the previously stored service stays in
    // place.
    fun progressServiceId(progressServiceId: Int) {
        val state: AppState = DpmsApplication.redukt.state

        this.progressServiceId = progressServiceId
        val progressService = state.progressServices.get(progressServiceId)
        if (progressService != null) {
            this.progressService = change(this.progressService, ProgressServicePopulator.populate(state, progressService))
        }
    }

    fun onClickDrawer(onClickDrawer: () -> Unit) {
        this.onClickDrawer = change(this.onClickDrawer, onClickDrawer)
    }

    // Until both the activity and a populated service are set, nothing is laid out.
    override fun view() {
        if (activity === null) return

        val progressService = this.progressService ?: return

        orientation(LinearLayout.VERTICAL)
        size(MATCH, MATCH)
        orientation(LinearLayout.VERTICAL)
        backgroundColor(color(context, R.color.background_secondary))
        // When collapsed there is top spacing above the card; when expanded the padding is removed
        // so the drawer fills the screen.
        if (!isDrawerExpanded)
            padding(0, dp(context, R.dimen.margin_xx_default), 0, 0)
        else
            padding(0)

        renderContent(progressService)
    }

    private fun renderContent(progressService: ProgressService) {
        renderPerformanceCardInfo(progressService)
        renderPackageBanner(progressService)
        renderDivider()
        renderDrawer(progressService)
    }

    private fun renderDivider() {
        DSL.view {
            backgroundColor(color(context, R.color.background_secondary))
            size(MATCH, dp(context, R.dimen.flexible_item_divider_height))
            visibility(!isDrawerExpanded)
        }
    }

    // With a package, the order is divider, banner, then the divider from renderContent. Without
    // one, only that final divider is drawn.
    private fun renderPackageBanner(progressService: ProgressService) {
        val servicePackage = getPackage(progressService)

        if (servicePackage != null) {
            renderDivider()

            v(PackageBanner::class.java) {
                val banner = Anvil.currentView<PackageBanner>()
                visibility(!isDrawerExpanded)
                padding(dp(banner.context, R.dimen.padding_large), dp(banner.context, R.dimen.margin_x_medium))
                banner.servicePackage(servicePackage)
            }
        }
    }

    // Takes a Service, so the ProgressService passed in is used as one; returns null when the
    // state has no package for its servicePackageId.
    private fun getPackage(service: Service): ServicePackage? {
        val state: AppState = DpmsApplication.redukt.state
        return state.servicePackages.get(service.servicePackageId)
    }

    private fun renderDrawer(progressService: ProgressService) {
        // This state snapshot is taken at render time and later reused by the menu callback, so
        // the menu reflects the state as of the last render.
        val state: AppState = DpmsApplication.redukt.state

        v(PerformanceServiceDetailsDrawer::class.java) {
            val drawer = Anvil.currentView<PerformanceServiceDetailsDrawer>()

            drawer.content {
                scrollView {
                    size(MATCH, MATCH)
                    backgroundColor(Color.WHITE)

                    linearLayout {
                        size(MATCH, WRAP)
                        orientation(LinearLayout.VERTICAL)

                        renderSummaryInfo(progressService)
                        renderProgressServiceInfo(progressService)
                        renderFlexibleSections(progressService)

                        renderRequestInfo(progressService)
                        // The scoping section appears only when the service has a progress with a
                        // non-null scope.
                        progressService.progress?.scope?.let { renderScopingInfo(it) }
                        renderProgressInfo(progressService)

                        renderDoneButton(progressService)
                    }
                }
            }

            // Flips the expanded flag, notifies the external listener, then calls render() so
            // view() re-runs with the new visibility and padding.
            drawer.onClickDrawer {
                isDrawerExpanded = !isDrawerExpanded
                onClickDrawer?.invoke()
                render()
            }

            drawer.onClickRightIconCallback {
                activity?.get()?.let { buildOptionMenu(it, state, progressService) }
            }
        }
    }

    // Builds the menu items from the given state and service and shows them immediately in a new
    // OptionMenu.
    internal fun buildOptionMenu(activity: StateActivity, state:AppState, progressService: ProgressService) {
        val menu = OptionMenu(activity)
        menu.menuItems(PerformanceServiceActions.buildMenuItems(activity, state, progressService))
        menu.show()
    }

    // Each hook below adds its views to the current Anvil parent; all except the card are drawn
    // inside the drawer's vertical layout in the order renderDrawer calls them.
    abstract fun renderPerformanceCardInfo(progressService: ProgressService)

    abstract fun renderSummaryInfo(progressService: ProgressService)

    abstract fun renderFlexibleSections(progressService: ProgressService)

    abstract fun renderProgressServiceInfo(progressService: ProgressService)

    abstract fun renderRequestInfo(progressService: ProgressService)

    abstract fun renderScopingInfo(scope: Scope)

    abstract fun renderProgressInfo(progressService: ProgressService)

    abstract fun renderDoneButton(progressService: ProgressService)

}
