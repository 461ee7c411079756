/*
 * String helpers that hand highlighting and coloring to SearchUtils and TextFormatter, and that
 * detect typed values. parse tries a full date-time, then a partial date, then numbers, and falls
 * back to the string itself.
 */
package br.com.pelnolio.pms.models.extensions

import android.text.Spannable

import br.com.pelnolio.pms.ui.components.Colors
import br.com.pelnolio.pms.ui.extensions.toJodaDateTime
import br.com.pelnolio.pms.ui.extensions.toLocalDate
import br.com.pelnolio.pms.utils.SearchUtils
import br.com.pelnolio.pms.utils.TextFormatter

import com.pelnolio.pms.commons.utils.DateHelper

import org.joda.time.DateTime
import org.threeten.bp.LocalDate

fun String.highlight(search: String?): Spannable = SearchUtils.highlightText(this, search)

fun String.color(coloredPart: String?, color: Int = Colors.PELNOLIO_RED): Spannable =
        TextFormatter.coloringText(this, coloredPart, color)

fun String.isZeroed(): Boolean {
    // Dots and commas are stripped, so "0,00" becomes "000" and is zeroed. Text that is not a
    // number, or is too long for an Int, defaults to 1 and is not zeroed.
    return replace(".", "").replace(",", "").toIntOrNull()?: 1 == 0
}

fun String.capitalizeWords(): String {
    // Only the first character of each space-separated word changes. Repeated spaces survive as
    // empty words.
    return split(" ").joinToString(separator = " ") { it.capitalize() }
}

fun String.parse(): Any {
    // Whole numbers are tried before decimals, so "5" yields an Int while "5.5" yields a Float.
    return toDateTimeOrNull()
            ?: toDateOrNull()
            ?: toIntOrNull()
            ?: toFloatOrNull()
            ?: toDoubleOrNull()
            ?: this
}

fun String.toDateTimeOrNull(): DateTime? {
    val format = DateHelper.getFormatOfDate(this)
    if (format.isEmpty()) return null
    // isFullDate splits the two parsers: this one accepts only full dates and toDateOrNull accepts
    // only the rest, so no string yields both.
    if (!DateHelper.isFullDate(this, format)) return null
    return DateHelper.getDate(this, format)?.toJodaDateTime()
}

fun String.toDateOrNull(): LocalDate? {
    val format = DateHelper.getFormatOfDate(this)
    if (format.isEmpty()) return null
    if (DateHelper.isFullDate(this, format)) return null
    return DateHelper.getDate(this, format)?.toLocalDate()
}
