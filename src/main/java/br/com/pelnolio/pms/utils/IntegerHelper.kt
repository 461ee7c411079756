/*
 * Formats an Int with a chosen grouping separator and no fraction digits. The Project overload
 * takes the separator from the project and falls back to a dot when the project is null.
 */
package br.com.pelnolio.pms.utils

import com.pelnolio.pms.sync.models.Project
import java.text.DecimalFormat
import java.text.DecimalFormatSymbols

object IntegerHelper {
    fun format(
        project: Project?,
        value: Int
    ): String {
        return format(
            project?.groupNumberSeparator() ?: DecimalWatcher.DOT,
            value
        )
    }

    fun format(
        groupSeparator: Char,
        value: Int
    ): String {
        // Starts from the default locale's symbols; only the grouping separator is replaced.
        val formatSymbol = DecimalFormatSymbols.getInstance()
        formatSymbol.groupingSeparator = groupSeparator

        val formatter = DecimalFormat().apply {
            minimumFractionDigits = 0
            maximumFractionDigits = 0
            decimalFormatSymbols = formatSymbol
        }

        return formatter.format(value)
    }
}
