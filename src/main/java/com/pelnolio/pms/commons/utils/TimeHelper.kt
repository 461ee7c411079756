/*
 * Parses ISO-8601 time text such as "14:30" or "14:30:15" into a LocalTime. Null, empty or
 * unparseable input gives null, and parse failures are logged.
 */
package com.pelnolio.pms.commons.utils

import android.util.Log
import org.threeten.bp.LocalTime
import org.threeten.bp.format.DateTimeParseException

object TimeHelper {
    fun getTime(time: String?): LocalTime? {
        var res: LocalTime? = null
        if(!time.isNullOrEmpty()) {
            try {
                res = LocalTime.parse(time)
            } catch (e: DateTimeParseException) {
                Log.e(TimeHelper::class.java.name, e.message.toString())
            }
        }
        return res
    }
}
