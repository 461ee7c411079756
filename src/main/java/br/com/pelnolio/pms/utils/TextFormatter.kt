package br.com.pelnolio.pms.utils

import android.content.Context
import android.text.Spannable
import android.text.SpannableString
import android.text.Spanned
import android.text.style.ForegroundColorSpan

import br.com.pelnolio.pms.DpmsApplication
import br.com.pelnolio.pms.R
import br.com.pelnolio.pms.extensions.color

import com.pelnolio.pms.commons.utils.DateHelper

import java.text.DateFormat
import java.text.SimpleDateFormat
import java.util.Date
import java.util.TimeZone

import org.threeten.bp.LocalDate

/**
 * Display texts: dates in the project's date pattern (DateFormatter), numbers with the project's
 * separators and digits (DecimalHelper). A null date gives an empty string.
 */
object TextFormatter {

    private const val TIME_24_HOURS = "HH:mm"
    private const val TIME_12_HOURS = "hh:mm a"
    private const val NO_NUMBER = "-"
    private const val MANDATORY_MARK = " *"

    fun format(date: Date?): String =
        DateHelper.formatDate(date, DateFormatter.getProjectDateFormat())

    /**
     * A date text in any format DateHelper reads; "" when it reads none.
     */
    fun format(date: String): String = format(DateHelper.getDate(date))

    fun format(date: LocalDate?, twoDigitYear: Boolean = false): String =
        DateFormatter.format(date, DpmsApplication.redukt.state.project, twoDigitYear)

    fun format(value: Double, minimumOfDigits: Int? = null): String =
        DecimalHelper.format(DpmsApplication.redukt.state.project, value, minimumOfDigits)

    fun format(value: Float): String = format(value.toDouble())

    /**
     * No fraction digits, with the project's group separator: 1234 gives "1.234".
     */
    fun format(value: Int): String =
        DecimalHelper.format(DpmsApplication.redukt.state.project, 0, value.toDouble())

    fun formatDateTime(date: Date?): String =
        DateHelper.formatDate(date, DateFormatter.getProjectDateFormat() + " " + timeFormat())

    /**
     * For dates the server keeps at midnight UTC, which the local zone could move to another day.
     */
    fun formatUtcDate(date: Date?): String =
        DateHelper.formatDate(date, DateFormatter.getProjectDateFormat(), TimeZone.getTimeZone("UTC"))

    fun formatTime(date: Date): String = DateHelper.formatDate(date, timeFormat())

    /**
     * Follows the device locale's short time pattern: 24 hours unless it has an AM/PM marker.
     */
    fun is24HoursFormat(): Boolean {
        val pattern = (DateFormat.getTimeInstance(DateFormat.SHORT) as? SimpleDateFormat)?.toPattern()
        return pattern?.contains('a') != true
    }

    /**
     * The value is already a percentage: 12.5 gives "12,50%". Without digits the project's count is
     * used.
     */
    fun formatPercent(value: Double, digits: Int? = null): String {
        val project = DpmsApplication.redukt.state.project
        val formatted = digits?.let { DecimalHelper.format(project, it, value) }
            ?: DecimalHelper.format(project, value)
        return "$formatted%"
    }

    /**
     * Item numbers as shown after "Item"; a record without a number shows "-".
     */
    fun getNumber(context: Context, number: Int?): String = number?.toString() ?: NO_NUMBER

    /**
     * The label followed by a mandatory mark in the brand red.
     */
    fun formatMandatoryLabel(context: Context, label: String): CharSequence {
        val text = label + MANDATORY_MARK
        return SpannableString(text).apply {
            setSpan(
                ForegroundColorSpan(context.color(R.color.brand_red)),
                label.length,
                text.length,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
            )
        }
    }

    /**
     * Colors every occurrence of part, ignoring case; a null or empty part leaves the text plain.
     */
    fun coloringText(text: String, part: String?, color: Int): Spannable {
        val spannable = SpannableString(text)
        if (part.isNullOrEmpty()) return spannable

        var start = text.indexOf(part, ignoreCase = true)
        while (start >= 0) {
            spannable.setSpan(ForegroundColorSpan(color), start, start + part.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            start = text.indexOf(part, start + part.length, ignoreCase = true)
        }
        return spannable
    }

    private fun timeFormat(): String = if (is24HoursFormat()) TIME_24_HOURS else TIME_12_HOURS
}
