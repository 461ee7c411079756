/*
 * Base screen that wraps a subclass's main content in MainScreensLayout, passing it the active
 * icon, an optional floating-button handler, the back-press flag and an enabled flag. isEnabled
 * derives that flag from AppState and re-renders only when it may have changed. Back presses
 * either re-render while the workflow menu is active or send the task to the background.
 */
package br.com.pelnolio.pms.ui.activities.base

import android.view.View
import br.com.pelnolio.pms.R
import br.com.pelnolio.pms.extensions.color
import br.com.pelnolio.pms.ui.MainScreensLayout
import br.com.pelnolio.pms.ui.components.navigation_bar.MainNavigationBar
import com.pelnolio.pms.sync.models.AppState
import trikita.anvil.Anvil
import trikita.anvil.DSL

abstract class NavigationActivity : StateActivity() {

    var isEnable = false
        protected set

    protected open var onClickFloatingButton: (() -> Unit)? = null

    var onBackPressed = false

    abstract fun iconActive(): Int

    abstract fun mainContent()

    override fun content() {
        DSL.backgroundColor(color(R.color.background_primary))

        DSL.v(MainScreensLayout::class.java) {
            (Anvil.currentView<View>() as MainScreensLayout).also {
                it.activity(this@NavigationActivity)
                it.mainContent { mainContent() }
                it.iconActive(iconActive())
                // The floating-button handler is passed only when a subclass has set one.
                if (onClickFloatingButton != null)
                    it.onClickFloatingButton(onClickFloatingButton!!)
                it.onBackPressed(onBackPressed)
                // Opening the workflow menu clears the back-press flag and re-renders, so the
                // layout receives false again.
                it.onClickWorkflowMenu {
                    onBackPressed = false
                    layout?.render()
                }
                it.enable(isEnable)
                it.renderIfChanged()
            }
        }
    }

    override fun onBackPressed() {
        onBackPressed = true

        // Otherwise moveTaskToBack(true) keeps the activity alive instead of finishing it.
        if (MainNavigationBar.workFlowMenuActive)
            layout?.render()
        else
            moveTaskToBack(true)
    }

    // Enabled only while the state has started and no sync is running
    protected fun isEnabled(state: AppState) {
        // This parses as (isEnable == !isSync) && stateStarted, so it returns early only after the
        // state has started. For example, started, not syncing and already enabled skips the
        // re-render.
        if (isEnable == !state.isSync && state.stateStarted)
            return

        isEnable = if (state.isSync || !state.stateStarted) false else true
        layout?.render()
    }

}
