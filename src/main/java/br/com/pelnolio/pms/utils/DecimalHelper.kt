/*
 * Formats doubles as text with project-specific separators and digit counts, and also provides a
 * ready-made DecimalFormat and an input length filter for decimal fields. The format overloads
 * chain downward: a string or app state resolves to a project, the project supplies digit counts
 * and separators, and the chain ends in the Char-based overload. That overload builds a
 * DecimalFormat with HALF_UP rounding. Missing project settings default to 2 digits, ',' as the
 * decimal separator and '.' as the grouping separator.
 */
package br.com.pelnolio.pms.utils

import android.text.InputFilter

import br.com.pelnolio.pms.DpmsApplication

import com.pelnolio.pms.sync.extensions.toDoubleOrZero
import com.pelnolio.pms.sync.models.AppState
import com.pelnolio.pms.sync.models.Project

import java.math.RoundingMode
import java.text.DecimalFormat
import java.text.DecimalFormatSymbols

object DecimalHelper {
    private const val MAX_DECIMAL_CHAR_LENGTH = 19

    fun format(value: String) = format(DpmsApplication.redukt.state, value.toDoubleOrZero())

    fun format(appState: AppState, value: Double): String {
        return format(appState.project, value)
    }

    /**
     * minimumDigits defaults to the project's digit count, so trailing zeros are kept unless a
     * smaller minimum is passed. With 2 digits, 2.5 shows as "2,50" by default and as "2,5" with
     * minimumDigits 0.
     */
    fun format(project: Project?, value: Double, minimumDigits: Int? = null): String {
        val numberOfDigits = project?.numberOfDigits ?: 2
        val minDigits = minimumDigits ?: numberOfDigits

        return format(project, numberOfDigits, minDigits, value)
    }

    fun format(project: Project?, numberOfDigits: Int, value: Double): String {
        return format(project, numberOfDigits, numberOfDigits, value)
    }

    fun format(project: Project?, numberOfDigits: Int, minimumDigits: Int, value: Double): String {
        val decimalSeparator = project?.decimalNumberSeparator() ?: ','
        val groupSeparator = project?.groupNumberSeparator() ?: '.'

        return format(decimalSeparator, groupSeparator, numberOfDigits, minimumDigits, value)
    }

    /**
     * numberOfDigits caps the fraction and rounds half up, while minimumDigits pads with zeros;
     * for example, 3.14159 with 2 digits and ',' as the separator becomes "3,14".
     */
    fun format(decimalSeparator: Char, groupSeparator: Char, numberOfDigits: Int, minimumDigits: Int = numberOfDigits, value: Double): String {
        val symbols = DecimalFormatSymbols.getInstance()
        symbols.decimalSeparator = decimalSeparator
        symbols.groupingSeparator = groupSeparator
        val df = DecimalFormat()
        df.roundingMode = RoundingMode.HALF_UP
        df.minimumFractionDigits = minimumDigits
        df.maximumFractionDigits = numberOfDigits
        df.decimalFormatSymbols = symbols

        return df.format(value)
    }

    /**
     * Unlike the other overloads, this one keeps the default locale's separators instead of the
     * project's, and fixes both fraction limits to numberOfDigits.
     */
    fun format(numberOfDigits: Int, value: Double): String {
        val decimalFormat = DecimalFormat()
        decimalFormat.roundingMode = RoundingMode.HALF_UP
        decimalFormat.minimumFractionDigits = numberOfDigits
        decimalFormat.maximumFractionDigits = numberOfDigits

        return decimalFormat.format(value)
    }

    /**
     * Built afresh on each access from the current project, with minimum and maximum fraction
     * digits both set to the project's count.
     */
    val projectDecimalFormat: DecimalFormat
        get() {
            val project = DpmsApplication.redukt.state.project
            val numberOfDigits = project?.numberOfDigits ?: 2
            val groupSeparator = project?.groupNumberSeparator() ?: '.'
            val decimalSeparator = project?.decimalNumberSeparator() ?: ','
            val symbols = DecimalFormatSymbols.getInstance()
            symbols.decimalSeparator = decimalSeparator
            symbols.groupingSeparator = groupSeparator
            val decimalDf = DecimalFormat()
            decimalDf.roundingMode = RoundingMode.HALF_UP
            decimalDf.minimumFractionDigits = numberOfDigits
            decimalDf.maximumFractionDigits = numberOfDigits
            decimalDf.decimalFormatSymbols = symbols
            return decimalDf
        }

    /**
     * A new array is created on each access; it limits decimal input to MAX_DECIMAL_CHAR_LENGTH
     * characters.
     */
    val maxDecimalLengthFilter: Array<InputFilter>
        get() = arrayOf(InputFilter.LengthFilter(MAX_DECIMAL_CHAR_LENGTH))
}
