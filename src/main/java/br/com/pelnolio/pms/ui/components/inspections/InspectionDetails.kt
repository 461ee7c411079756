/*
 * Shows one inspection in a flexible details screen. inspect() populates the given inspection from
 * the current store state, stores it through change and re-renders. buildContent then takes
 * headings and comments from the inspection's request, a banner from its template and status, and
 * badges from its responsible and its listed fields. hasChanged watches the inspection and its
 * inspected scope or progress, and onChanged reloads the inspection from the new state. The top
 * bar hides while the drawer is expanded, and both the bar and the drawer open the same option
 * menu.
 */
package br.com.pelnolio.pms.ui.components.inspections

import android.content.Context
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import br.com.pelnolio.pms.DpmsApplication
import br.com.pelnolio.pms.R
import br.com.pelnolio.pms.extensions.dp
import br.com.pelnolio.pms.models.payloads.BadgePayload
import br.com.pelnolio.pms.models.populator.InspectPopulator
import br.com.pelnolio.pms.ui.activities.inspections.InspectionItemActions
import br.com.pelnolio.pms.ui.components.FlexibleDetails
import br.com.pelnolio.pms.ui.components.action_bars.MenuItem
import br.com.pelnolio.pms.ui.components.action_bars.OptionMenu
import br.com.pelnolio.pms.ui.components.action_bars.TopActionBar
import br.com.pelnolio.pms.ui.components.drawer.InspectionDetailsDrawer
import br.com.pelnolio.pms.ui.components.item.ListItemFields
import br.com.pelnolio.pms.ui.components.views.columns.highOrderComponent
import br.com.pelnolio.pms.utils.TextFormatter
import com.pelnolio.pms.sync.models.AppState
import com.pelnolio.pms.sync.models.Inspect
import com.pelnolio.pms.sync.models.Request
import trikita.anvil.Anvil
import trikita.anvil.BaseDSL
import trikita.anvil.DSL

class InspectionDetails(ctx: Context) : FlexibleDetails(ctx) {

    private var inspect: Inspect? = null
    /**
     * Holds the store state from construction, and each onChanged replaces it, so population and
     * the menu read the latest state received.
     */
    private var state: AppState = DpmsApplication.redukt.state

    override fun buildContent() {
        // Nothing is built until inspect() has supplied an inspection.
        val inspect = this.inspect ?: return

        // Uses the request embedded in the inspection, or else looks it up by requestId. With no
        // request, headings and comments stay as they were, but the banner and badges are still
        // built.
        val request = inspect.request ?: state.requests[inspect.requestId]

        if (request != null) {
            assignHeadings(request, inspect, state)
        }

        buildBanner(inspect, state)

        contentBadges = buildBadges(inspect, state)
    }

    private fun assignHeadings(request: Request, inspect: Inspect, state: AppState) {
        headingOne = "DPMSID ${request.id}"
        headingTwo = request.reason
        // An inspection whose target is the request itself gets no third heading.
        if (inspect.inspectedType != "Request") {
            handleHeadingThree(inspect, state)
        }

        comments = request.comments
    }

    private fun handleHeadingThree(inspect: Inspect, state: AppState) {
        // Leaves headingThree unchanged when the inspected record cannot be resolved from state.
        val inspected = inspect.getInspected(state) ?: return
        val number = inspected.number
        val template = inspected.eavTemplate ?: state.eavTemplates[inspected.eavTemplateId]
        val title = template?.title

        // Only Scope and Progress produce a third heading. Any other type returns early.
        val typeTitle = when (inspect.inspectedType) {
            "Scope" -> context.getString(R.string.scoping)
            "Progress" -> context.getString(R.string.performance)
            else -> return
        }

        // For a Scope inspection, this joins the scoping label, the template title and the item
        // label with its formatted number, separated by spaced bullets. A missing template puts
        // the text "null" in the middle part.
        headingThree = "$typeTitle  •  $title  •  ${context.getString(R.string.item)} ${TextFormatter.getNumber(context, number)}"
    }

    private fun buildBanner(inspect: Inspect, state: AppState) {
        bannerIcon = R.drawable.ic_pending_24dp

        val eavTemplate = inspect.eavTemplate ?: state.eavTemplates[inspect.eavTemplateId]

        bannerContent = eavTemplate?.title

        // A missing status leaves bannerStatus null.
        val status = inspect.getStatus(state)
        bannerStatus = status?.i18nId
    }

    private fun buildBadges(inspect: Inspect, state: AppState): List<BadgePayload> {
        val badges = ArrayList<BadgePayload>()

        // The responsible badge always comes first, and it is skipped when the employee or their
        // title is missing.
        state.employees[inspect.responsibleId]?.title?.let {
            badges.add(BadgePayload(context.getString(R.string.responsible), it, R.drawable.ic_how_to_reg_grey_24px))
        }

        ListItemFields.getFields(context, inspect).forEach { (key, value) ->
            val icon = ListItemFields.getIcon(context, key) ?: R.drawable.ic_outlined_flag_grey_24px

            badges.add(BadgePayload(key, value, icon))
        }

        return badges
    }

    /**
     * Does nothing without a host activity and a loaded inspection. The menu entries are built
     * from the current state and inspection.
     */
    internal fun buildOptionMenu() {
        val activity = this.activity ?: return
        val inspect = this.inspect ?: return

        OptionMenu(activity).apply {
            menuItems(InspectionItemActions.buildItems(activity, state, inspect))
            show()
        }
    }


    /*
     * Component Methods ------------------------------------------------------------------------
     */

    override fun hasChanged(newState: AppState, oldState: AppState): Boolean {
        // Compares the inspection's own entry and the scope and progress entries keyed by its
        // inspectedId. With no inspection loaded, every lookup uses a null key.
        return newState.inspects[inspect?.id] != oldState.inspects[inspect?.id]
                || newState.scopes[inspect?.inspectedId] != oldState.scopes[inspect?.inspectedId]
                || newState.progresses[inspect?.inspectedId] != oldState.progresses[inspect?.inspectedId]
    }

    override fun onChanged(state: AppState) {
        this.state = state

        // If the inspection is missing from the new state, the one already shown stays.
        state.inspects[inspect?.id]?.let {
            inspect(it)
        }
    }

    fun inspect(inspect: Inspect) {
        // The incoming inspection is populated with related records from state before change
        // decides what is stored.
        this.inspect = change(this.inspect, InspectPopulator.populate(state, inspect))

        renderIfChanged()
    }

    /*
     * Action Bar -------------------------------------------------------------------------------
     */

    override fun buildActionBar() {
        DSL.v(TopActionBar::class.java, {
            val bar = Anvil.currentView<TopActionBar>()
            bar.style(bar.whiteBarStyle())
            // The bar is hidden while the drawer is expanded.
            BaseDSL.visibility(expandedDrawer.not())
            bar.left(R.drawable.ic_arrow_back_24) { this@InspectionDetails.activity?.onBackPressed() }
            bar.title(bar.context.getString(R.string.inspection_item))

            bar.rightMenuItem(MenuItem(
                    icon = R.drawable.ic_more_vert_black_24dp,
                    callback = { this@InspectionDetails.buildOptionMenu() }
            ))
        })
    }

    /*
     * Drawer -----------------------------------------------------------------------------------
     */

    override fun renderDrawer() {
        DSL.v(InspectionDetailsDrawer::class.java, {
            val drawer = Anvil.currentView<InspectionDetailsDrawer>()
            BaseDSL.size(MATCH_PARENT, MATCH_PARENT)
            BaseDSL.margin(0, drawer.context.dp(R.dimen.padding_medium))

            drawer.onClickDrawer { this@InspectionDetails.onClickFlexibleDrawer() }

            drawer.onClickRightIconCallback { this@InspectionDetails.buildOptionMenu() }

            drawer.activity(this@InspectionDetails.activity)

            // The drawer gets an inspection only once one is loaded.
            inspect?.let {
                drawer.inspect(it)
            }
        })
    }

    override fun rightTitleContent() = Unit
}

/**
 * Mounts the details view through Anvil and applies func to the created instance via
 * highOrderComponent.
 */
fun inspectionDetails(func: InspectionDetails.() -> Unit) {
    DSL.v(InspectionDetails::class.java, highOrderComponent(func))
}
