package com.pelnolio.pms.sync.utils

import java.text.DateFormat
import java.text.SimpleDateFormat
import java.util.Locale

/**
 * Date patterns by project locale, given as "en_UK", "en_US", "pt_BR" and the like. The pattern is
 * the locale's short date format with day and month widened to two digits and the year to four,
 * so "en_UK" gives "dd/MM/yyyy" and "en_US" gives "MM/dd/yyyy"; twoDigitYear keeps a "yy" year.
 */
object DateTimeFormatUtils {
    private const val DEFAULT_DATE_FORMAT = "dd/MM/yyyy"

    fun getDateFormat(locale: String, twoDigitYear: Boolean = false): String {
        val parts = locale.split('_', '-')
        // "UK" is not an ISO country code: Java knows the United Kingdom as "GB".
        val country = parts.getOrElse(1) { "" }.let { if (it.equals("UK", ignoreCase = true)) "GB" else it }
        val pattern = (DateFormat.getDateInstance(DateFormat.SHORT, Locale(parts[0], country)) as? SimpleDateFormat)
            ?.toPattern() ?: DEFAULT_DATE_FORMAT

        return pattern
            .replace(Regex("d+"), "dd")
            .replace(Regex("M+"), "MM")
            .replace(Regex("y+"), if (twoDigitYear) "yy" else "yyyy")
    }
}
