/*
 * Defines an abstract multi-step form. Subclasses supply the steps, each step's body and the test
 * for enough loaded data. view() builds the steps once data is ready and no fetch is running. It
 * then draws a top bar, the current step's body, a footer button and a loading overlay. Back and
 * next move the shared Selector, reset nextStepEnabled, scroll the body to the top and re-render.
 * Store updates to isFetching drive the loading overlay. Closing and saving go through a weakly
 * held activity.
 */
package br.com.pelnolio.pms.ui.components.base

import android.content.Context
import android.widget.LinearLayout
import android.widget.ScrollView
import br.com.pelnolio.pms.DpmsApplication
import br.com.pelnolio.pms.R
import br.com.pelnolio.pms.extensions.dp
import br.com.pelnolio.pms.models.extensions.Selector
import br.com.pelnolio.pms.ui.activities.base.ReactiveActivity
import br.com.pelnolio.pms.ui.activities.base.StateActivity
import br.com.pelnolio.pms.ui.components.ActionButtonComponent
import br.com.pelnolio.pms.ui.components.LoadingLayout
import br.com.pelnolio.pms.ui.components.MenuPickItem
import br.com.pelnolio.pms.ui.components.action_bars.StepBar
import br.com.pelnolio.pms.ui.components.anvil.ReactiveRelativeComponent
import br.com.pelnolio.pms.ui.extensions.getString
import com.pelnolio.pms.sync.models.AppState
import java.lang.ref.WeakReference
import trikita.anvil.Anvil
import trikita.anvil.BaseDSL
import trikita.anvil.DSL

abstract class BaseStep(context: Context):
    ReactiveRelativeComponent(context) {

    /**
     * view() calls buildSteps only while this is null, and draws nothing until it holds a current
     * step.
     */
    var steps: Selector<Step>? = null

    private var sectionOptions: MutableList<MenuPickItem> = mutableListOf()

    /**
     * Held weakly, so save() and close() do nothing once the activity has been collected or was
     * never set.
     */
    protected var activity: WeakReference<ReactiveActivity>? = null

    protected var topBarTitle: String? = null

    /**
     * Starts true, so steps are not built until a state change or fetchLoading(false) clears it.
     */
    protected open var fetchLoading = true

    /**
     * Controls the footer button's visibility, and back and next set it to their nextStepEnable
     * argument.
     */
    open var nextStepEnabled = false

    var bodyScrollView: ScrollView? = null

    override fun view() {
        DSL.size(DSL.MATCH, DSL.MATCH)

        // All three checks must pass, so a fetch still in progress delays building even when
        // minimum data exists.
        if (isMinDataLoaded() && steps == null && !fetchLoading) {
            buildSteps()
        }

        steps?.let { selector ->
            selector.current()?.let { current ->
                render {
                    DSL.linearLayout {
                        DSL.orientation(LinearLayout.VERTICAL)
                        buildTopBar(selector)
                        buildBody(current)
                    }
                    // The footer sits outside the vertical layout, where its alignParentBottom
                    // call places it.
                    buildFooter(selector)
                }
                // The overlay is declared on every pass, and only its visibility follows
                // fetchLoading.
                buildLoading()
            }
        }
    }

    private fun buildLoading() {
        DSL.v(LoadingLayout::class.java, object : Anvil.Renderable {
            override fun view() {
                (Anvil.currentView<LoadingLayout>() as LoadingLayout).apply {
                    message(context.getString(R.string.wait_load))
                    DSL.visibility(fetchLoading)
                }.view()
            }
        })
    }

    abstract fun buildSteps(state: AppState = DpmsApplication.redukt.state)

    open fun buildTopBar(steps: Selector<Step>) {
        // Options are rebuilt first so the StepBar below reads the current section list.
        buildSectionOptions(steps)
        DSL.v(StepBar::class.java, object: Anvil.Renderable {
            override fun view() {
                (Anvil.currentView<StepBar>() as StepBar).apply {
                    title(topBarTitle)
                    left(R.drawable.ic_arrow_back_24) {
                        onClickBack(steps)
                    }
                    right(R.drawable.ic_clear) {
                        close()
                    }
                    // False unless a subclass overrides isStepBarClickable.
                    clickableBadge(this@BaseStep.isStepBarClickable())
                    options(sectionOptions)
                    badgeCallback {
                        // Option ids are item indices plus one, so id 3 selects items[2].
                        steps.goTo(steps.items[it.id - 1])
                        scrollToTop()
                        this@BaseStep.render()
                    }
                }.renderIfChanged()
            }
        })
    }

    open fun buildFooter(steps: Selector<Step>) {
        DSL.v(ActionButtonComponent::class.java, object: Anvil.Renderable {
            override fun view() {
                (Anvil.currentView<ActionButtonComponent>() as ActionButtonComponent).apply {
                    BaseDSL.margin(
                        context.dp(R.dimen.margin_default),
                        context.dp(R.dimen.margin_medium)
                    )
                    BaseDSL.alignParentBottom()
                    // Shows "Next: " with the following step's label, or the save text when next()
                    // is null.
                    label(steps.next()?.label?.let {
                        "${getString(R.string.next)}: $it"
                    } ?: getString(R.string.save))
                    // The done icon appears only on the last step.
                    icon(if (steps.isLast()) R.drawable.ic_done_white_24 else null)
                    DSL.visibility(this@BaseStep.nextStepEnabled)
                    onButtonClick {
                        onClickNext(steps)
                    }
                }
            }
        })
    }

    abstract fun buildBody(current: Step)

    abstract fun isMinDataLoaded(): Boolean

    open fun isStepBarClickable(): Boolean = false

    private fun buildSectionOptions(steps: Selector<Step>) {
        sectionOptions = mutableListOf()
        steps.items.forEachIndexed { index, step ->
            if (step.type == StepType.SECTION) {
                // Only SECTION steps get an option. A section at index 0 gets id 1 and is flagged
                // when it equals the current step.
                sectionOptions.add(MenuPickItem(index + 1, step.label, index + 1, step == steps.current()))
            }
        }
    }

    open fun onClickBack(steps: Selector<Step>, nextStepEnable: Boolean = false) {
        // Moves the steps field, not the parameter. It closes when already at the first step or
        // when no selector exists.
        this@BaseStep.steps?.let { selector ->
            if (!selector.isBegin()) {
                this@BaseStep.steps?.backward()
                nextStepEnabled = nextStepEnable
                scrollToTop()
                render()
            } else {
                close()
            }
        } ?: close()
    }

    open fun onClickNext(steps: Selector<Step>, nextStepEnable: Boolean = false) {
        // On the last step, next saves instead of advancing.
        if (!steps.isLast()) {
            steps.forward()
            nextStepEnabled = nextStepEnable
            scrollToTop()
            render()
        } else {
            save()
        }
    }

    fun allowNextStep() {
        // Renders only when the flag actually flips, so repeated calls cost nothing.
        if (!nextStepEnabled) {
            nextStepEnabled = true
            render()
        }
    }

    open fun save() {
        // The default save leaves the screen the same way close() does.
        activity?.get()?.onBackPressed()
    }

    override fun close() {
        activity?.get()?.onBackPressed()
    }

    /**
     * Only a change in isFetching reaches onChanged.
     */
    override fun hasChanged(newState: AppState, oldState: AppState) =
        newState.isFetching != oldState.isFetching

    override fun onChanged(state: AppState) {
        // Mirrors the store's isFetching into the overlay flag and then renders if anything
        // changed.
        fetchLoading = change(fetchLoading, state.isFetching)
        renderIfChanged()
    }

    override fun onWindowFocusChanged(hasWindowFocus: Boolean) {
        // Both gaining and losing focus call setState().
        setState()
    }

    fun activity(activity: StateActivity) {
        this.activity = WeakReference(activity)
    }

    fun topBarTitle(topBarTitle: String) {
        this.topBarTitle = change(this.topBarTitle, topBarTitle)
    }

    fun fetchLoading(newValue: Boolean) {
        fetchLoading = change(fetchLoading, newValue)
    }

    internal fun scrollToTop() {
        // Does nothing until attachScrollView has supplied a view.
        bodyScrollView?.scrollTo(0, 0)
    }

    fun attachScrollView(view: ScrollView) {
        bodyScrollView = view
    }

}
