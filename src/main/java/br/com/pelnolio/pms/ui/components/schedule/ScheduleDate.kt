/*
 * A tappable date field: one styled text view shows the formatted date or a hint, and tapping it
 * opens a DatePicker seeded with the current date or today. A picked date is stored, sent to the
 * onDateSelect callback and redrawn; date() sets it from outside without calling the callback.
 * Changes made through hintText show up on the next render.
 */
package br.com.pelnolio.pms.ui.components.schedule

import android.content.Context
import android.view.Gravity
import android.view.View
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT
import android.widget.TextView

import br.com.pelnolio.pms.R
import br.com.pelnolio.pms.extensions.color
import br.com.pelnolio.pms.extensions.dp
import br.com.pelnolio.pms.extensions.sp
import br.com.pelnolio.pms.ui.activities.base.ReactiveActivity
import br.com.pelnolio.pms.ui.components.DatePicker
import br.com.pelnolio.pms.ui.components.anvil.LinearLayoutComponent
import br.com.pelnolio.pms.ui.extensions.toDate
import br.com.pelnolio.pms.ui.extensions.toLocalDate
import br.com.pelnolio.pms.utils.Font
import br.com.pelnolio.pms.utils.FontWeight
import br.com.pelnolio.pms.utils.TextFormatter

import java.lang.ref.WeakReference

import org.threeten.bp.LocalDate

import trikita.anvil.Anvil
import trikita.anvil.BaseDSL.padding
import trikita.anvil.BaseDSL.size
import trikita.anvil.BaseDSL.text
import trikita.anvil.BaseDSL.textSize
import trikita.anvil.DSL.backgroundResource
import trikita.anvil.DSL.gravity
import trikita.anvil.DSL.hint
import trikita.anvil.DSL.hintTextColor
import trikita.anvil.DSL.id
import trikita.anvil.DSL.margin
import trikita.anvil.DSL.textColor
import trikita.anvil.DSL.textView

open class ScheduleDate(context: Context): LinearLayoutComponent(context) {

    companion object {
        /**
         * Created once in the companion, so every ScheduleDate instance gives its text view the
         * same id.
         */
        val textViewId = View.generateViewId()
    }

    private var hint: String? = null
    /**
     * Null until set by date() or the picker; until then format is called with null.
     */
    private var date: LocalDate? = null
    var onDateSelect: ((LocalDate) -> Unit)? = null
    private var activity: WeakReference<ReactiveActivity>? = null

    override fun view() {
        size(MATCH_PARENT, WRAP_CONTENT)
        padding(context.dp(R.dimen.padding_default))
        margin(0, context.dp(R.dimen.margin_small))

        renderField()
    }

    private fun renderField() {
        textView {
            id(textViewId)
            size(MATCH_PARENT, context.dp(R.dimen.schedule_filter_field_height))
            textSize(context.sp(R.dimen.body_text_size))
            backgroundResource(R.drawable.background_filter_field)
            text(format(date))
            textColor(context.color(R.color.font_basic))
            gravity(Gravity.CENTER_VERTICAL)
            padding(context.dp(R.dimen.padding_xxx_default), 0)
            // The hint is applied only when one was set, so a field without hintText gets no hint
            // call.
            hint?.let {
                hint(it)
            }
            hintTextColor(context.color(R.color.text_dark_grey))

            Font.fontWeight(context, FontWeight.W400)

            val view = Anvil.currentView<View>()
            view.setOnClickListener {
                // With no date chosen yet, the picker opens on today instead of needing a non-null
                // date.
                val selectedDate = this@ScheduleDate.date ?: LocalDate.now()
                openDatePicker(selectedDate)
            }
        }
    }

    fun onDateSelect(onDateSelect: (LocalDate) -> Unit) {
        this.onDateSelect = onDateSelect
    }

    open fun format(ld: LocalDate?): String {
        return TextFormatter.format(ld)
    }

    open fun openDatePicker(selectedDate: LocalDate) {
        val picker = DatePicker(context)
        picker.date(selectedDate.toDate())
        // Runs when the picker saves: the date is stored, the listener is told, and render redraws
        // the text with it.
        picker.saveCallback {
            val result = it.toLocalDate()
            date = result
            onDateSelect?.invoke(result)
            render()
        }
        picker.show()
    }

    fun activity(activity: ReactiveActivity) {
        this.activity = WeakReference(activity)
    }

    fun hintText(hint: String) {
        this.hint = hint
    }

    fun date(ld: LocalDate) {
        // Unlike a picker save, this path never calls onDateSelect, and an equal date returns
        // early without a render.
        if (date == ld) return
        date = ld
        render()
    }
}
