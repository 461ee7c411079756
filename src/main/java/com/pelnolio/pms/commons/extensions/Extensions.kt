package com.pelnolio.pms.commons.extensions

import java.io.File
import java.util.Calendar
import java.util.Collections
import org.joda.time.DateTime

fun File.getNameWithoutExtension(): String {
    // Strips only the last extension, so "a.tar.gz" becomes "a.tar" and ".bashrc" becomes empty.
    return name.replaceFirst("[.][^.]+$".toRegex(), "")
}

fun DateTime.removeTime(): DateTime {
    // Midnight is taken in the default time zone.
    val calendar = Calendar.getInstance()
    calendar.time = toDate()
    calendar.set(Calendar.HOUR_OF_DAY, 0)
    calendar.set(Calendar.MINUTE, 0)
    calendar.set(Calendar.SECOND, 0)
    calendar.set(Calendar.MILLISECOND, 0)
    return DateTime(calendar)
}

fun <T> Boolean.then(param: T): T? {
    return when {
        this -> param
        else -> null
    }
}

fun <T> List<T>.toImmutableList(): List<T> {
    // A copy that cannot be changed, even through a cast to MutableList, and that does not follow
    // later changes to the source list.
    return Collections.unmodifiableList(toList())
}
