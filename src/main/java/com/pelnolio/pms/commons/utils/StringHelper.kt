/*
 * Converts between JSON array text and Kotlin lists using Jackson. Empty input skips parsing, and
 * unparseable text is logged and yields an empty list, so these parsers never return null.
 */
package com.pelnolio.pms.commons.utils

import android.util.Log
import com.fasterxml.jackson.databind.ObjectMapper
import java.io.IOException

object StringHelper {
    fun toStringList(strList: String): List<String> {
        if (strList.isEmpty()) return emptyList()

        return parse(strList, Array<String>::class.java)
    }

    fun toIntList(strList: String): List<Int> {
        if (strList.isEmpty()) return emptyList()

        return parse(strList, Array<Int>::class.java)
    }

    private fun <T> parse(strList: String, clazz: Class<Array<T>>): List<T> {
        return try {
            val objectMapper = ObjectMapper()
            // Binds the whole text to an array of the requested element type, so "[1,2]" gives 1
            // and 2; a null result becomes an empty list.
            val values = objectMapper.readValue<Array<T>>(strList, clazz) as? Array<T> ?: return emptyList()
            listOf(*values)
        } catch (e: IOException) {
            Log.e(StringHelper::class.java.name, e.message ,e)
            emptyList()
        }
    }

    fun listToString(list: List<String>): String {
        if (list.isEmpty()) return ""
        // Elements are written as a JSON array of strings. An empty list gives "", which
        // toStringList maps back to an empty list.
        return ObjectMapper().writeValueAsString(list)
    }
}
