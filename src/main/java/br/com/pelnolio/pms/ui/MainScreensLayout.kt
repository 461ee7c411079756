/*
 * Builds the main screen: caller-supplied content fills the screen, a translucent overlay dims it
 * while the workflow menu is open, an optional floating add button sits above the navigation bar,
 * and a MainNavigationBar is added last. The public setters store configuration in private fields.
 * mainContent and the three boolean setters also set hasChanged, and the boolean setters do so
 * only when the value actually changes. view() reads these fields on every render and draws
 * nothing until both mainContent and a still-live activity are available. The open state of the
 * workflow menu is tracked through the navigation bar's callbacks.
 */
package br.com.pelnolio.pms.ui

import android.content.Context
import android.view.View
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import br.com.pelnolio.pms.R
import br.com.pelnolio.pms.extensions.color
import br.com.pelnolio.pms.extensions.dp
import br.com.pelnolio.pms.ui.activities.base.ReactiveActivity
import br.com.pelnolio.pms.ui.components.anvil.RelativeLayoutComponent
import br.com.pelnolio.pms.ui.components.navigation_bar.MainNavigationBar
import br.com.pelnolio.pms.ui.components.navigation_bar.MainNavigationBarLayout
import java.lang.ref.WeakReference
import trikita.anvil.Anvil.Renderable
import trikita.anvil.Anvil.currentView
import trikita.anvil.BaseDSL.above
import trikita.anvil.BaseDSL.alignParentRight
import trikita.anvil.BaseDSL.centerVertical
import trikita.anvil.BaseDSL.init
import trikita.anvil.BaseDSL.margin
import trikita.anvil.DSL.*

class MainScreensLayout(context: Context) : RelativeLayoutComponent(context) {
    companion object {
        /**
         * Created once for the class, so every instance gives its floating button the same id.
         */
        val addFloatingButtonId: Int = View.generateViewId()
    }

    private var onClickFloatingButton: (() -> Unit)? = null

    private var onClickWorkflowMenu: (() -> Unit)? = null

    // Held weakly so this layout does not keep the activity alive. If the activity has been
    // collected, view() returns before drawing anything.
    private var activity: WeakReference<ReactiveActivity>? = null

    private var mainContent: (() -> Unit)? = null

    // Set when the workflow menu is opened and cleared when an option is selected or a back press
    // is handled. It drives the overlay's visibility.
    private var workFlowMenuActive = false

    private var onBackPressed = false

    private var iconActive: Int = MainNavigationBarLayout.workflowButtonId

    private var navigationBarVisible = true

    private var isEnable = true

    override fun view() {
        // Without content or a live activity the component renders nothing at all, not even its
        // own size.
        val mainContent = this.mainContent ?: return

        val activity = this.activity?.get() ?: return

        size(MATCH_PARENT, MATCH_PARENT)

        mainContent()

        // Dims the content behind the open workflow menu
        view {
            size(MATCH_PARENT, MATCH_PARENT)

            backgroundColor(color(context, R.color.background_black_translucid))

            // Example: with the menu open and no back press pending, the overlay shows. With a
            // back press pending, it hides on this same pass.
            visibility(!onBackPressed && workFlowMenuActive)

            above(MainNavigationBar.mainNavigationBarId)
        }

        // The floating button is added only after a click callback has been supplied.
        if (onClickFloatingButton != null) {
            renderFloatingButton()
        }

        renderNavigationBar(activity)
    }

    private fun renderFloatingButton() {
        imageView {
            id(addFloatingButtonId)

            margin(
                    0,
                    0,
                    dp(context, R.dimen.margin_medium),
                    dp(context, R.dimen.margin_medium))

            size(dp(context, R.dimen.floating_button_size), dp(context, R.dimen.floating_button_size))

            // Shown and hidden together with the navigation bar.
            visibility(navigationBarVisible)

            backgroundResource(R.drawable.ic_add_circle_feed)

            above(MainNavigationBar.mainNavigationBarId)
            centerVertical()
            alignParentRight()
            // The listener reads onClickFloatingButton at click time, so a callback replaced later
            // still takes effect.
            init {
                currentView<View>().setOnClickListener {
                    onClickFloatingButton?.invoke()
                }
            }

        }
    }

    fun activity(activity: ReactiveActivity) {
        this.activity = WeakReference(activity)
    }

    fun mainContent(mainContent: () -> Unit) {
        this.mainContent = mainContent

        hasChanged = true
    }

    fun iconActive(iconActive: Int) {
        this.iconActive = iconActive
    }

    fun onClickFloatingButton(callback: () -> Unit) {
        this.onClickFloatingButton = callback
    }

    fun onClickWorkflowMenu(callback: () -> Unit) {
        this.onClickWorkflowMenu = callback
    }

    fun onBackPressed(onBackPressed: Boolean) {
        // An unchanged value returns early, so repeated calls do not trigger another render.
        if (this.onBackPressed == onBackPressed) {
            return
        }

        this.onBackPressed = onBackPressed

        hasChanged = true
    }

    fun navigationBarVisible(visible: Boolean) {
        if (this.navigationBarVisible == visible) {
            return
        }

        this.navigationBarVisible = visible

        hasChanged = true
    }

    fun enable(isEnable: Boolean) {
        if (this.isEnable == isEnable) {
            return
        }

        this.isEnable = isEnable

        hasChanged = true
    }

    private fun renderNavigationBar(activity: ReactiveActivity) {
        v(MainNavigationBar::class.java, Renderable {
            (currentView() as MainNavigationBar).apply {
                activity(activity)

                // A back press while the menu is open clears both flags during the bar's render
                // and sends the bar back to its main menu state.
                if (onBackPressed && workFlowMenuActive) {
                    onBackPressed = false

                    workFlowMenuActive = false

                    setMainMenuState()
                }

                visibility(navigationBarVisible)

                iconActive(iconActive)

                enable(isEnable)

                // Marks the menu as open before forwarding to the caller's callback.
                onClickWorkflowMenu {
                    workFlowMenuActive = true

                    onClickWorkflowMenu?.invoke()
                }

                renderIfChanged()

                // Selecting an option closes the menu and calls the same caller callback used for
                // opening it, so that callback fires on both transitions.
                onSelectOptionMenu {
                    workFlowMenuActive = false

                    onClickWorkflowMenu?.invoke()
                }
            }
        })
    }
}
