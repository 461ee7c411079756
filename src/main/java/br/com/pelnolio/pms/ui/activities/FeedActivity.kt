/*
 * Abstract base for feed-style screens. buildActionBar draws a TopActionBar with the subclass's
 * title, optional subtitle and a search button that calls search(). content() wraps the subclass's
 * mainContent in a MainScreensLayout that also holds the navigation bar and an optional floating
 * button. actionBarsVisibility controls both the top bar and the navigation bar. The onBackPressed
 * flag is set by a back press, cleared by a workflow-menu click, and passed to the layout on every
 * render.
 */
package br.com.pelnolio.pms.ui.activities

import android.view.View

import br.com.pelnolio.pms.R
import br.com.pelnolio.pms.extensions.goToMain
import br.com.pelnolio.pms.ui.MainScreensLayout
import br.com.pelnolio.pms.ui.activities.base.ReactiveActivity
import br.com.pelnolio.pms.ui.components.action_bars.MenuItem
import br.com.pelnolio.pms.ui.components.action_bars.TopActionBar
import br.com.pelnolio.pms.ui.components.navigation_bar.MainNavigationBar
import br.com.pelnolio.pms.ui.components.navigation_bar.MainNavigationBarLayout

import trikita.anvil.Anvil
import trikita.anvil.BaseDSL
import trikita.anvil.DSL

abstract class FeedActivity: ReactiveActivity() {

    /**
     * Null means no floating-button handler is given to the layout. Subclasses override this to
     * supply one.
     */
    protected open var onClickFloatingButton: (() -> Unit)? = null
    var actionBarsVisibility = true
    /**
     * Set to true by a back press and reset to false by a workflow-menu click. content() forwards
     * its current value to MainScreensLayout.
     */
    var onBackPressed = false

    open fun subtitle(): String? = null
    abstract fun title(): String
    abstract fun mainContent()
    abstract fun search()

    /**
     * By default the workflow button is the one highlighted in the navigation bar.
     */
    open fun iconActive(): Int =
            MainNavigationBarLayout.workflowButtonId

    /**
     * While MainNavigationBar.workFlowMenuActive is true, a back press re-renders with the flag
     * set instead of leaving the screen. Otherwise it calls goToMain. The default activity back
     * handling is never invoked here.
     */
    override fun onBackPressed() {
        onBackPressed = true
        if(MainNavigationBar.workFlowMenuActive) {
            layout?.render()
        } else {
            goToMain()
        }
    }

    override fun buildActionBar() {
        DSL.v(TopActionBar::class.java) {
            val bar = Anvil.currentView<View>() as TopActionBar
            bar.dividerVisibility(false)
            bar.title(title())
            bar.subtitle(subtitle())
            BaseDSL.visibility(actionBarsVisibility)
            bar.rightMenuItem(
                    MenuItem(
                            icon = R.drawable.ic_search_icon_24,
                            callback = {
                                search()
                    }))
        }
    }


    override fun content() {
        DSL.v(MainScreensLayout::class.java) {
            val screensLayout = Anvil.currentView<View>() as MainScreensLayout
            screensLayout.activity(this@FeedActivity)
            screensLayout.mainContent {
                mainContent()
            }
            screensLayout.iconActive(iconActive())
            // The handler is passed only when a subclass has set one, so a null value leaves the
            // layout's floating button unconfigured.
            onClickFloatingButton?.let {
                screensLayout.onClickFloatingButton(it)
            }
            screensLayout.onBackPressed(onBackPressed)
            screensLayout.navigationBarVisible(actionBarsVisibility)
            // Clearing the flag before re-rendering tells the layout that this render comes from
            // the menu rather than from a back press.
            screensLayout.onClickWorkflowMenu {
                onBackPressed = false
                layout?.render()
            }
            screensLayout.renderIfChanged()
        }
    }
}
