/*
 * Stores a map of keys to Date values as a JSON object and, on load, rebuilds only entries whose
 * parsed values are Date, Int or Long. A null column gives an empty map.
 */
package com.pelnolio.pms.sync.storage.objectbox.converters

import com.pelnolio.pms.sync.api.retrofit.JsonSerializer
import io.objectbox.converter.PropertyConverter
import java.util.Date

class SyncDatesConverter : PropertyConverter<MutableMap<String, Date>?, String?> {
    override fun convertToDatabaseValue(entityProperty: MutableMap<String, Date>?): String? {
        return entityProperty?.let { JsonSerializer.fromMap(it) } ?: ""
    }

    override fun convertToEntityProperty(databaseValue: String?): MutableMap<String, Date>? {
        return databaseValue?.let { mapStr ->
            val attributeMap = JsonSerializer.toMap(mapStr)
            val dateMap = mutableMapOf<String, Date>()
            for (key in attributeMap.keys) {
                val value = attributeMap[key]

                // Numeric values are taken as epoch milliseconds; other types are skipped
                if (value is Date) {
                    dateMap[key] = value
                } else if (value is Int) {
                    // For example, an Int of 1000 becomes a Date one second after the epoch.
                    dateMap[key] = Date(value.toLong())
                } else if (value is Long) {
                    dateMap[key] = Date(value)
                }
            }
            dateMap
        } ?: mutableMapOf()
    }
}
