/*
 * Builds a form screen, using Anvil's declarative DSL inside a relative layout, that creates a new
 * history entry for a progress item or edits an existing one. The public fields hold the form
 * values, and child components write edits back through callbacks; only callbacks wrapped in
 * setState trigger a re-render. The host must call flexible before isNew or historyId, because
 * both read it to fill draft defaults or to load the stored entry. On save, an entry is built from
 * the fields by historyCopy and dispatched through ActionCreator, then a sync status update is
 * requested and the activity is finished.
 */
package br.com.pelnolio.pms.ui.components.planning_performance

import android.content.Context
import android.view.Gravity.CENTER_HORIZONTAL
import android.view.View
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT
import android.widget.LinearLayout.VERTICAL
import br.com.pelnolio.pms.DpmsApplication
import br.com.pelnolio.pms.R
import br.com.pelnolio.pms.actions.ActionCreator
import br.com.pelnolio.pms.extensions.color
import br.com.pelnolio.pms.extensions.dp
import br.com.pelnolio.pms.extensions.sp
import br.com.pelnolio.pms.ui.activities.base.StateActivity
import br.com.pelnolio.pms.ui.components.BottomActionBarComponent
import br.com.pelnolio.pms.ui.components.DateComponent
import br.com.pelnolio.pms.ui.components.anvil.RelativeLayoutComponent
import br.com.pelnolio.pms.ui.components.crew.CrewComponent
import br.com.pelnolio.pms.ui.toast.StandardToast
import br.com.pelnolio.pms.utils.FormulaUtils
import com.pelnolio.pms.sync.models.AppState
import com.pelnolio.pms.sync.models.BaseProgress
import com.pelnolio.pms.sync.models.History
import com.pelnolio.pms.sync.models.Progress
import com.pelnolio.pms.sync.models.base.FlexibleEditable
import org.threeten.bp.LocalDate
import trikita.anvil.Anvil
import trikita.anvil.BaseDSL.above
import trikita.anvil.BaseDSL.alignParentBottom
import trikita.anvil.BaseDSL.alignParentTop
import trikita.anvil.BaseDSL.below
import trikita.anvil.BaseDSL.margin
import trikita.anvil.BaseDSL.size
import trikita.anvil.BaseDSL.text
import trikita.anvil.BaseDSL.textSize
import trikita.anvil.BaseDSL.visibility
import trikita.anvil.DSL.focusableInTouchMode
import trikita.anvil.DSL.gravity
import trikita.anvil.DSL.id
import trikita.anvil.DSL.linearLayout
import trikita.anvil.DSL.maxLines
import trikita.anvil.DSL.orientation
import trikita.anvil.DSL.scrollView
import trikita.anvil.DSL.textColor
import trikita.anvil.DSL.textView
import trikita.anvil.DSL.v

class HistoryRecordingLayoutComponent(context: Context) : RelativeLayoutComponent(context){

    var date: LocalDate = LocalDate.now()
    var comment = ""
    var crewSize = 1
    var crews = 1
    var workingHours = 0.0
    /**
     * accumulatedProgress (percentage mode) and dailyQuantity (quantity mode) are alternatives:
     * setting either one through its component clears the other, and saving needs at least one of
     * them to be non-null.
     */
    var accumulatedProgress: Double? = null
    var dailyQuantity: Double? = null
    var formulaId: Int? = null
    var variables: Map<String, String>? = null
    /**
     * Chooses which of the percentage or quantity components is visible, and is toggled by
     * ProgressByComponent.
     */
    private var percentageSelected = true
    var flexible: BaseProgress? = null
    var isNew = false
    var history: History? = null
    private var activity: StateActivity? = null

    companion object {
        /**
         * Ids are generated once for the class and shared by every instance, so the
         * relative-layout rules in title, content and bottomBar can refer to each other's views.
         */
        val bottomButtonId = View.generateViewId()
        val titleId = View.generateViewId()
        val progressByComponentId = View.generateViewId()
        val dateComponentId = View.generateViewId()
        val percentageProgressComponentId = View.generateViewId()
        val crewComponentId = View.generateViewId()
        val commentComponentId = View.generateViewId()
    }

    /**
     * The scroll content is placed between the title and the bottom bar by the above and below
     * rules on their ids.
     */
    override fun view() {
        size(MATCH_PARENT, MATCH_PARENT)
        focusableInTouchMode(true)
        title()
        content()
        bottomBar()
    }

    fun content() {
        val state = DpmsApplication.redukt.state
        // Without a flexible, no scroll area is drawn and only the title and bottom bar appear.
        val flexible = flexible?: return
        scrollView {
            size(MATCH_PARENT, WRAP_CONTENT)
            above(bottomButtonId)
            below(titleId)
            margin(context.dp(R.dimen.margin_default))
            linearLayout {
                orientation(VERTICAL)
                size(MATCH_PARENT, MATCH_PARENT)
                performanceBy()
                date()
                percentagePerformance(flexible, state)
                quantityPerformance(flexible)
                crew()
                comment()
            }
        }
    }

    private fun percentagePerformance(flexible: BaseProgress, state: AppState) {
        // The field itself is left untouched, and when it is null the component shows the
        // flexible's minimum percentage for input validation instead.
        val accumulatedProgress = accumulatedProgress?.let {
            it
        }?: kotlin.run {
            flexible.calculateMinPercentageForInputValidation(state)
        }
        val lastProgress = flexible.penultimateProgress(state)
        v(PercentageProgressComponent::class.java){
            Anvil.currentView<PercentageProgressComponent>().apply {
                id(percentageProgressComponentId)
                visibility(percentageSelected)
                activity?.let { activity(it) }
                progress(accumulatedProgress)
                // Choosing a percentage drops the quantity, formula id and variables, so only the
                // percentage result is saved, and setState re-renders the screen.
                onSetPercentageCallback {
                    setState {
                        this@HistoryRecordingLayoutComponent.accumulatedProgress = it
                        dailyQuantity = null
                        formulaId = null
                        variables = null
                    }
                }
                lastProgress(lastProgress)
            }
        }
    }

    private fun title(){
        textView{
            id(titleId)
            size(MATCH_PARENT, WRAP_CONTENT)
            textSize(context.sp(R.dimen.title_section_text_size))
            margin(0, context.dp(R.dimen.margin_large),0, context.dp(R.dimen.margin_xx_medium))
            alignParentTop()
            text(screenTitle)
            textColor(context.color(R.color.font_basic))
            gravity(CENTER_HORIZONTAL)
            maxLines(1)
        }
    }

    private val screenTitle: String
        get() = if (isNew) context.resources.getString(R.string.add_progress_history)
            else context.resources.getString(R.string.edit_progress_history)

    private val textButton: String
        get() = if (isNew) createTextButton else context.resources.getString(R.string.save_changes)

    private val createTextButton: String
        get() = when(flexible){
            is Progress -> context.resources.getString(R.string.create_item_history)
            else -> context.resources.getString(R.string.create_service_history)
    }

    fun activity(activity : StateActivity){
        this.activity = activity
    }

    fun flexible(flexible: BaseProgress){
        this.flexible = flexible
    }

    /**
     * Runs the mutation first and then render(), so Anvil redraws using the updated field values.
     */
    fun setState(callback: () -> Unit) {
        callback()
        render()
    }

    /**
     * For a new entry this fills default values from the flexible and dispatches a draft creation;
     * createHistory later reads that draft from the state.
     */
    fun isNew(isNew: Boolean){
        this.isNew = isNew
        if(isNew) {
            setDraftVariables()
            createDraftHistory()
        }
    }

    fun historyId(historyId: Int){
        setHistory(historyId)
    }

    private fun setDraftVariables(){
        val flexible = flexible?: return
        // Crew values of zero or below fall back to 1; for example, a flexible crewSize of 0 gives
        // 1.
        crewSize = if(flexible.crewSize > 0) flexible.crewSize else 1
        crews = if(flexible.crews > 0) flexible.crews else 1
        workingHours = flexible.workingHours?: 0.0
        // Defaults to the day after the last recorded history date, or to today when minDate is
        // null.
        date = minDate?: LocalDate.now()
    }

    private fun createDraftHistory() {
        val flexible = flexible?: return
        ActionCreator.instance.createDraftHistory(flexible)
    }

    private fun createHistory(){
        val state = DpmsApplication.redukt.state
        val flexible = flexible ?: return
        // Returns without dispatching anything if the state holds no draft for this flexible.
        val draft = flexible.getDraftHistory(state)?: return
        ActionCreator.instance.createHistory(historyCopy(state, flexible, draft))
        syncUpdates()
    }

    private fun updateHistory(){
        val state = DpmsApplication.redukt.state
        val flexible = flexible ?: return
        val history = history ?: return
        // An edit that leaves all of the compared fields unchanged dispatches nothing and does not
        // request a sync.
        if(!checkIfFieldsChanged(history)) return
        ActionCreator.instance.updateHistory(historyCopy(state, flexible, history))
        syncUpdates()
    }

    /**
     * The copy is never marked as a draft, whether it is a new history or an update.
     */
    private fun historyCopy(state: AppState, flexible: BaseProgress, history: History): History{
        // Recomputes the accumulated quantity from whichever of percentage or daily quantity is
        // set, also passing whether the entry is new.
        val newAccumulatedQuantity = flexible.recalculateAccumulatedQuantity(
            state, accumulatedProgress,
            dailyQuantity, isNew
        )

        return history.baseHistoryCopy(
            date,
            null,
            accumulatedProgress,
            dailyQuantity,
            newAccumulatedQuantity,
            comment = comment,
            crewSize = crewSize,
            crews = crews,
            workingHours = workingHours,
            draft = false,
            dropFormulaVariables = variables,
            dropFormulaId = formulaId
        )
    }

    private fun checkIfFieldsChanged(history: History): Boolean{
        // Compares crew size, crews, percentage, daily quantity, working hours and comment; for
        // example, changing only the comment from "" to "x" returns true.
        return crewSize != history.crewSize || crews != history.crews
            || accumulatedProgress != history.accumulatedProgress
            || dailyQuantity != history.dailyQuantity
            || workingHours != history.workingHours
            || comment != history.comment
    }

    private fun syncUpdates(){
        ActionCreator.instance.requestSyncStatusUpdate()
    }

    // Loads the stored history entry into the editable fields
    private fun setHistory(historyId: Int) {
        val state = DpmsApplication.redukt.state
        val flexible = flexible ?: return
        this.flexible = flexible
        val history = getHistory(state, historyId)
        this.history = history
        if (history == null) return
        date = history.date
        accumulatedProgress = history.accumulatedProgress
        dailyQuantity = history.dailyQuantity
        formulaId = history.dropFormulaId
        // Stored variable values are converted to strings to fit the Map<String, String> field.
        variables = history.dropFormulaVariables?.mapValues { it.value.toString() }
        crewSize = history.crewSize
        crews = history.crews
        workingHours = history.workingHours
        // A null stored comment becomes an empty string, which matters for the comparison in
        // checkIfFieldsChanged.
        comment = history.comment ?: ""
    }

    /**
     * Null when there is no flexible or the flexible has no last history date; otherwise the day
     * after that date, which DateComponent uses as its lower bound.
     */
    val minDate: LocalDate?
        get() {
        val state = DpmsApplication.redukt.state
        return flexible?.lastHistoryDate(state)?.plusDays(1)
    }

    private fun getHistory(state: AppState, historyId: Int): History?{
        // Indexes the flexible's histories by id; if two entries share an id, associateBy keeps
        // the last one.
        return flexible?.histories(state)?.associateBy { it.id }?.get(historyId)
    }

    private fun showErrorToast() {
        val errorMessage = resources.getString(R.string.history_required_field_message)
        StandardToast.error(context, errorMessage)
    }

    private fun comment(){
        v(CommentComponent::class.java){
            Anvil.currentView<CommentComponent>().apply {
                id(commentComponentId)
                title(context.getString(R.string.comment)
                    + " (" + context.getString(R.string.optional) + ")")
                comment(comment)
                // Updates the field without re-rendering; the value is only read when saving.
                commentCallback {
                    comment = it
                }
            }
        }
    }

    private fun crew(){
        v(CrewComponent::class.java){
            Anvil.currentView<CrewComponent>().apply {
                id(crewComponentId)
                // As with the comment, these crew callbacks only store the values and do not call
                // setState.
                crewSizeCallback {
                    crewSize = it
                }
                crewsCallback {
                    crews = it
                }
                workingHoursCallback {
                    workingHours = it
                }
                crewSize(crewSize)
                crews(crews)
                workingHours(workingHours)
                activity?.let { activity(it) }
            }
        }
    }

    private fun quantityPerformance(baseProgress: BaseProgress){
        v(QuantityDropFormula::class.java){
            Anvil.currentView<QuantityDropFormula>().apply {
                // A result is pushed into the formula component only when a daily quantity is
                // already held, such as one loaded from an existing entry.
                dailyQuantity?.let { result(it) }
                history?.let { history(it) }
                baseProgress.eavTemplateId?.let { templateId(it) }
                baseProgress(baseProgress)
                visibility(!percentageSelected)
                onSetResultCallback {
                    // If the formula result cannot be parsed as a Double, dailyQuantity keeps its
                    // previous value, while the formula id and variables are still replaced and
                    // the percentage is still cleared.
                    FormulaUtils.getDoubleResult(it.result)?.let { value ->
                        dailyQuantity = value
                    }
                    formulaId = it.formula.id
                    // Requires the flexible to also be a FlexibleEditable, because the cast fails
                    // otherwise.
                    variables = it.getRightVariables(DpmsApplication.redukt.state, baseProgress as FlexibleEditable)
                    accumulatedProgress = null
                }
            }
        }
    }

    private fun date() {
        v(DateComponent::class.java){
            Anvil.currentView<DateComponent>().apply {
                id(dateComponentId)
                title(context.resources.getString(R.string.date))
                allowClear(false)
                // The date can only be changed while creating an entry; existing entries keep
                // their stored date.
                editable(isNew)
                onSetDateCallback {
                    this@HistoryRecordingLayoutComponent.setState {
                        // A cleared date falls back to today.
                        date = it?: LocalDate.now()
                    }
                }
                minDate(minDate)
                date(date)
            }
        }
    }

    private fun performanceBy() {
        v(ProgressByComponent::class.java){
            Anvil.currentView<ProgressByComponent>().apply {
                id(progressByComponentId)
                onSelectProgressTypeCallback {
                    this@HistoryRecordingLayoutComponent.setState {
                        percentageSelected = it
                    }
                }
            }
        }
    }

    private fun bottomBar() {
        v(BottomActionBarComponent::class.java){
            Anvil.currentView<BottomActionBarComponent>().apply {
                id(bottomButtonId)
                size(MATCH_PARENT, context.dp(R.dimen.bottom_action_bar_height))
                barStyle(1)
                alignParentBottom()
                saveButtonText(textButton)
                onClickSaveButton {
                    // Saving with neither a percentage nor a quantity only shows the
                    // required-field toast and leaves the screen open.
                    if(accumulatedProgress == null && dailyQuantity == null) showErrorToast()
                    else {
                        if(isNew) createHistory()
                        else updateHistory()
                        // The activity finishes after either branch, including when createHistory
                        // or updateHistory returned early without dispatching anything.
                        activity?.finish()
                    }
                }
            }
        }
    }
}
