/*
 * Shows an editable record as a step-by-step form with a top step bar, a scrolling body and a
 * bottom action button. view() first builds the step list from the store's form state for the
 * record's template: an optional general step, one step per section, then a review step. It then
 * draws the bar, the body and the footer from that list. The back, next and badge handlers move
 * the shared step selector, scroll the body to the top and re-render. Store updates reach
 * onChanged, which repopulates the record and refreshes the bar's badges. Both flexible() and
 * activity() must be called beforehand, or view() and the section rendering return early.
 */
package br.com.pelnolio.pms.ui.components

import android.content.Context
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.widget.LinearLayout
import android.widget.ScrollView
import br.com.pelnolio.pms.DpmsApplication
import br.com.pelnolio.pms.R
import br.com.pelnolio.pms.actions.ActionCreator
import br.com.pelnolio.pms.extensions.color
import br.com.pelnolio.pms.extensions.dp
import br.com.pelnolio.pms.models.extensions.Selector
import br.com.pelnolio.pms.models.extensions.at
import br.com.pelnolio.pms.models.populator.Populator
import br.com.pelnolio.pms.ui.activities.base.ReactiveActivity
import br.com.pelnolio.pms.ui.activities.base.StateActivity
import br.com.pelnolio.pms.ui.components.action_bars.StepBar
import br.com.pelnolio.pms.ui.components.anvil.ReactiveRelativeComponent
import br.com.pelnolio.pms.ui.components.base.Step
import br.com.pelnolio.pms.ui.components.base.StepType
import br.com.pelnolio.pms.ui.components.views.sections.EavSectionComponent
import br.com.pelnolio.pms.ui.extensions.getString
import com.pelnolio.pms.sync.models.AppState
import com.pelnolio.pms.sync.models.EavSection
import com.pelnolio.pms.sync.models.base.FlexibleEditable
import java.lang.ref.WeakReference
import trikita.anvil.Anvil
import trikita.anvil.BaseDSL
import trikita.anvil.DSL

abstract class FormComponent<F : FlexibleEditable>(context: Context) : ReactiveRelativeComponent(context) {

    /**
     * Filled by buildSections inside BaseDSL.init. While it is null, view() draws nothing further,
     * and current(), firstStep() and lastStep() fall back to null or false.
     */
    private var steps: Selector<Step>? = null
    open var flexibleName: String? = null
    var flexible: F? = null

    private var sectionOptions: List<MenuPickItem> = listOf()

    /**
     * Held weakly, so each use goes through get() and does nothing once the activity has been
     * collected.
     */
    var activity: WeakReference<ReactiveActivity>? = null
    private var bodyScrollView: ScrollView? = null
    /**
     * When false, no general_info step is added and the form starts on the first section.
     */
    open val firstStepAllowed: Boolean = true

    fun activity(activity: StateActivity) {
        this.activity = WeakReference(activity)
    }

    @Suppress("UNCHECKED_CAST")
    fun flexible(flexible: F) {
        // The record is populated against the current store state before it is kept, and the
        // result is cast back to F unchecked.
        this.flexible = Populator.populate(DpmsApplication.redukt.state, flexible) as F?
    }

    open fun renderGeneralStep(flexible: F) {}
    abstract fun renderReview(flexible: F)

    override fun view() {
        DSL.size(MATCH_PARENT, MATCH_PARENT)
        DSL.backgroundColor(context.color(R.color.background_primary))
        // Without a record, only the size and background are applied.
        val flexible = this.flexible ?: return
        val flexibleTemplateId = flexible.eavTemplateId
        buildSections(flexibleTemplateId ?: 0)
        val steps = this.steps ?: return
        render {
            DSL.linearLayout {
                DSL.orientation(LinearLayout.VERTICAL)
                buildTopBar(steps)
                buildContent(steps)
            }
            buildFooter(steps)
        }
    }

    /**
     * Builds steps in a fixed order: general (optional), one SECTION step per value of
     * buildFormState in its iteration order, then review. For example, two sections with
     * firstStepAllowed give four steps: general_info, both section ids, review.
     */
    private fun buildSections(templateId: Int) {
        val state = DpmsApplication.redukt.state
        BaseDSL.init {
            val flexibleStates = mutableListOf<Step>()
            if (firstStepAllowed)
                flexibleStates.add(Step(
                        "general_info",
                        getString(R.string.general_info),
                        type = StepType.SIMPLE
                ))
            flexibleStates += state.buildFormState(templateId).values.map {
                Step(
                        it.id.toString(),
                        it.title,
                        model = it,
                        type = StepType.SECTION
                )
            }
            flexibleStates.add(Step("review", getString(R.string.review_approval), type = StepType.REVIEW))
            steps = Selector(flexibleStates.toList())
        }
    }

    // Only visible sections are offered in the top bar, numbered from 1
    private fun buildSectionOptions(state: AppState, steps: Selector<Step>) {
        // Each item's id is its index in the full step list, while its number counts only visible
        // steps. With steps [A, B, C] and B hidden, A gets id 0 and number 1, and C gets id 2 and
        // number 2. Steps without a model are checked as section id 0.
        sectionOptions = change(sectionOptions, steps.items.filter {
            state.isSectionVisible(it.model?.id ?: 0)
        }.mapIndexed { i, it ->
            MenuPickItem(
                    steps.items.indexOf(it),
                    it.label,
                    i + 1,
                    this@FormComponent.steps?.current() == it)
        })
        renderIfChanged()
    }

    open fun buildTopBar(steps: Selector<Step>) {
        val state = DpmsApplication.redukt.state
        buildSectionOptions(state, steps)

        DSL.v(StepBar::class.java) {
            val bar = Anvil.currentView<StepBar>()
            bar.title(flexibleName ?: "")
            bar.subtitle(flexible?.eavTemplate?.title ?: "")
            // The arrow goes through step-by-step back navigation, while the clear icon leaves the
            // screen directly.
            bar.left(R.drawable.ic_arrow_back_24) { onClickBack(steps) }
            bar.right(R.drawable.ic_clear) { activity?.get()?.onBackPressed() }

            bar.clickableBadge(true)
            bar.options(sectionOptions)
            sectionOptions.firstOrNull { it.selected }?.let { bar.selected(it) }
            // Jumps straight to the tapped step by its full-list index, without the visibility
            // skipping used by back and next.
            bar.badgeCallback {
                steps.goTo(steps.items[it.id])
                scrollToTop()
                render()
            }
            bar.renderIfChanged()
        }
    }

    private fun buildContent(steps: Selector<Step>) {
        DSL.scrollView {
            // Kept so scrollToTop can reset the body when the step changes.
            bodyScrollView = Anvil.currentView<ScrollView>()

            DSL.linearLayout {
                DSL.size(MATCH_PARENT, MATCH_PARENT)
                DSL.orientation(LinearLayout.VERTICAL)
                // The bottom padding matches the action bar height, so the button aligned to the
                // parent bottom does not cover the last fields.
                DSL.padding(context.dp(R.dimen.padding_default), context.dp(R.dimen.padding_default),
                        context.dp(R.dimen.padding_default), context.dp(R.dimen.bottom_action_bar_height))

                // Only steps whose model is an EavSection pass, so the general and review steps
                // add nothing here.
                val flexibleSections = steps.items.mapNotNull { it.model as? EavSection }
                renderContent(flexibleSections)
            }
        }
    }

    /**
     * The general part, every section and the review are all placed in the body in that order.
     * Sections hide themselves through sectionVisibility.
     */
    open fun renderContent(flexibleSections: List<EavSection>) {
        val flexible = flexible ?: return

        DSL.linearLayout {
            DSL.size(MATCH_PARENT, MATCH_PARENT)
            DSL.padding(0, 0, 0, context.dp(R.dimen.padding_medium))
            DSL.orientation(LinearLayout.VERTICAL)
            renderGeneralStep(flexible)
            renderFlexibleColumns(flexible, flexibleSections)
            renderReview(flexible)
        }
    }

    private fun renderFlexibleColumns(flexible: F, sections: List<EavSection>) {
        // With no live activity, no section components are rendered.
        val activity = activity?.get() ?: return
        for (section in sections) {
            DSL.v(EavSectionComponent::class.java) {
                val component = Anvil.currentView<EavSectionComponent>()
                // The section is handed over only in init, when the component view is first
                // created.
                BaseDSL.init {
                    component.eavSection(section)
                }
                component.activity(activity)
                component.isEditable(true)
                component.flexibleContent(flexible)
                // Only the section of the current step is shown.
                component.sectionVisibility(current()?.id == section.id)
                component.onChanged { column, value ->
                    ActionCreator.instance.updateFlexibleColumn(flexible, column, value)
                }
                component.onComment { column, comment ->
                    if (flexible.isCommentable)
                        ActionCreator.instance.updateFlexibleComment(flexible, column, comment)
                }
                component.renderIfChanged()
            }
        }
    }

    private fun buildFooter(steps: Selector<Step>) {
        val state = DpmsApplication.redukt.state

        // First visible step after the current one
        val next = steps.next(steps.position + 1) {
            // The predicate receives a step index. Steps without a model are checked as section id
            // 0.
            state.isSectionVisible(steps.items.at(it)?.model?.id ?: 0)
        }

        DSL.v(ActionButtonComponent::class.java) {
            val component = Anvil.currentView<ActionButtonComponent>()
            BaseDSL.margin(component.context.dp(R.dimen.margin_default),
                    component.context.dp(R.dimen.margin_medium))
            BaseDSL.alignParentBottom()

            // Shows "Next: <label>" when a later visible step exists, and otherwise the save text.
            // The done icon appears only on the last step.
            component.label(next?.label?.let { "${component.getString(R.string.next)}: $it" }
                    ?: component.getString(R.string.save))
            component.icon(if (steps.isLast()) R.drawable.ic_done_white_24 else null)
            component.onButtonClick { onClickNext(steps) }
        }
    }

    open fun onClickBack(steps: Selector<Step>) {
        val state = DpmsApplication.redukt.state
        // On the first step, back closes the screen instead of moving.
        if (!steps.isBegin()) {
            steps.backward {
                state.isSectionVisible(steps.current()?.model?.id ?: 0)
            }
            scrollToTop()
            render()
        } else activity?.get()?.onBackPressed()
    }

    /**
     * With a null selector, the body only scrolls up and re-renders.
     */
    open fun onClickNext(steps: Selector<Step>?) {
        val state = DpmsApplication.redukt.state
        // The last step's button finishes by leaving the screen.
        if (steps != null && steps.isLast())
            activity?.get()?.onBackPressed()
        else {
            if (steps != null) {
                steps.forward {
                    state.isSectionVisible(steps.current()?.model?.id ?: 0)
                }
            }
            scrollToTop()
            render()
        }
    }

    protected fun scrollToTop() {
        bodyScrollView?.scrollTo(0, 0)
    }

    fun current(): EavSection? = steps?.current()?.model as? EavSection
    fun firstStep(): Boolean = steps?.isBegin() ?: false
    fun lastStep(): Boolean = steps?.isLast() ?: false

    /**
     * Re-renders only when the section visibility state or this record's entry in the store
     * differs.
     */
    override fun hasChanged(newState: AppState, oldState: AppState): Boolean =
            newState.sectionsState != oldState.sectionsState
                    || newState.getFlexible(flexible) != oldState.getFlexible(flexible)

    @Suppress("UNCHECKED_CAST")
    override fun onChanged(state: AppState) {
        // Ignores updates where the store has no editable entry for the record.
        val flexible = state.getFlexible(flexible) as? FlexibleEditable ?: return

        this.flexible = this.change(this.flexible, Populator.populate(state, flexible)) as F?
        steps?.let { buildSectionOptions(state, it) }
        renderIfChanged()
    }
}
