/*
 * Shows a titled field with a calendar icon and the formatted date, and lets the user pick or
 * clear that date through a DatePicker. Tapping the icon calls openDatePicker. That method does
 * nothing unless editable, seeds the picker with the current date, and sends a save or a clear
 * into changeDate. changeDate updates content, fires the date-picked callback, and then stores the
 * date and re-renders. title and date re-render at once, while editable, minDate and allowClear
 * only take effect on the next render or the next time the picker opens.
 */
package br.com.pelnolio.pms.ui.components

import android.content.Context
import android.content.res.ColorStateList
import android.view.Gravity
import android.view.View
import android.widget.LinearLayout
import br.com.pelnolio.pms.R
import br.com.pelnolio.pms.extensions.color
import br.com.pelnolio.pms.extensions.dp
import br.com.pelnolio.pms.extensions.sp
import br.com.pelnolio.pms.ui.components.anvil.LinearLayoutComponent
import br.com.pelnolio.pms.ui.extensions.toDate
import br.com.pelnolio.pms.ui.extensions.toLocalDate
import br.com.pelnolio.pms.utils.DateFormatter
import br.com.pelnolio.pms.utils.Font
import br.com.pelnolio.pms.utils.FontWeight
import org.threeten.bp.LocalDate
import trikita.anvil.Anvil
import trikita.anvil.BaseDSL.*
import trikita.anvil.DSL.*

class DateComponent(context: Context): LinearLayoutComponent(context) {

    companion object {
        /**
         * Generated once and shared by every instance; the date text uses iconId to sit to the
         * right of the icon inside each instance's relative layout.
         */
        val dateContentId = View.generateViewId()
        val iconId = View.generateViewId()
    }

    var content: String? = null

    private var callback: (() -> Unit)? = null
    internal var date: LocalDate? = null
    private var datePickedCallback: ((LocalDate?) -> Unit)? = null
    private var minDate: LocalDate? = null
    private var title = ""
    private var editable = true
    private var allowClear = true

    override fun view() {
        orientation(LinearLayout.VERTICAL)
        margin(dp(context, R.dimen.margin_default), dp(context, R.dimen.margin_default), dp(context, R.dimen.margin_default), dp(context, R.dimen.margin_xx_medium))
        textView {
            textSize(sp(context, R.dimen.subheading_text_size))
            margin(0, 0, 0, dp(context, R.dimen.margin_default))
            text(title)
            textColor(color(context, R.color.font_alternate))
            Font.fontWeight(context, FontWeight.W500)
            maxLines(1)
        }
        relativeLayout {
            backgroundResource(R.drawable.background_field)
            size(dp(context, R.dimen.sign_thumbnail_height), dp(context, R.dimen.date_component_height))
            orientation(LinearLayout.HORIZONTAL)
            gravity(Gravity.CENTER_VERTICAL)
            imageView {
                id(iconId)
                size(dp(context, R.dimen.icon_button_size), dp(context, R.dimen.icon_button_size))
                margin(dp(context, R.dimen.margin_xx_default))
                alignParentLeft()
                centerVertical()
                // editable() does not re-render, so the dimmed look of a read-only field appears
                // only at the next render.
                alpha(if (editable) 1.0F else 0.2F)
                backgroundResource(R.drawable.ic_date_range_grey_24dp)
                backgroundTintList(ColorStateList.valueOf(color(context, R.color.icon_top_bar)))
                // init runs once when the view is created, so only one listener is attached; it
                // reads the date field at click time, so the picker opens on the latest date.
                init {
                    Anvil.currentView<View>().setOnClickListener {
                        openDatePicker(date)
                    }
                }
            }
            textView {
                id(dateContentId)
                size(MATCH, MATCH)
                toRightOf(iconId)
                textSize(sp(context, R.dimen.body_text_size))
                margin(dp(context, R.dimen.margin_xx_default))
                textColor(color(context, R.color.font_basic))
                // With no date the text stays null and the field is blank, instead of showing what
                // the formatter gives for null.
                text(date?.let { formatContent(it) })
                gravity(Gravity.CENTER_VERTICAL)
                maxLines(1)
            }
        }
    }

    private fun formatContent(date: LocalDate?): String {
        return DateFormatter.format(date)
    }

    internal fun openDatePicker(date: LocalDate?) {
        if (editable) {
            DatePicker(context).apply {
                date?.toDate()?.let {
                    date(it)
                }
                clearVisibility(allowClear)
                saveCallback { day ->
                    val picked = day.toLocalDate()
                    val min = minDate
                    // A day earlier than minDate is dropped without any message; a day equal to
                    // minDate passes because isBefore is strict, and a null conversion result also
                    // passes and acts like a clear.
                    if (min == null || picked?.isBefore(min) != true) {
                        changeDate(picked)
                    }
                }
                clearCallback {
                    changeDate(null)
                }
            }.show()
        }
    }

    // The date-picked callback runs before date() stores the new value, so inside that callback
    // the date field still holds the previous date; only the final date() call re-renders.
    fun changeDate(localDate: LocalDate?) {
        this.setState(formatContent(localDate))
        datePickedCallback?.invoke(localDate)
        this.date(localDate)
    }

    fun onSetDateCallback(onDatePicked: (LocalDate?) -> Unit){
        this.datePickedCallback = onDatePicked
    }

    fun setState(state: String) {
        this.content = state
        callback?.invoke()
    }

    fun date(date: LocalDate?) {
        this.date = date
        render()
    }

    fun title(title: String) {
        this.title = title
        render()
    }

    fun editable(editable: Boolean) {
        this.editable = editable
    }

    fun minDate(minDate: LocalDate?) {
        this.minDate = minDate
    }

    fun allowClear(allowClear: Boolean) {
        this.allowClear = allowClear
    }
}
