/*
 * Abstract Anvil component for a panel with rounded top corners that switches between a collapsed
 * and an expanded state. A private `expanded` flag decides which of the two top bars is visible
 * and which background tint is used. Tapping the drag handle expands the panel and the down arrow
 * collapses it; both paths then call `onClickDrawer`. Each `view()` pass tints the background,
 * draws both bars and then calls the subclass's `renderContent`. Subclasses supply `title` and may
 * override the right menu icon and its visibility.
 */
package br.com.pelnolio.pms.ui.components.drawer

import android.content.Context
import android.content.res.ColorStateList
import android.view.View
import android.widget.LinearLayout

import br.com.pelnolio.pms.R
import br.com.pelnolio.pms.extensions.color
import br.com.pelnolio.pms.extensions.dp
import br.com.pelnolio.pms.extensions.sp
import br.com.pelnolio.pms.ui.components.action_bars.MenuItem
import br.com.pelnolio.pms.ui.components.action_bars.TopActionBar
import br.com.pelnolio.pms.ui.components.anvil.LinearLayoutComponent
import br.com.pelnolio.pms.utils.Font
import br.com.pelnolio.pms.utils.FontWeight

import trikita.anvil.Anvil
import trikita.anvil.DSL.*

abstract class Drawer(context: Context) : LinearLayoutComponent(context) {
    companion object {
        /**
         * These ids are generated once and shared by every Drawer instance, so relative-layout
         * rules such as `below(drawerId)` can point at sibling views.
         */
        val topBarId = View.generateViewId()
        val retractedTopBarId = View.generateViewId()
        val drawerId = View.generateViewId()
        val titleId = View.generateViewId()
    }

    // Starts collapsed, and is read on every render for the tint and the visibility of both bars.
    private var expanded = false

    // Called after either toggle, by which time `expanded` already holds the new state.
    var onClickDrawer: (() -> Unit)? = null
    internal var onClickRightIcon: (() -> Unit)? = null


    // `default` labels the collapsed bar and `expanded` titles the top action bar.
    abstract val title: DrawerTitle

    override fun view() {
        orientation(LinearLayout.VERTICAL)

        backgroundResource(R.drawable.background_top_corners)

        if (!expanded) {
            backgroundTintList(ColorStateList.valueOf(context.color(R.color.background_primary)))
        } else {
            backgroundTintList(ColorStateList.valueOf(context.color(R.color.background_dark)))
        }

        // Content comes after the bars, so in this vertical layout it sits below whichever bar is
        // visible.
        renderTopSection()
        renderContent()
    }

    private fun renderTopSection() {
        renderRetractedBar()
        renderExpandedBar()
    }

    // Collapsed state: drag handle plus title, hidden once the drawer is expanded.
    private fun renderRetractedBar() {
        relativeLayout {
            id(retractedTopBarId)
            size(MATCH, WRAP)
            alignParentTop()

            padding(
                context.dp(R.dimen.padding_medium),
                context.dp(R.dimen.padding_default)
            )

            // This is the inverse of the expanded bar's `visibility(expanded)`, so only one bar
            // shows at a time.
            visibility(!expanded)

            renderDrawerHandle()
            renderTitle()
        }
    }

    private fun renderDrawerHandle() {
        relativeLayout {
            id(drawerId)
            size(MATCH, WRAP)
            alignParentTop()
            padding(0, context.dp(R.dimen.padding_default))

            view {
                size(context.dp(R.dimen.drawer_width), context.dp(R.dimen.drawer_height))
                backgroundResource(R.drawable.background_cornered_14dp)
                backgroundTintList(ColorStateList.valueOf(context.color(R.color.icon_drag)))
                centerHorizontal()
                margin(context.dp(R.dimen.margin_small))
            }

            // `init` attaches the listener once when the view is created, not on every render. The
            // listener reads state only when it is clicked.
            init {
                Anvil.currentView<View>().setOnClickListener {
                    expanded(true)
                    onClickDrawer?.invoke()
                }
            }
        }
    }

    private fun renderTitle() {
        textView {
            id(titleId)
            size(WRAP, WRAP)
            alignParentStart()
            below(drawerId)

            text(title.default)

            textSize(context.sp(R.dimen.subheading_text_size))
            textColor(context.color(R.color.font_basic))

            Font.fontWeight(context, FontWeight.W500)
        }
    }

    // The result of `change` is stored in `expanded`, then `renderIfChanged` redraws the bars and
    // tint from the new value.
    internal fun expanded(expanded: Boolean) {
        this.expanded = change(this.expanded, expanded)
        renderIfChanged()
    }

    fun onClickDrawer(callback: () -> Unit) {
        this.onClickDrawer = callback
    }

    fun onClickRightIconCallback(callback: () -> Unit) {
        this.onClickRightIcon = callback
    }

    private fun renderExpandedBar() {
        v(TopActionBar::class.java) {
            val bar = Anvil.currentView<TopActionBar>()
            id(topBarId)
            alignParentTop()

            bar.style(bar.blackBarStyle())

            bar.title(title.expanded)
            visibility(expanded)

            bar.left(R.drawable.ic_arrow_downward_white) {
                expanded(false)
                onClickDrawer?.invoke()
            }

            // `rightIcon()` and `rightOptionVisibility()` are evaluated on each render, so
            // overrides that depend on current state are picked up.
            bar.rightMenuItem(
                MenuItem(
                    icon = rightIcon(),
                    visibility = rightOptionVisibility(),
                    callback = {
                        onClickRightIcon?.invoke()
                    }
                )
            )

            // The bar's properties are set first, and the bar is then rendered explicitly.
            bar.render()
        }

    }

    // Drawn after the top section on every `view()` pass.
    abstract fun renderContent()

    // Subclasses may replace this default icon for the right menu item.
    protected open fun rightIcon() = R.drawable.ic_more_vert_black_24dp
    open fun rightOptionVisibility() = true
}
