/*
 * Draws a three-item navigation bar with Anvil, laid out horizontally as workflow, overview and
 * datasheet buttons. The host sets the activity reference, the workflow callback and the active
 * item through the public setters, typically inside the mainNavigationBarLayout block. view() then
 * builds each item through renderItem, choosing the drawable and icon size by comparing the item's
 * id with iconActive. The enable flag is shared by every click listener and is read at click time,
 * so a tap does nothing while the bar is disabled.
 */
package br.com.pelnolio.pms.ui.components.navigation_bar

import android.content.Context
import android.view.Gravity
import android.view.View
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT
import android.widget.LinearLayout
import androidx.core.view.ViewCompat
import br.com.pelnolio.pms.R
import br.com.pelnolio.pms.extensions.color
import br.com.pelnolio.pms.extensions.dp
import br.com.pelnolio.pms.extensions.goToMain
import br.com.pelnolio.pms.extensions.open
import br.com.pelnolio.pms.extensions.sp
import br.com.pelnolio.pms.ui.activities.MainActivity
import br.com.pelnolio.pms.ui.activities.base.ReactiveActivity
import br.com.pelnolio.pms.ui.activities.datasheets.DatasheetsCategoryActivity
import br.com.pelnolio.pms.ui.components.anvil.LinearLayoutComponent
import br.com.pelnolio.pms.ui.components.views.columns.highOrderComponent
import java.lang.ref.WeakReference
import trikita.anvil.Anvil
import trikita.anvil.BaseDSL.*
import trikita.anvil.DSL
import trikita.anvil.DSL.*

class MainNavigationBarLayout(context: Context) : LinearLayoutComponent(context) {

    companion object {
        /**
         * The ids are generated once, in the companion, and shared by every instance. They serve
         * both as view ids and as keys that select the active item and its layout params.
         */
        val workflowButtonId = ViewCompat.generateViewId()
        val overviewButtonId = ViewCompat.generateViewId()
        val datasheetButtonId = ViewCompat.generateViewId()
    }

    private var activity: WeakReference<ReactiveActivity>? = null
    var onClickWorkflowButton: (() -> Unit)? = null
    // Defaults to the overview item, so that item is highlighted until iconActive() is called.
    private var iconActive: Int = overviewButtonId
    private var enable = true

    override fun view() {
        // Until activity() has been called with a reference that is still alive, view() adds no
        // children and the bar stays empty.
        val activity = this.activity?.get() ?: return
        orientation(LinearLayout.VERTICAL)
        backgroundColor(context.color(R.color.background_primary))
        linearLayout {
            size(MATCH_PARENT, WRAP_CONTENT)
            orientation(LinearLayout.HORIZONTAL)
            padding(context.dp(R.dimen.padding_xx_default))

            renderWorkflowIcon()
            renderOverviewIcon(activity)
            renderDatasheetIcon(activity)
        }
    }

    private fun renderWorkflowIcon() {
        val active = this.iconActive == workflowButtonId
        val icon = if (active) R.drawable.ic_circle_linear_swap else R.drawable.ic_swap_calls_grey_24dp
        val title = context.getString(R.string.workflow)
        this.renderItem(icon, title, workflowButtonId, active) {
            this.onClickWorkflowButton?.invoke()
        }
    }

    private fun renderOverviewIcon(activity: ReactiveActivity) {
        val active = this.iconActive == overviewButtonId
        val icon = if (active) R.drawable.ic_circle_home else R.drawable.ic_home
        val title = context.getString(R.string.overview)
        this.renderItem(icon, title, overviewButtonId, active) {
            // Tapping overview while MainActivity is already showing does nothing, so the current
            // screen is not opened again.
            if (activity.javaClass != MainActivity::class.java) context.goToMain()
        }
    }

    private fun renderDatasheetIcon(activity: ReactiveActivity) {
        val active = this.iconActive == datasheetButtonId
        val icon = if (active) R.drawable.ic_circle_storage else R.drawable.ic_storage
        val title = context.getString(R.string.datasheet)
        this.renderItem(icon, title, datasheetButtonId, active) {
            // The same guard applies here: the datasheet screen is opened only from a different
            // activity.
            if (activity.javaClass != DatasheetsCategoryActivity::class.java) context.open(activity, DatasheetsCategoryActivity::class.java)
        }
    }

    private fun renderItem(resource: Int, title: String, id: Int, active: Boolean, callback: (() -> Unit)? = null) {
        linearLayout {
            DSL.id(id)
            orientation(LinearLayout.VERTICAL)
            // A zero width lets the weights from setParamsByType split the row. With 0.4/0.2/0.4,
            // each outer item gets 40% of the space and the center item 20%, before margins.
            size(0, WRAP_CONTENT)
            setParamsByType(id)
            gravity(Gravity.CENTER)

            this@MainNavigationBarLayout.itemImage(active, resource)
            this@MainNavigationBarLayout.itemTitle(title)

            // Anvil runs init only when the view is first created, so the listener is attached
            // once. Because enable is checked inside the listener, later changes to it still take
            // effect.
            init {
                // Clicks are ignored while the bar is disabled
                Anvil.currentView<View>().setOnClickListener {
                    if (enable) callback?.invoke()
                }
            }
        }
    }

    private fun itemImage(active: Boolean, resource: Int) {
        linearLayout {
            orientation(LinearLayout.VERTICAL)
            size(context.dp(R.dimen.icon_medium), context.dp(R.dimen.icon_medium))
            imageView {
                // Both states share the same icon_medium container. Only the active icon fills it;
                // the inactive one uses the smaller icon_default size.
                if (active) size(context.dp(R.dimen.icon_medium), context.dp(R.dimen.icon_medium))
                else size(context.dp(R.dimen.icon_default), context.dp(R.dimen.icon_default))
                backgroundResource(resource)
            }
        }
    }

    private fun itemTitle(title: String) {
        textView {
            size(WRAP_CONTENT, WRAP_CONTENT)
            gravity(Gravity.CENTER)
            text(title)
            textColor(context.color(R.color.font_more_details))
            textSize(context.sp(R.dimen.subheading_text_size))
        }
    }

    private fun setParamsByType(id: Int) {
        if (id == workflowButtonId) {
            // The outer items lean toward the center, right-aligned here and left-aligned for
            // datasheet, with a large margin on the bar's outer edges.
            gravity(Gravity.RIGHT)
            weight(0.4f)
            margin(context.dp(R.dimen.margin_large), 0 , 0, 0)
        } else if (id == overviewButtonId) {
            gravity(Gravity.CENTER)
            weight(0.2f)
        } else if (id == datasheetButtonId){
            gravity(Gravity.LEFT)
            weight(0.4f)
            margin(0, 0 , context.dp(R.dimen.margin_large), 0)
        }
    }

    fun activity(activity: WeakReference<ReactiveActivity>) {
        this.activity = activity
    }

    fun onClickWorkflowButton(callback: () -> Unit) {
        this.onClickWorkflowButton = callback
    }

    fun iconActive(iconActive: Int) {
        this.iconActive = iconActive
    }

    fun enable(enable: Boolean) {
        // Returns early when the value is unchanged, which avoids a redundant render().
        if (this.enable == enable) return
        this.enable = enable
        render()
    }
}

fun mainNavigationBarLayout(func: MainNavigationBarLayout.() -> Unit) {
    // The configuration block is wrapped by highOrderComponent and handed to Anvil's v() together
    // with the component class.
    v(MainNavigationBarLayout::class.java, highOrderComponent(func))
}
