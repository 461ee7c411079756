package br.com.pelnolio.pms.models.extensions

import br.com.pelnolio.pms.utils.TextFormatter

import java.text.DecimalFormat

/**
 * Converts this [Double] to a formatted [String] using [String.format].
 *
 * @param digits The number of digits to display after the decimal point.
 * @return The formatted [String].
 */
fun Double.toPercent(digits: Int = 2): String {
    // Takes a fraction, so 0.1234 gives "12.34%". It uses the default locale, so the separator may
    // be a comma.
    return String.format("%." + digits + "f%%", this * 100)
}

fun Double.getFormatted(minimumOfDigits: Int? = null): String {
    return TextFormatter.format(this, minimumOfDigits)
}

fun Double.getPercentFormatted(): String {
    return TextFormatter.formatPercent(this * 100)
}

fun Double.convertToIntPercentage(): Int {
    // Rounds half up, so 0.125 gives 13.
    return Math.round(this * 100).toInt()
}

/**
 * 1.75 gives "01:45". The pattern affects only the hours.
 */
fun Double.toHoursAndMinutes(pattern: String = "00"): String {
    return DecimalFormat(pattern).format(this.hours()) + ":" +
            DecimalFormat("00").format(this.decimalInMinutes())
}

/**
 * Truncates, so 0.999 hours gives 59 minutes rather than 60.
 */
private fun Double.decimalInMinutes() = (this * 60 % 60).toInt()
private fun Double.hours() = this.toInt()
