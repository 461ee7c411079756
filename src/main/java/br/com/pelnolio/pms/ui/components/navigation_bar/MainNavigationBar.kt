/*
 * Bottom navigation container that switches between two children, the main bar layout and a
 * workflow menu, based on the mainBottomMenuVisibility flag. Tapping the workflow button in the
 * layout switches to the menu state and then runs the caller's onClickWorkflowMenu callback. The
 * menu's exit callback switches back and then runs onSelectOptionMenu. Setters mark a change only
 * when the value differs, and each render pushes the stored activity, enable flag and active icon
 * down to the children. The companion's workFlowMenuActive mirrors the current state for code
 * outside the instance.
 */
package br.com.pelnolio.pms.ui.components.navigation_bar

import android.content.Context
import android.widget.RelativeLayout
import br.com.pelnolio.pms.ui.activities.base.ReactiveActivity
import br.com.pelnolio.pms.ui.components.anvil.RelativeLayoutComponent
import java.lang.ref.WeakReference
import trikita.anvil.Anvil
import trikita.anvil.BaseDSL.MATCH_PARENT
import trikita.anvil.BaseDSL.WRAP_CONTENT
import trikita.anvil.BaseDSL.alignParentBottom
import trikita.anvil.BaseDSL.size
import trikita.anvil.DSL.id
import trikita.anvil.DSL.v
import trikita.anvil.DSL.visibility

class MainNavigationBar(context: Context) : RelativeLayoutComponent(context) {

    /**
     * Held weakly so the bar keeps no strong reference to the activity; it is forwarded to the
     * children only after activity() has been called.
     */
    private var activity: WeakReference<ReactiveActivity>? = null

    /**
     * True shows the main layout and hides the workflow menu; false reverses both, because the two
     * visibility calls use opposite values.
     */
    private var mainBottomMenuVisibility = true

    private var onClickWorkflowMenu: (() -> Unit)? = null

    private var onSelectOptionMenu: (() -> Unit)? = null

    /**
     * Starts on the workflow button's id; iconActive() replaces it and the layout receives the
     * value on each render.
     */
    private var iconActive = MainNavigationBarLayout.workflowButtonId

    private var enable = true

    override fun view() {
        id(mainNavigationBarId)
        size(MATCH_PARENT, WRAP_CONTENT)
        alignParentBottom()

        v(MainNavigationBarLayout::class.java) {
            val layout = Anvil.currentView<MainNavigationBarLayout>()
            id(mainNavigationBarLayoutId)
            size(MATCH_PARENT, WRAP_CONTENT)
            visibility(mainBottomMenuVisibility)

            activity?.let { layout.activity(it) }

            // The state switches before the external callback runs, so that callback already sees
            // workFlowMenuActive as true.
            layout.onClickWorkflowButton {
                setWorkflowMenuState()
                onClickWorkflowMenu?.invoke()
            }

            layout.enable(enable)

            layout.iconActive(iconActive)
            // Called after the enable flag and icon are pushed, so the layout's redraw check uses
            // the new values.
            layout.renderIfChanged()
        }

        v(WorkflowMenu::class.java) {
            val menu = Anvil.currentView<WorkflowMenu>()
            id(workflowMenuId)
            size(MATCH_PARENT, WRAP_CONTENT)
            visibility(!mainBottomMenuVisibility)

            activity?.let { menu.activity(it) }

            menu.exitCallback {
                setMainMenuState()
                onSelectOptionMenu?.invoke()
            }

        }
    }

    companion object {
        val mainNavigationBarId = RelativeLayout.generateViewId()
        val mainNavigationBarLayoutId = RelativeLayout.generateViewId()
        val workflowMenuId = RelativeLayout.generateViewId()

        /**
         * Shared by all instances because it lives in the companion object; only
         * setWorkflowMenuState and setMainMenuState write it.
         */
        var workFlowMenuActive = false
            private set
    }

    fun setWorkflowMenuState() {
        mainBottomMenuVisibility = false
        workFlowMenuActive = true
        setHasChanged(true)
    }

    fun setMainMenuState() {
        mainBottomMenuVisibility = true
        workFlowMenuActive = false
        setHasChanged(true)
    }

    /**
     * Passing the value already stored returns early without marking a change; for example, the
     * same id passed twice triggers only one change.
     */
    fun iconActive(iconActive: Int) {
        if (this.iconActive == iconActive) {
            return
        }
        this.iconActive = iconActive
        setHasChanged(true)
    }

    fun activity(activity: ReactiveActivity) {
        this.activity = WeakReference(activity)
    }

    fun enable(enable: Boolean) {
        if (this.enable == enable) {
            return
        }
        this.enable = enable
        setHasChanged(true)
    }

    fun onClickWorkflowMenu(onClickWorkflowMenu: (() -> Unit)) {
        this.onClickWorkflowMenu = onClickWorkflowMenu
    }

    /**
     * Takes a nullable callback, so passing null clears it, unlike onClickWorkflowMenu, which
     * requires a lambda.
     */
    fun onSelectOptionMenu(callback: (() -> Unit)?) {
        this.onSelectOptionMenu = callback
    }
}
