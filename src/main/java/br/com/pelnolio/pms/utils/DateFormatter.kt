/*
 * Formats LocalDate and LocalDateTime values with the date pattern that DateTimeFormatUtils gives
 * for the project's locale. The single-argument overloads read the current project from global app
 * state and pass it to the project overloads. A null date gives an empty string, and a missing
 * project or locale falls back to "en_UK".
 */
package br.com.pelnolio.pms.utils

import br.com.pelnolio.pms.DpmsApplication

import com.pelnolio.pms.commons.utils.DateHelper
import com.pelnolio.pms.sync.models.Project
import com.pelnolio.pms.sync.utils.DateTimeFormatUtils

import org.threeten.bp.LocalDate
import org.threeten.bp.LocalDateTime

object DateFormatter {

    fun format(date: LocalDateTime?): String {
        if (date == null) return ""
        val project = DpmsApplication.redukt.state.project
        return format(date, project)
    }

    /**
     * Uses the same pattern lookup as the LocalDate overload; twoDigitYear only changes which
     * pattern is requested.
     */
    fun format(date: LocalDateTime?, project: Project?, twoDigitYear: Boolean = false): String {
        if (date == null) return ""

        val locale = project?.formattedLocale() ?: "en_UK"

        return DateHelper.formatDate(date, DateTimeFormatUtils.getDateFormat(
            locale = locale,
            twoDigitYear = twoDigitYear
        ))
    }

    fun format(date: LocalDate?): String {
        if (date == null) return ""
        val project = DpmsApplication.redukt.state.project
        return format(date, project)
    }

    fun format(date: LocalDate?, project: Project?, twoDigitYear: Boolean = false): String {
        if (date == null) return ""

        val locale = project?.formattedLocale() ?: "en_UK"

        return DateHelper.formatDate(date, DateTimeFormatUtils.getDateFormat(
            locale = locale,
            twoDigitYear = twoDigitYear
        ))
    }

    /**
     * Returns the pattern string itself rather than a formatted date, using the same locale
     * fallback.
     */
    fun getProjectDateFormat(twoDigitYear: Boolean = false): String {
        val project = DpmsApplication.redukt.state.project

        val locale = project?.formattedLocale() ?: "en_UK"

        return DateTimeFormatUtils.getDateFormat(
            locale = locale,
            twoDigitYear = twoDigitYear
        )
    }
}
