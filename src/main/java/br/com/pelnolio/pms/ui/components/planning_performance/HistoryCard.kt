/*
 * Shows one history record as a card: a tappable summary row with date, progress, quantity, hours
 * and productivity, and a hidden row of delete and edit buttons that a tap toggles. Callers set it
 * up through history(), unit(), editable() and activity(). Store updates come in through
 * hasChanged and onChanged, which reload the record and its sync-status color, then call
 * renderIfChanged. The expanded and buttonVisibility flags always move together in expandButtons.
 * Delete needs a confirmation dialog built on the weakly held activity, so it does nothing until
 * activity() has been called.
 */
package br.com.pelnolio.pms.ui.components.planning_performance

import android.content.Context
import android.content.res.ColorStateList
import android.view.Gravity
import android.view.View
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT
import android.widget.LinearLayout.HORIZONTAL
import android.widget.LinearLayout.VERTICAL
import trikita.anvil.Anvil
import trikita.anvil.BaseDSL.*
import trikita.anvil.DSL.*
import java.lang.ref.WeakReference
import br.com.pelnolio.pms.DpmsApplication
import br.com.pelnolio.pms.R
import br.com.pelnolio.pms.actions.ActionCreator
import br.com.pelnolio.pms.extensions.color
import br.com.pelnolio.pms.extensions.dp
import br.com.pelnolio.pms.extensions.sp
import br.com.pelnolio.pms.models.extensions.getFormatted
import br.com.pelnolio.pms.models.extensions.getPercentFormatted
import br.com.pelnolio.pms.models.extensions.toHoursAndMinutes
import br.com.pelnolio.pms.ui.activities.base.StateActivity
import br.com.pelnolio.pms.ui.activities.planning_performance.HistoryRecordingActivity
import br.com.pelnolio.pms.ui.components.anvil.ReactiveLinearComponent
import br.com.pelnolio.pms.ui.components.views.SyncTracking
import br.com.pelnolio.pms.ui.dialogs.ConfirmationDialog
import br.com.pelnolio.pms.ui.extensions.format
import br.com.pelnolio.pms.ui.extensions.getString
import br.com.pelnolio.pms.utils.Font
import br.com.pelnolio.pms.utils.FontWeight
import com.pelnolio.pms.sync.extensions.round
import com.pelnolio.pms.sync.models.AppState
import com.pelnolio.pms.sync.models.History

class HistoryCard(context: Context) : ReactiveLinearComponent(context) {

    /**
     * Held weakly so the card does not keep the activity alive; showDeleteDialog returns without
     * showing anything once this is null or has been collected.
     */
    private var activity: WeakReference<StateActivity>? = null

    /* Data */
    private var history: History? = null
    /**
     * Starts as the alternate font color and is replaced by the SyncTracking color whenever a
     * history is set; the date and every item label and value use it.
     */
    var statusColor: ColorStateList = ColorStateList.valueOf(context.color(R.color.font_alternate))
    /**
     * When false, expandButtons returns at once, so the buttons stay hidden even if the row's own
     * isEditable check passes.
     */
    private var editable: Boolean = true
    /**
     * Both flags are set only in expandButtons, and buttonVisibility is always assigned from
     * expanded, so they hold the same value.
     */
    private var expanded: Boolean = false
    private var buttonVisibility: Boolean = false
    /**
     * Appended to the quantity suffix and the productivity suffix; it is only set through unit().
     */
    private var unit: String? = null

    /**
     * Children are added in this order, so the summary row sits on top, the buttons below it, and
     * the divider last.
     */
    override fun view() {
        orientation(VERTICAL)
        backgroundResource(R.drawable.rounded_light_action_button)
        size(MATCH_PARENT, WRAP_CONTENT)
        margin(context.dp(R.dimen.margin_default))
        content()
        buttons()
        divider()
    }

    private fun content() {
        linearLayout {
            orientation(HORIZONTAL)
            gravity(Gravity.CENTER_VERTICAL)
            weightSum(1f)
            init {
                // init runs once, when the view is created, so only one listener is attached;
                // editability is checked against the store state at the moment of the tap, not at
                // render time.
                Anvil.currentView<View>().setOnClickListener {
                    if (history?.isEditable(DpmsApplication.redukt.state) == true) {
                        expandButtons()
                    }
                }
            }
            renderIcon()
            renderDate(date = (history?.date?.format() ?: ""))
            renderItem(title = context.getString(R.string.progress), content = (history?.dailyProgress ?: 0.0).getPercentFormatted(),
                    suffix = "")
            renderItem(title = context.getString(R.string.quantity), content = (history?.dailyQuantity ?: 0.0).getFormatted(),
                    suffix = " $unit")
            renderItem(title = context.getString(R.string.hours), content = (history?.dailyHours ?: 0.0).toHoursAndMinutes(),
                    suffix = " h")
            // Hours per unit; invalid ratios (e.g. zero quantity) are shown as 0
            renderItem(title = context.getString(R.string.productivity),
                    content = ((history?.dailyHours?.div(history?.dailyQuantity?.round(2) ?: 0.0) ?: 0.0).let {
                        // For example, 8.0 hours over a quantity of 4.0 gives 2.0 h per unit. A
                        // quantity of 0 or a missing quantity divides by 0.0, which gives Infinity
                        // (or NaN when hours are also 0) and is turned into 0.0. Missing hours
                        // give 0.0 directly.
                        when {
                            it.isNaN() -> 0.0
                            it.isInfinite() -> 0.0
                            it < 0.0 -> 0.0
                            else -> it
                        }
                    }).getFormatted(), suffix = " h/$unit")
        }
    }

    private fun divider() {
        view {
            // Shown only while the buttons are hidden, so the divider and the button row never
            // appear together.
            visibility(!buttonVisibility)
            size(MATCH_PARENT, context.dp(R.dimen.border_one_dip))
            backgroundResource(R.drawable.planning_card_divider)
        }
    }

    /**
     * Called both from the row tap and after a confirmed delete; each call flips the state, so the
     * second call collapses the buttons again.
     */
    internal fun expandButtons() {
        if (!editable) return
        expanded = !expanded
        buttonVisibility = expanded
        render()
    }

    private fun renderIcon() {
        imageView {
            margin(context.dp(R.dimen.margin_xx_default), 0, 0, 0)
            size(context.dp(R.dimen.reset_icon_size), context.dp(R.dimen.reset_icon_size))
            // A right arrow while collapsed and a down arrow while the buttons are shown,
            // mirroring the same flag.
            if (!buttonVisibility) backgroundResource(R.drawable.ic_keyboard_arrow_right_24px) else backgroundResource(R.drawable.ic_keyboard_arrow_down_24)
            backgroundTintList(ColorStateList.valueOf(context.color(R.color.icon_default)))
        }
    }

    private fun buttons() {
        linearLayout {
            orientation(HORIZONTAL)
            visibility(buttonVisibility)
            deleteButton()
            editButton()
        }
    }

    private fun deleteButton() {
        linearLayout {
            buttonLayoutParams(resource = R.drawable.rounded_secondary_action_button) {
                showDeleteDialog {
                    // If history is null, the return leaves the lambda before either action runs;
                    // otherwise the delete is dispatched before the sync-status refresh is
                    // requested.
                    ActionCreator.instance.deleteHistory(history ?: return@showDeleteDialog)
                    ActionCreator.instance.requestSyncStatusUpdate()
                }
            }
            buttonText(text = context.getString(R.string.delete).toUpperCase(), color = context.color(R.color.font_blue))
        }
    }

    private fun editButton() {
        linearLayout {
            buttonLayoutParams(resource = R.drawable.rounded_default_action_button) {
                // Passes the parent id, false, and this record's id; the parent's name is looked
                // up in the current store state and may be null when no parent is found.
                HistoryRecordingActivity.open(context, history?.parentId,
                        false, history?.id,
                        history?.getParent(DpmsApplication.redukt.state)?.flexibleName())
            }
            buttonText(text = context.getString(R.string.edit).toUpperCase(), color = context.color(R.color.font_button_default))
        }
    }

    private fun buttonLayoutParams(resource: Int, onClick: () -> Unit) {
        orientation(HORIZONTAL)
        size(0, MATCH_PARENT)
        // Each button takes half of the row's width. The click listener is attached once in init,
        // but it reads the card's current fields when it runs.
        weight(0.5f)
        margin(context.dp(R.dimen.margin_default), context.dp(R.dimen.margin_large), context.dp(R.dimen.margin_default)
                , context.dp(R.dimen.margin_default))
        baselineAligned(false)
        backgroundResource(resource)
        gravity(Gravity.CENTER)
        init { Anvil.currentView<View>().setOnClickListener { onClick() } }
    }

    private fun buttonText(text: String, color: Int) {
        textView {
            size(WRAP_CONTENT, MATCH_PARENT)
            gravity(Gravity.CENTER)
            margin(0, context.dp(R.dimen.margin_x_small))
            padding(context.dp(R.dimen.padding_small))

            text(text)
            textColor(color)
            Font.fontWeight(context, FontWeight.W700)
        }
    }

    private fun renderDate(date: String) {
        textView {
            // The date and the four items each weigh 0.2, which fills the weightSum of 1 set on
            // the summary row.
            weight(0.2f)
            size(WRAP_CONTENT, WRAP_CONTENT)
            textSize(context.sp(R.dimen.subtitle_text_size))
            text(date)
            textColor(statusColor)
            gravity(Gravity.CENTER_HORIZONTAL)
            maxLines(1)
        }
    }

    private fun renderItem(title: String, content: String, suffix: String) {
        linearLayout {
            weight(0.2f)
            orientation(VERTICAL)
            margin(context.dp(R.dimen.margin_default), context.dp(R.dimen.margin_medium))
            gravity(Gravity.CENTER)
            textView {
                size(WRAP_CONTENT, WRAP_CONTENT)
                textSize(context.sp(R.dimen.subtitle_text_size))
                // The suffix is glued directly to the value, which is why callers pass a leading
                // space, for example "2.00" + " h".
                text(content + suffix)
                textColor(statusColor)
                gravity(Gravity.CENTER_HORIZONTAL)
                maxLines(1)
            }
            textView {
                size(WRAP_CONTENT, WRAP_CONTENT)
                textSize(context.sp(R.dimen.body_text_size))
                margin(0, context.dp(R.dimen.margin_small), 0, 0)
                text(title)
                textColor(statusColor)
                gravity(Gravity.CENTER_HORIZONTAL)
                maxLines(1)
            }
        }
    }

    /**
     * Only a change in the record's dirty flag or its syncError triggers an update; other edits to
     * the record do not. The record is looked up in each state by the history currently held.
     */
    override fun hasChanged(newState: AppState, oldState: AppState): Boolean =
            newState.history(history)?.dirty != oldState.history(history)?.dirty ||
                    newState.history(history)?.syncError != oldState.history(history)?.syncError

    override fun onChanged(state: AppState) {
        // When the record is no longer found in the new state, nothing is updated or re-rendered.
        state.history(this.history)?.let { updateContent(it, state) }
    }

    private fun updateContent(history: History, state: AppState = DpmsApplication.redukt.state) {
        this.history = change(this.history, history)
        statusColor(SyncTracking.getColor(state, history))
        renderIfChanged()
    }

    fun activity(activity: StateActivity) {
        this.activity = WeakReference(activity)
    }

    private fun statusColor(statusColor: ColorStateList) {
        this.statusColor = change(this.statusColor, statusColor)
    }

    internal fun showDeleteDialog(confirmed: () -> Unit) {
        val activity = activity?.get() ?: return
        val dialog = ConfirmationDialog(activity, getString(R.string.delete_history))
        dialog.onConfirm { result ->
            if (result == "yes") {
                confirmed()
                expandButtons()
            }
        }
        dialog.show()
    }

    /**
     * Sets the record and its status color but does not render; the caller or the next state
     * change triggers the redraw.
     */
    fun history(history: History) {
        this.history = change(this.history, history)
        statusColor(SyncTracking.getColor(DpmsApplication.redukt.state, history))
    }

    fun unit(unit: String) {
        this.unit = change(this.unit, unit)
    }

    /**
     * Assigned directly, without change(), and it takes effect on the next tap, because only
     * expandButtons reads it.
     */
    fun editable(editable: Boolean) {
        this.editable = editable
    }
}
