/*
 * Converts between Date, strings, Joda DateTime and ThreeTen values using the pattern constants,
 * and works out calendar days, ranges, weekday names and day differences. Parsing a string without
 * a pattern goes getDate, then getFormatOfDate (which tries each pattern through the strict
 * isThisDateValid), then SimpleDateFormat.parse. Time-zone conversion formats the date as text
 * with the UTC pattern and parses it back with other zones. Every call builds its own formatter or
 * Calendar, so the object keeps no state between calls.
 */
package com.pelnolio.pms.commons.utils

import android.annotation.SuppressLint
import android.content.Context
import android.util.Log

import com.pelnolio.pms.commons.R

import java.text.DateFormat
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import java.util.TimeZone
import java.util.concurrent.TimeUnit

import khronos.day
import khronos.isFriday
import khronos.isMonday
import khronos.isSaturday
import khronos.isSunday
import khronos.isThursday
import khronos.isTuesday
import khronos.isWednesday
import khronos.minus
import khronos.plus

import org.joda.time.format.DateTimeFormat
import org.threeten.bp.format.DateTimeFormatter
import org.threeten.bp.temporal.UnsupportedTemporalTypeException

@SuppressLint("SimpleDateFormat")
object DateHelper {

    val UTC = "yyyy-MM-dd'T'HH:mm:ss.SSS'Z'"
    val UTC_WITHOUT_MILLIS = "yyyy-MM-dd'T'HH:mm:ss'Z'"
    val UTC_WITHOUT_MILLIS_WITHOUT_ZONE = "yyyy-MM-dd'T'HH:mm:ss"

    val SHORT_UTC = "yyyy-MM-dd'T'HH:mm"
    val SHORT_DATE = "dd/MM/yy"
    val AMERICAN_DATE = "yyyy-MM-dd"
    val DATE_TIME = "dd/MM/yyyy HH:mm"

    val TIMESTAMP = "yyyyMMddHHmmss"

    /**
     * True only if the text parses strictly and the pattern has an hour field: "01/02/2020 10:00"
     * with DATE_TIME is true, while "01/02/20" with SHORT_DATE is false.
     */
    fun isFullDate(date: String, format: String): Boolean {
        return isThisDateValid(date, format) && (format.contains("h") || format.contains("H"))
    }

    /**
     * A null date gives "" instead of throwing, and a null timeZone leaves the formatter in the
     * default zone.
     */
    fun formatDate(date: Date?, format: String, timeZone: TimeZone? = null): String {
        return if (date != null) {
            val dateTimeFormat = SimpleDateFormat(format, Locale.getDefault())
            timeZone?.let {
                dateTimeFormat.timeZone = timeZone
            }
            dateTimeFormat.format(date)
        } else {
            ""
        }
    }

    fun formatDate(date: org.joda.time.DateTime?, format: String): String {
        return if (date != null) {
            DateTimeFormat.forPattern(format).withLocale(Locale.getDefault())
                    .print(date)
        } else {
            ""
        }
    }

    /**
     * The pattern of the string is guessed first, so text that matches no known pattern gives a
     * null Date and therefore "".
     */
    fun formatDate(date: String, format: String): String {
        return formatDate(getDate(date), format)
    }

    fun formatDate(dateTime: org.threeten.bp.LocalDateTime?, format: String): String {
        if (dateTime == null) {
            return ""
        }
        val formatter = DateTimeFormatter.ofPattern(format)
        return dateTime.format(formatter)
    }

    fun formatDate(date: org.threeten.bp.LocalDate?, format: String): String {
        if (date == null) {
            return ""
        }
        val formatter = DateTimeFormatter.ofPattern(format)
        // A LocalDate has no time fields, so a pattern such as DATE_TIME throws
        // UnsupportedTemporalTypeException here, and that is returned as "".
        return try {
            date.format(formatter)
        } catch (e: UnsupportedTemporalTypeException) {
            ""
        }
    }

    fun getDate(strDate: String?, format: String?): Date? {
        strDate?.let {
            // Validity is checked against the guessed pattern of the string, and the parse below
            // then uses the format argument; null or empty text returns null.
            if (it.isNotEmpty() && isThisDateValid(it, getFormatOfDate(it))) {
                try {
                    val dateFormat: DateFormat = SimpleDateFormat(format, Locale.getDefault())
                    return dateFormat.parse(strDate)
                } catch (e: ParseException) {
                    Log.e(DateHelper::class.java.name, e.message.toString())
                }
            }
        }

        return null
    }

    fun getDate(strDate: String?): Date? {
        return getDate(strDate, getFormatOfDate(strDate))
    }

    @Throws(ParseException::class)
    fun convertDateToLocalTimeZoneDate(date: Date?, actualTimeZone: TimeZone): Date? {

        val targetTimeZone = getLocalTimeZone() ?: TimeZone.getDefault()
        return convertDateToTimeZone(date, actualTimeZone, targetTimeZone)
    }

    fun getLocalTimeZone(): TimeZone? {
        return Calendar.getInstance().timeZone
    }

    @Throws(ParseException::class)
    fun convertDateToLocalTimeZoneDate(date: String, actualTimeZone: TimeZone): Date? {
        // Unlike the Date overload, the target here is always TimeZone.getDefault().
        return convertDateToTimeZone(getDate(date), actualTimeZone, TimeZone.getDefault())
    }

    @get:Throws(ParseException::class)
    val actualDateUTC: Date? get() {
        return convertDateToTimeZone(Date(), getLocalTimeZone(), TimeZone.getTimeZone("UTC"))
    }

    @Throws(ParseException::class)
    fun convertDateToUTC(date: Date?, dateTimeZone: TimeZone?): Date? {
        return convertDateToTimeZone(date, dateTimeZone, TimeZone.getTimeZone("UTC"))
    }

    @Throws(ParseException::class)
    fun convertDateToTimeZone(date: Date?, fromTimeZone: TimeZone?, toTimeZone: TimeZone): Date? {

        // 'Z' is quoted in this pattern, so it is only literal text and the zone comes from the
        // formatters. Example with a default zone of UTC+2, from = UTC+2 and to = UTC: 10:00 local
        // prints as "...T10:00:00.000Z", which parses as 08:00Z, prints in UTC as "...T08:00...",
        // and getDate reads that back as 08:00 local.
        val dateFormat = UTC

        val formatFrom = SimpleDateFormat(dateFormat)
        formatFrom.timeZone = fromTimeZone

        // formatDate is called without a zone, so this text is the wall-clock time in the default
        // zone; a null date gives "", which parse rejects with ParseException.
        val actualDate = formatFrom.parse(formatDate(date, dateFormat))

        val formatTo = SimpleDateFormat(dateFormat)
        formatTo.timeZone = toTimeZone

        // This text matches the UTC pattern, so getDate parses it in the default zone.
        return getDate(formatTo.format(actualDate))
    }

    /**
     * The order of the cases matters because DateFormat.parse(String) accepts text that has extra
     * characters after a valid prefix. The length check keeps "01/02/2020 10:00" out of
     * SHORT_DATE, and the T/Z test keeps ISO strings out of AMERICAN_DATE. UTC is tried before the
     * shorter ISO forms, because UTC_WITHOUT_MILLIS_WITHOUT_ZONE and SHORT_UTC would match a
     * prefix of it. Null or unmatched text gives "".
     */
    fun getFormatOfDate(strDate: String?): String {
        strDate?.let {
            var format = SHORT_DATE
            return when {
                isThisDateValid(it, format) && it.length == format.length -> format
                isThisDateValid(it, AMERICAN_DATE) && !(it.contains("T") || it.contains("Z")) -> {
                    format = AMERICAN_DATE
                    format
                }
                isThisDateValid(it, DATE_TIME) -> {
                    format = DATE_TIME
                    format
                }
                isThisDateValid(it, UTC) -> {
                    format = UTC
                    format
                }
                isThisDateValid(it, UTC_WITHOUT_MILLIS) -> {
                    format = UTC_WITHOUT_MILLIS
                    format
                }
                isThisDateValid(it, UTC_WITHOUT_MILLIS_WITHOUT_ZONE) -> {
                    format = UTC_WITHOUT_MILLIS_WITHOUT_ZONE
                    format
                }
                isThisDateValid(it, SHORT_UTC) -> {
                    format = SHORT_UTC
                    format
                }
                else -> {
                    ""
                }
            }
        }
        return ""
    }

    /**
     * A new Date(0) is built on each read, so callers can change it without affecting later reads.
     */
    val epoch: Date get() {
        return Date(0)
    }

    fun isThisDateValid(dateToValidate: String?, dateFormat: String): Boolean {
        if (dateToValidate == null) {
            return false
        }
        val sdf = SimpleDateFormat(dateFormat, Locale.getDefault())
        // Strict mode makes a date such as "31/02/20" fail instead of rolling over into March.
        sdf.isLenient = false
        return try {
            //if not valid, it will throw ParseException
            sdf.parse(dateToValidate)
            true
        } catch (e : ParseException) {
            false
        }
    }

    /**
     * The result is the instant of midnight at the start of the date's day, in the given zone or,
     * if none is given, the default zone.
     */
    fun removeTime(date: Date, timeZone: TimeZone? = null): Date {
        val cal = Calendar.getInstance()

        timeZone?.let {
            cal.timeZone = it
        }

        cal.time = date
        cal.set(Calendar.HOUR_OF_DAY, 0)
        cal.set(Calendar.MINUTE, 0)
        cal.set(Calendar.SECOND, 0)
        cal.set(Calendar.MILLISECOND, 0)
        return cal.time
    }

    /**
     * The result is the last millisecond of the date's day; together with removeTime it gives an
     * inclusive range for one day.
     */
    fun addLastTime(date: Date, timeZone: TimeZone? = null): Date {
        val cal = Calendar.getInstance()

        timeZone?.let {
            cal.timeZone = it
        }

        cal.time = date
        cal.set(Calendar.HOUR_OF_DAY, 23)
        cal.set(Calendar.MINUTE, 59)
        cal.set(Calendar.SECOND, 59)
        cal.set(Calendar.MILLISECOND, 999)
        return cal.time
    }

    /**
     * Check if date is between start and end date.
     */
    fun isDateBetween(dateToBeValidated: Date, fromDate: Date, toDate: Date): Boolean {
        // only validate the date and not time
        val validFromDate = kotlin.run { removeTime(fromDate) }
        // Both bounds are inclusive and only calendar days in the default zone are compared, so a
        // date at 23:00 on toDate still counts.
        val validToDate = kotlin.run { removeTime(toDate) }
        val validDateToBeValidated = kotlin.run { removeTime(dateToBeValidated) }

        return validDateToBeValidated >= validFromDate && validDateToBeValidated <= validToDate
    }

    fun getWeekday(context: Context, date: Date): String {
        return when {
            date.isSunday() -> context.getString(R.string.sunday)
            date.isMonday() -> context.getString(R.string.monday)
            date.isTuesday() -> context.getString(R.string.tuesday)
            date.isWednesday() -> context.getString(R.string.wednesday)
            date.isThursday() -> context.getString(R.string.thursday)
            date.isFriday() -> context.getString(R.string.friday)
            date.isSaturday() -> context.getString(R.string.saturday)
            else -> ""
        }
    }

    fun yesterday(): Date {
        // The day is subtracted from local midnight, so the result is the start of the previous
        // day.
        return removeTime(Date()).minus(1.day)
    }

    fun today(): Date {
        return removeTime(Date())
    }

    fun tomorrow(): Date {
        return removeTime(Date()).plus(1.day)
    }

    /**
     * Returns null if either date is null. Example: a start of Jan 3 and an end of Jan 1 give 2
     * when absolute is true and -2 otherwise. toDays truncates toward zero, so 36 hours counts as
     * 1 and -36 hours as -1.
     */
    fun calculateDiffDays(startDate: Date?, endDate: Date?, absolute: Boolean = true): Int? {
        if (startDate == null) return null
        if (endDate == null) return null
        val diff = endDate.time - startDate.time
        val difference = if (startDate.time > endDate.time && absolute) {
            diff * -1
        } else {
            diff
        }
        return TimeUnit.MILLISECONDS.toDays(difference)
            .toInt()
    }

    /**
     * require threeten bp
     *
     * @return Pair(SUNDAY, SATURDAY)
     */
    fun getDaysOfWeek(): Pair<Date, Date> {
        // The local date is adjusted back to the Sunday on or before today and forward to the
        // Saturday on or after it. Each is printed as yyyy-MM-dd, which getFormatOfDate takes as
        // AMERICAN_DATE, so it parses to local midnight. If parsing fails, the fallback is the
        // current instant.
        val today = org.threeten.bp.LocalDate.now()
        val monday = today.with(org.threeten.bp.temporal.TemporalAdjusters.previousOrSame(org.threeten.bp.DayOfWeek.SUNDAY))
        val mondayDate = getDate(formatDate(monday, "yyyy-MM-dd")) ?: Date()
        val sunday = today.with(org.threeten.bp.temporal.TemporalAdjusters.nextOrSame(org.threeten.bp.DayOfWeek.SATURDAY))
        val sundayDate = getDate(formatDate(sunday, "yyyy-MM-dd")) ?: Date()
        return Pair(mondayDate, sundayDate)
    }
}
