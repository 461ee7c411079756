// Stand-in for the khronos library (Kotlin date extensions), written for this project from its
// callers; the library is not served by Maven Central. Only the members the app uses are here:
// Int.day / Int.year, Date + and - of such an amount, and Date.isSunday() ... isSaturday().
package khronos

import java.util.Calendar
import java.util.Date

/** An amount of one calendar field (Calendar.DATE, Calendar.YEAR), as made by `1.day` or `1.year`. */
class Duration internal constructor(internal val unit: Int, internal val value: Int)

/** [this] whole calendar days. */
val Int.day: Duration
    get() = Duration(Calendar.DATE, this)

/** [this] whole calendar years. */
val Int.year: Duration
    get() = Duration(Calendar.YEAR, this)

/** A new Date [duration] later, counted on the calendar of the default time zone (time of day kept). */
operator fun Date.plus(duration: Duration): Date = shifted(this, duration.unit, duration.value)

/** A new Date [duration] earlier, counted on the calendar of the default time zone (time of day kept). */
operator fun Date.minus(duration: Duration): Date = shifted(this, duration.unit, -duration.value)

fun Date.isSunday(): Boolean = dayOfWeek(this) == Calendar.SUNDAY

fun Date.isMonday(): Boolean = dayOfWeek(this) == Calendar.MONDAY

fun Date.isTuesday(): Boolean = dayOfWeek(this) == Calendar.TUESDAY

fun Date.isWednesday(): Boolean = dayOfWeek(this) == Calendar.WEDNESDAY

fun Date.isThursday(): Boolean = dayOfWeek(this) == Calendar.THURSDAY

fun Date.isFriday(): Boolean = dayOfWeek(this) == Calendar.FRIDAY

fun Date.isSaturday(): Boolean = dayOfWeek(this) == Calendar.SATURDAY

private fun shifted(date: Date, field: Int, amount: Int): Date {
    val calendar = Calendar.getInstance()
    calendar.time = date
    calendar.add(field, amount)
    return calendar.time
}

private fun dayOfWeek(date: Date): Int {
    val calendar = Calendar.getInstance()
    calendar.time = date
    return calendar.get(Calendar.DAY_OF_WEEK)
}
