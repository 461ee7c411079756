/*
 * Runs a multi-step screen for a FlexibleEditable. Each render rebuilds the step list from the app
 * state's sections for the flexible's template. It then lays out a top step bar, an optional
 * title, a scrolling body filled by the subclass, and a bottom action button. currentStepSection
 * is the shared 1-based cursor: the top bar's callbacks set it directly, while the bottom button
 * advances it by one, and each change scrolls the body to the top and re-renders. On the last step
 * the title appears, and the button's label and action switch to finishing. activity,
 * additionalSteps, editable and flexible should be set before rendering, because view() does
 * nothing without a flexible.
 */
package br.com.pelnolio.pms.ui.components

import android.content.Context
import android.view.Gravity
import android.view.View
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT
import android.widget.ScrollView
import br.com.pelnolio.pms.DpmsApplication
import br.com.pelnolio.pms.R
import br.com.pelnolio.pms.extensions.color
import br.com.pelnolio.pms.extensions.dp
import br.com.pelnolio.pms.extensions.sp
import br.com.pelnolio.pms.ui.activities.base.ReactiveActivity
import br.com.pelnolio.pms.ui.activities.base.StateActivity
import br.com.pelnolio.pms.ui.components.action_bars.TopStepBar
import br.com.pelnolio.pms.ui.components.anvil.ReactiveRelativeComponent
import com.pelnolio.pms.sync.models.EavSection
import com.pelnolio.pms.sync.models.base.FlexibleEditable
import java.lang.ref.WeakReference
import trikita.anvil.Anvil
import trikita.anvil.BaseDSL.*
import trikita.anvil.DSL.*

abstract class BaseStepScreen<F : FlexibleEditable>(context: Context) : ReactiveRelativeComponent(context) {

    companion object {
        /**
         * The ids are generated once in the companion, so every instance shares them. The
         * below/above/align rules position the bar, title, body and button relative to each other
         * through these ids.
         */
        val topBarId:Int = View.generateViewId()
        val bottomButtonId:Int = View.generateViewId()
        val titleDescriptionId = View.generateViewId()
    }

    open var flexible: F? = null
    open var activity: WeakReference<ReactiveActivity>? = null
    open var flexibleName:String? = null
    // This is a 1-based step number, compared against maxStepSection to detect the last step.
    var currentStepSection = 1
    var maxStepSection:Int = 1
    var contentEditable = false
        protected set
    private var sections = listOf<EavSection>()
    private var bodyScrollView:ScrollView? = null
    // Extra steps are counted beyond the template sections. For example, 3 sections with 1
    // additional step give a maxStepSection of 4.
    private var additionalSteps = 0
    private var sectionOptions = emptyList<MenuPickItem>()

    override fun view() {
        val safeFlexible = flexible ?: return
        // A missing template id falls back to 0 for the section lookup.
        val templateId = safeFlexible.eavTemplateId ?: 0
        buildSections(templateId)

        backgroundColor(context.color(R.color.background_primary))
        size(MATCH_PARENT, MATCH_PARENT)
        renderTopBar()
        renderTitleDescription()
        renderScreenContent(sections)
        renderBottomActionBar()
    }

    private fun buildSections(templateId:Int) {
        sections = DpmsApplication.redukt.state.sectionsWithColumns(templateId)
        // Both values are recomputed on every render, so changes to additionalSteps or to the
        // state's sections take effect on the next render.
        maxStepSection = sections.size + additionalSteps

        // Option positions are 1-based and only the current step is flagged. For example, with
        // currentStepSection 2 the second item is marked and the others are not.
        sectionOptions = sections.mapIndexed { index, eavSection ->
            val position = index + 1
            MenuPickItem(position, eavSection.title, position, currentStepSection == position)
        }
    }

    private fun renderTitleDescription() {
        val titleText = textTitle
        val hasTitle = titleText != null

        textView {
            id(titleDescriptionId)
            below(topBarId)
            // textTitle is non-null only on the last step, so the title text is shown only there.
            visibility(hasTitle)
            size(MATCH_PARENT, context.dp(R.dimen.review_and_approval_title))
            textSize(context.sp(R.dimen.title_text_size))
            textColor(context.color(R.color.font_basic))
            text(titleText)
            gravity(Gravity.CENTER)
            maxLines(1)
        }
    }

    private fun renderScreenContent(flexibleSections: List<EavSection>) {
        scrollView {
            // The body's scroll view is kept so that scrollToTop can reset it after a step change.
            bodyScrollView = Anvil.currentView()
            size(MATCH_PARENT,MATCH_PARENT)
            below(titleDescriptionId)
            above(bottomButtonId)
            renderContent(flexibleSections)
        }
    }

    abstract fun renderContent(flexibleSections: List<EavSection>)

    fun getTextBottomButton(): String {
        // For example, on step 3 of 4 the label is "next", and on step 4 of 4 it comes from
        // getLastButtonLabel.
        return if (currentStepSection < maxStepSection)
            context.getString(R.string.next)
        else
            getLastButtonLabel()
    }

    private fun getLastButtonLabel(): String {
        val currentFlexible = flexible ?: return ""
        val safeFlexibleName = flexibleName ?: ""

        // When the content is not editable, the finish-review label is used whether or not the
        // flexible is created.
        if (!contentEditable)
            return context.getString(R.string.finish_review)

        // For a created flexible, "complete" is lowercased, then capitalised, and followed by the
        // lowercased name. Otherwise, "save" is followed by the name unchanged.
        return if (currentFlexible.isCreated())
            context.getString(R.string.complete).toLowerCase().capitalize() + " " + safeFlexibleName.toLowerCase()
        else
            context.getString(R.string.save) + " " + safeFlexibleName
    }

    val textTitle: String?
        get() =
            if (currentStepSection == maxStepSection)
                context.getString(R.string.review_approval)
            else null


    fun activity(activity: StateActivity) {
        this.activity = WeakReference(activity)
    }

    fun flexible(flexible: F) {
        this.flexible = flexible
            // The subclass is notified immediately, but no render is triggered from here.
            updateContent(flexible)

    }

    abstract fun updateContent(flexible: F)

    fun additionalSteps(additionalSteps: Int) {
        this.additionalSteps = additionalSteps
    }

    open fun isStepBarClickable() = true

    fun editable(contentEditable: Boolean) {
        this.contentEditable = contentEditable
    }

    fun scrollToTop() {
        bodyScrollView?.scrollTo(0, 0)
    }

    private fun renderTopBar() {
        v(TopStepBar::class.java) {
            val topBar = Anvil.currentView<TopStepBar>()

            // The TopStepBar view is always created, but it is configured only while a flexible is
            // set.
            flexible?.let { flexible ->
                id(topBarId)
                alignParentTop()
                topBar.activity(activity)
                topBar.title(flexibleName.orEmpty())
                topBar.subtitle(flexible.eavTemplate?.title.orEmpty())
                topBar.currentStep(currentStepSection)
                topBar.maxStepSection(maxStepSection)
                size(MATCH_PARENT, WRAP_CONTENT)
                margin(0, topBar.context.dp(R.dimen.margin_default))
                // Both callbacks jump straight to the chosen step, reset the scroll position and
                // re-render this screen.
                topBar.updateSectionCallback { newSection ->
                    currentStepSection = newSection
                    scrollToTop()
                    render()
                }
                topBar.clickableBadge(isStepBarClickable())
                topBar.optionsList(sectionOptions)
                topBar.badgeCallback { newSection ->
                    currentStepSection = newSection
                    scrollToTop()
                    render()
                }

                topBar.renderIfChanged()
            }
        }
    }

    private fun renderBottomActionBar() {
        v(BottomActionBarComponent::class.java) {
            val bottomSaveButton = Anvil.currentView<BottomActionBarComponent>()

            id(bottomButtonId)
            size(MATCH_PARENT, bottomSaveButton.context.dp(R.dimen.save_button_height))
            alignParentBottom()
            bottomSaveButton.barStyle(1)
            bottomSaveButton.saveButtonText(getTextBottomButton())
            bottomSaveButton.showSaveIcon(
                    flexible?.let {
                        // The save icon appears only on the last step, and only for a created
                        // flexible.
                        it.isCreated() && currentStepSection == maxStepSection
                    } ?: false
            )

            bottomSaveButton.onClickSaveButton {
                // Before the last step the button advances one step. On the last step it asks the
                // activity to go back. scrollToTop runs in both cases.
                if (currentStepSection != maxStepSection) {
                    currentStepSection += 1
                    render()
                } else {
                    // The activity is held weakly, so if it has been collected, the click on the
                    // last step does nothing.
                    activity?.get()?.onBackPressed()
                }
                scrollToTop()
            }
        }
    }
}
