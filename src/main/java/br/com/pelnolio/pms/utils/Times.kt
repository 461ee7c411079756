package br.com.pelnolio.pms.utils

import br.com.pelnolio.pms.models.extensions.toHoursAndMinutes

object Times {

    /**
     * Hour digits of the "###:##" mask that hour fields use; the digits after them are minutes.
     */
    private const val HOUR_DIGITS = 3

    /**
     * 12.5 gives "12:30".
     */
    fun formatHours(hours: Double): String = hours.toHoursAndMinutes()

    /**
     * Digits typed into the "###:##" mask, without the colon, to hours: "01230" gives 12.5 and
     * "012" gives 12.0. Null when there are no digits.
     */
    fun convertUnformattedStringToDouble(digits: String): Double? {
        val hours = digits.take(HOUR_DIGITS).toIntOrNull() ?: return null
        val minutes = digits.drop(HOUR_DIGITS).toIntOrNull() ?: 0
        return hours + minutes / 60.0
    }
}
