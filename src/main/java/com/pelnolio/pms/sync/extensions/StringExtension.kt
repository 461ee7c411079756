/*
 * Converts between raw digit strings, formatted amounts and doubles, and pulls keys, links and
 * list items out of loosely structured text.
 */
package com.pelnolio.pms.sync.extensions

import androidx.core.text.HtmlCompat
import kotlin.math.min
import kotlin.math.pow

/**
 * Removes separators and percent signs, then moves the decimal point, so "1,234.56" with 2 digits
 * gives 123456 / 100 = 1234.56; null if what remains is not numeric.
 */
fun String.toDecimalOrNull(numberOfDigits: Int): Double? =
    replace(",", "").replace(".", "").replace(" ", "").replace("%", "").toDoubleOrNull()?.div(10.0.pow(numberOfDigits))

fun String.toDecimal(numberOfDigits: Int) =
    toDecimalOrNull(numberOfDigits) ?: 0.0.div(10.0.pow(numberOfDigits))

fun String.toDoubleOrZero(): Double = try {
    unformat().toDouble()
} catch (e: NumberFormatException) {
    0.0
}

fun String.removeSeparators(): String = replace("[%,.]".toRegex(), "")

fun String.removeLeadingZeroes(): String =
    if (isBlank())
        ""
    else
        this.replace("^0+".toRegex(), "").ifEmpty { "0" }

fun String.toDecimalFormat(numberOfDigits: Int, separator: Pair<Char, Char>): String {
    // The last numberOfDigits characters become the decimal part: "1234567" with 2 digits and
    // ('.', ',') becomes "12345.67", then "12,345.67".
    val iterations = length - numberOfDigits
    if (iterations < 1) return this

    val fractionalPart = substring(0 until iterations)
    var result = this.putDecimalPlacesSeparator(numberOfDigits, separator.first, iterations)

    // Insert the group separator every three digits, right to left
    for (i in fractionalPart.length downTo 0 step 3) {
        // Inserting from right to left keeps the earlier positions from shifting, and the loop
        // stops before a separator would land at the start.
        val position = i - 3
        if (position <= 0) break
        result = result.slice(0 until position) + separator.second + result.slice(position until result.length)
    }

    return result
}

fun String.putDecimalPlacesSeparator(
    numberOfDigits: Int,
    separator: Char,
    positionLessSignative: Int
): String {
    val newSeparator = if (numberOfDigits == 0) "" else separator.toString()
    return substring(0 until positionLessSignative) + newSeparator + substring(positionLessSignative until length)
}

/**
 * The last part split on a comma or dot becomes the decimals and the rest is joined, so "1,234.56"
 * becomes "1234.56".
 */
fun String.unformat(): String {
    val parts = this.split(",", ".").toMutableList()
    if (parts.size <= 1)
        return this
    val decimalPlaces = parts.last()
    parts.removeAt(parts.size - 1)
    val integerData = parts.joinToString("")
    return "$integerData.$decimalPlaces"
}

fun String.replaceLast(old: String, new: String): String =
    reversed().replaceFirst(old.reversed(), new.reversed()).reversed()

/**
 * Collects distinct quoted keys followed by a colon, skipping keys whose value is null, nul, nil
 * or an empty string.
 */
fun String.getValidDistinctColumns(): List<String> =
    "\"(\\w+)\"\\s?:(?!(\\s*(null|nul|nil)|\\s*\"\\s*\"))".toRegex().findAll(this)
        .map { it.groupValues[1] }
        .distinct()
        .toList()

fun String.shrink(size: Int) = substring(0, min(size, length))

fun String.capitalizeWords() = split(" ").joinToString(" ") { it.capitalize() }

fun String.getLinkDescriptionFromHTML(): String =
    HtmlCompat.fromHtml(this, HtmlCompat.FROM_HTML_MODE_COMPACT).toString()

/**
 * Returns the text between the first two double quotes, or null when there is no quote.
 */
fun String.getLinkFromHTML(): String? = split("\"").getOrNull(1)

fun String.toList(): List<String> {
    val content =
        replace("[", "").replace("]", "").replace("\"", "")
    return if (content.isEmpty())
        listOf()
    else
        content.split(",").map { it.trim() }
}
