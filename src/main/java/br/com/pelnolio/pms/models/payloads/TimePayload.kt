/*
 * Converts a decimal hour count to hours, minutes and seconds and back, and formats or checks them
 * as a time of day.
 */
package br.com.pelnolio.pms.models.payloads

import android.util.Log
import java.text.DecimalFormat
import org.threeten.bp.DateTimeException
import org.threeten.bp.LocalTime

data class TimePayload(val hours: Int, val minutes: Int, val seconds: Int) {

    /**
     * 1 h 30 m 36 s gives 1 + 0.5 + 0.01 = 1.51.
     */
    fun toDouble(): Double =
        hours + minutes/60.0 + seconds/3600.0

    /**
     * Gives null, after logging, when a field is out of range, such as 24 hours.
     */
    fun toLocalTime(): LocalTime? {
        return try {
            LocalTime.of(hours, minutes, seconds)
        } catch (e: DateTimeException) {
            Log.e(this::class.java.name, e.message.toString())
            null
        }
    }

    /**
     * Only hours use pattern; minutes are always two digits, so 5 h 7 m gives 05:07.
     */
    fun formatHoursAndMinutes(pattern: String = "00"): String {
        val hfmt = DecimalFormat(pattern)
        return "${hfmt.format(hours)}:${DecimalFormat("00").format(minutes)}"
    }

    fun formatHoursMinutesAndSeconds(pattern: String = "00"): String {
        val hfmt = DecimalFormat(pattern)
        return "${hfmt.format(hours)}:${
            DecimalFormat("00").format(minutes)}:${
                DecimalFormat("00").format(seconds)}"
    }

    companion object {
        fun of(value: Double): TimePayload {
            val hours = extractHours(value)
            val minutes = extractMinutes(value)
            val seconds = extractSeconds(value)

            return TimePayload(hours, minutes, seconds)
        }

        fun extractHours(value: Double) =
            value.toInt()

        fun extractMinutes(value: Double) =
            (value * 60 % 60).toInt()

        /**
         * 1.51 gives 30.6 minutes, whose fraction 0.6 × 60 is 36 seconds.
         */
        fun extractSeconds(value: Double) =
            (((value * 60 % 60) - extractMinutes(value)) * 60).toInt()
    }
}
