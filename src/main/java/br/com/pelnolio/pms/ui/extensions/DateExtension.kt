/*
 * Extension functions that convert between java.util.Date, Joda DateTime and ThreeTen LocalDate
 * and LocalDateTime, and that format them through TextFormatter. The conversions do not all use
 * the same time zone. LocalDateTime.format() and toLocalDateTime() use the system zone, while
 * toDate() on a LocalDateTime defaults to UTC. A round trip through toDate() and toLocalDateTime()
 * therefore keeps the wall-clock time only when both sides use the same zone.
 */
package br.com.pelnolio.pms.ui.extensions

import br.com.pelnolio.pms.utils.TextFormatter

import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Calendar.DAY_OF_MONTH
import java.util.Calendar.HOUR_OF_DAY
import java.util.Calendar.MILLISECOND
import java.util.Calendar.MINUTE
import java.util.Calendar.MONTH
import java.util.Calendar.SECOND
import java.util.Calendar.YEAR
import java.util.Date
import java.util.GregorianCalendar
import java.util.Locale

import org.joda.time.DateTime
import org.threeten.bp.DateTimeUtils
import org.threeten.bp.Instant
import org.threeten.bp.LocalDate
import org.threeten.bp.LocalDateTime
import org.threeten.bp.ZoneId

fun Date.format(): String = TextFormatter.format(this)

fun LocalDate.format(twoDigitYear: Boolean = false): String = TextFormatter.format(this, twoDigitYear)

fun LocalDateTime.format(): String = TextFormatter.formatDateTime(this.toDate(ZoneId.systemDefault()))

fun DateTime.format(): String = TextFormatter.formatDateTime(this.toDate())

fun Date.toLocalDate(): LocalDate = with(Calendar.getInstance()) {
    time = this@toLocalDate
    // Calendar months are zero-based, so January is read as 0 and shifted to 1 for LocalDate; the
    // fields come from the default time zone.
    LocalDate.of(get(YEAR), get(MONTH) + 1, get(DAY_OF_MONTH))
}

fun Date.toJodaDateTime(): DateTime = DateTime(this)

@Deprecated(message = "Use date as LocalDate please")
fun LocalDate.toDate(): Date {
    val day = this.dayOfMonth
    val month = this.monthValue
    val year = this.year

    // A new GregorianCalendar holds the current instant, so every field down to milliseconds is
    // overwritten to get local midnight of this date.
    val cal = GregorianCalendar()

    cal.set(YEAR, year)
    cal.set(MONTH, month - 1)
    cal.set(DAY_OF_MONTH, day)
    cal.set(HOUR_OF_DAY, 0)
    cal.set(MINUTE, 0)
    cal.set(SECOND, 0)
    cal.set(MILLISECOND, 0)

    return cal.time
}

/**
 * With the UTC default, 10:00 becomes the instant 10:00Z, whatever the device zone is.
 */
fun LocalDateTime.toDate(zoneId: ZoneId = ZoneId.of("UTC")): Date =
    DateTimeUtils.toDate(atZone(zoneId).toInstant())

fun Date.toLocalDateTime(): LocalDateTime =
    LocalDateTime.from(Instant.ofEpochMilli(time).atZone(ZoneId.systemDefault()))

fun Date.sameDay(now: Date): Boolean {
    // Comparing yyyyMMdd strings in the default zone ignores the time, so 23:59 and 00:01 on one
    // date match.
    val format = SimpleDateFormat("yyyyMMdd", Locale.getDefault())

    return format.format(this) == format.format(now)
}
