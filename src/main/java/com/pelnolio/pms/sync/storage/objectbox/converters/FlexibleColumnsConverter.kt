/*
 * Stores a free-form map of column values as a JSON object string and reads it back as a mutable
 * map.
 */
package com.pelnolio.pms.sync.storage.objectbox.converters

import com.pelnolio.pms.sync.api.retrofit.JsonSerializer
import io.objectbox.converter.PropertyConverter

class FlexibleColumnsConverter : PropertyConverter<MutableMap<String, Any?>?, String?> {
    override fun convertToDatabaseValue(entityProperty: MutableMap<String, Any?>?): String? {
        return entityProperty?.let { JsonSerializer.fromMap(it) } ?: ""
    }

    override fun convertToEntityProperty(databaseValue: String?): MutableMap<String, Any?>? {
        // toMutableMap returns a new mutable map; a null column yields an empty map instead of
        // null.
        return databaseValue?.let { JsonSerializer.toMap(it).toMutableMap() } ?: mutableMapOf()
    }
}
