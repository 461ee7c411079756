/*
 * Writes a generic string-keyed map as a JSON object string and parses it back into a mutable map.
 */
package com.pelnolio.pms.sync.storage.objectbox.converters

import com.pelnolio.pms.sync.api.retrofit.JsonSerializer
import io.objectbox.converter.PropertyConverter

class MapConverter : PropertyConverter<MutableMap<String, Any?>?, String?> {
    override fun convertToDatabaseValue(entityProperty: MutableMap<String, Any?>?): String? {
        return entityProperty?.let { JsonSerializer.fromMap(it) } ?: ""
    }

    override fun convertToEntityProperty(databaseValue: String?): MutableMap<String, Any?>? {
        // A null column reads back as null here, whereas the two other map converters give an
        // empty map.
        return databaseValue?.let { JsonSerializer.toMap(it).toMutableMap() }
    }
}
