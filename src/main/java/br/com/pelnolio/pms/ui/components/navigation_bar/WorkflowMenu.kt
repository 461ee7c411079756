/*
 * Renders a vertical menu of five workflow entries with Anvil, each a relative layout holding a
 * tinted icon, a title, an optional description line and a bottom divider. Each entry's generated
 * view id is its key: getTitle turns it into the shown title and getActivity into the screen to
 * open. A tap reads the weakly held activity set through activity(), opens the mapped screen
 * unless that activity is already showing, then runs the exit callback. Until activity() is given
 * a live reference, taps do nothing.
 */
package br.com.pelnolio.pms.ui.components.navigation_bar

import android.app.Activity
import android.content.Context
import android.content.res.ColorStateList
import android.view.View
import android.widget.LinearLayout
import androidx.core.view.ViewCompat
import br.com.pelnolio.pms.R
import br.com.pelnolio.pms.extensions.color
import br.com.pelnolio.pms.extensions.dp
import br.com.pelnolio.pms.extensions.open
import br.com.pelnolio.pms.extensions.sp
import br.com.pelnolio.pms.ui.activities.MainActivity
import br.com.pelnolio.pms.ui.activities.base.ReactiveActivity
import br.com.pelnolio.pms.ui.activities.inspections.InspectionsBacklogActivity
import br.com.pelnolio.pms.ui.activities.planning_performance.PlanningAndPerformanceActivity
import br.com.pelnolio.pms.ui.activities.progresses.ProgressesByRequestActivity
import br.com.pelnolio.pms.ui.activities.requests.RequestsBacklogActivity
import br.com.pelnolio.pms.ui.activities.scopes.ScopesBacklogActivity
import br.com.pelnolio.pms.ui.components.anvil.LinearLayoutComponent
import br.com.pelnolio.pms.ui.extensions.getString
import br.com.pelnolio.pms.utils.Font
import br.com.pelnolio.pms.utils.FontWeight
import java.lang.ref.WeakReference
import trikita.anvil.Anvil
import trikita.anvil.BaseDSL.alignParentBottom
import trikita.anvil.BaseDSL.alignParentLeft
import trikita.anvil.BaseDSL.below
import trikita.anvil.BaseDSL.centerVertical
import trikita.anvil.BaseDSL.margin
import trikita.anvil.BaseDSL.padding
import trikita.anvil.BaseDSL.size
import trikita.anvil.BaseDSL.text
import trikita.anvil.BaseDSL.textSize
import trikita.anvil.BaseDSL.toRightOf
import trikita.anvil.BaseDSL.visibility
import trikita.anvil.DSL.backgroundColor
import trikita.anvil.DSL.backgroundResource
import trikita.anvil.DSL.backgroundTintList
import trikita.anvil.DSL.id
import trikita.anvil.DSL.imageView
import trikita.anvil.DSL.linearLayout
import trikita.anvil.DSL.orientation
import trikita.anvil.DSL.relativeLayout
import trikita.anvil.DSL.textColor
import trikita.anvil.DSL.textView

class WorkflowMenu(context: Context): LinearLayoutComponent(context) {

    companion object {
        /**
         * Generated once per process in the companion, so every menu instance and every re-render
         * share the same ids, which getTitle, getActivity and divider compare against.
         */
        val requestItemId      = View.generateViewId()
        val scopingItemId      = View.generateViewId()
        val planningItemId     = View.generateViewId()
        val performanceItemId  = View.generateViewId()
        val inspectionItemId   = View.generateViewId()
    }

    /**
     * Held weakly so the menu does not keep its host alive; it is dereferenced at tap time, and a
     * cleared reference makes the tap a no-op, exit callback included.
     */
    private var activity: WeakReference<ReactiveActivity>? = null

    /**
     * Runs after each tap that found a live activity, whether or not a new screen was opened.
     */
    private var exitCallback: (() -> Unit)? = null

    /**
     * The order of the calls below is the top-to-bottom order of the entries in this vertical
     * layout; every call passes a description, so all entries use the expanded height.
     */
    override fun view() {
        backgroundResource(R.drawable.background_top_corners)
        margin(context.dp(R.dimen.margin_small), 0)
        padding(0, context.dp(R.dimen.padding_medium))
        orientation(LinearLayout.VERTICAL)

        renderItemMenu(requestItemId, R.drawable.ic_input_nav, description = R.string.order_details)
        renderItemMenu(scopingItemId, R.drawable.ic_scoping_nav, requestItemId, R.string.scoping_menu_description)
        renderItemMenu(planningItemId, R.drawable.ic_planning_nav, scopingItemId, R.string.planning_menu_description)
        renderItemMenu(performanceItemId, R.drawable.ic_performance_nav, planningItemId, R.string.performance_menu_description)
        renderItemMenu(inspectionItemId, R.drawable.ic_inspection_nav, performanceItemId, R.string.inspection_menu_description)
    }

    private fun renderItemMenu(id: Int, icon: Int, belowId: Int? = null, description: Int? = null){
        // A fresh id is made for each render so the text block can anchor itself to the right of
        // this entry's icon.
        val iconImageId = ViewCompat.generateViewId()

        relativeLayout {
            mainLayoutParams(id, description, belowId)
            itemIcon(iconImageId, icon)
            itemText(iconImageId, id, description)
            divider(id)
        }
    }

    /**
     * Styles the enclosing relativeLayout; with(context) lets dp and color resolve against this
     * component's context.
     */
    private fun mainLayoutParams(id: Int, description: Int?, belowId: Int?) = with(context) {
        id(id)
        // Width -1 is MATCH_PARENT; an entry without a description gets the shorter item height,
        // one with a description the expanded height.
        if (description == null)
            size(-1, dp(R.dimen.main_navigation_bar_item_size))
        else
            size(-1, dp(R.dimen.main_navigation_bar_expanded_item_size))
        if (belowId != null) below(belowId)
        backgroundColor(color(R.color.background_primary))
        // The current view is the entry's relative layout, so the click listener is set on the
        // whole row and replaced on each render.
        val view = Anvil.currentView<View>()
        view.setOnClickListener {
            val _activity = activity?.get()
            if (_activity != null) {
                val activity: Class<out Activity> = getActivity(id)
                // Compares the host's runtime class with the target, e.g. tapping the scoping
                // entry while ScopesBacklogActivity is the host opens nothing but still runs the
                // exit callback.
                if (_activity.javaClass != activity){
                    context.open(_activity, activity)
                }
                exitCallback?.invoke()
            }
        }
    }

    private fun itemIcon(imageId: Int, icon: Int) = with(context) {
        imageView {
            id(imageId)
            centerVertical()
            alignParentLeft()
            margin(dp(R.dimen.margin_default), 0, dp(R.dimen.margin_xx_default), 0)
            size(dp(R.dimen.icon_default), dp(R.dimen.icon_default))
            backgroundResource(icon)
            backgroundTintList(ColorStateList.valueOf(color(R.color.brand_red)))
        }
    }

    private fun itemText(imageId: Int, id: Int, description: Int?) {
        linearLayout {
            orientation(LinearLayout.VERTICAL)
            // -2 is WRAP_CONTENT in both directions, so the block is only as big as its text.
            size(-2, -2)
            toRightOf(imageId)
            centerVertical()
            textView {
                size(-2, -2)
                text(getTitle(id))
                textSize(context.sp(R.dimen.subtitle_text_size))
                Font.fontWeight(context, FontWeight.W500)
                textColor(context.color(R.color.font_basic))
            }
            // The second, smaller line appears only for entries given a description string
            // resource.
            if (description != null) {
                textView {
                    size(-2, -2)
                    text(getString(description))
                    textSize(context.sp(R.dimen.body_text_size))
                    Font.fontWeight(context, FontWeight.W400)
                    textColor(context.color(R.color.font_alternate))
                }
            }
        }
    }

    private fun divider(id: Int) {
        imageView {
            alignParentBottom()
            // Hidden only under the inspection entry, the last in the list, so no line trails the
            // menu.
            visibility(id != inspectionItemId)
            size(-1, context.dp(R.dimen.border_one_dip))
            margin(context.dp(R.dimen.margin_xx_default), 0, context.dp(R.dimen.margin_xx_default), 0)
            backgroundResource(R.drawable.performance_divider)
        }
    }

    /**
     * Returns an empty string for an id that is not one of the five entry ids; matched titles have
     * their first character upper-cased.
     */
    fun getTitle(id: Int): String {
        var title = ""
        if (id == requestItemId) title = getString(R.string.request).capitalize()
        else if (id == scopingItemId) title = getString(R.string.scoping).capitalize()
        else if (id == planningItemId) title = getString(R.string.planning).capitalize()
        else if (id == performanceItemId) title = getString(R.string.performance).capitalize()
        else if (id == inspectionItemId) title = getString(R.string.inspection).capitalize()
        return title
    }

    /**
     * Falls back to MainActivity when the id matches none of the five entries.
     */
    fun getActivity(id: Int): Class<out Activity> {
        var activity: Class<out Activity> = MainActivity::class.java
        if (id == requestItemId) activity = RequestsBacklogActivity::class.java
        else if (id == scopingItemId) activity =  ScopesBacklogActivity::class.java
        else if (id == planningItemId) activity =  PlanningAndPerformanceActivity::class.java
        else if (id == performanceItemId) activity =  ProgressesByRequestActivity::class.java
        else if (id == inspectionItemId) activity =  InspectionsBacklogActivity::class.java
        return activity
    }

    /**
     * Must be called before taps can navigate; see the click listener in mainLayoutParams.
     */
    fun activity(activity: WeakReference<ReactiveActivity>){
        this.activity = activity
    }

    /**
     * Passing null removes the callback, so taps then only navigate.
     */
    fun exitCallback(callback: (()->Unit)?){
        exitCallback = callback
    }
}
