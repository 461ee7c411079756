/*
 * Keeps a list of LookupFieldValue as JSON text in one column, written with fromList and read back
 * with JsonSerializer.toList.
 */
package com.pelnolio.pms.sync.storage.objectbox.converters

import com.pelnolio.pms.sync.api.retrofit.JsonSerializer
import com.pelnolio.pms.sync.models.LookupFieldValue
import io.objectbox.converter.PropertyConverter

class LookupFieldConverter : PropertyConverter<List<LookupFieldValue>?, String?> {
    override fun convertToDatabaseValue(entityProperty: List<LookupFieldValue>?): String? {
        return entityProperty?.let { JsonSerializer.fromList(it, LookupFieldValue::class.java) } ?: ""
    }

    override fun convertToEntityProperty(databaseValue: String?): List<LookupFieldValue> {
        // Null or empty text skips parsing and returns an empty list, so the empty string written
        // for a null list reads back empty and the result is never null.
        if (!databaseValue.isNullOrEmpty()) {
            return JsonSerializer.toList(databaseValue, LookupFieldValue::class.java)
        }
        return listOf()
    }

}
