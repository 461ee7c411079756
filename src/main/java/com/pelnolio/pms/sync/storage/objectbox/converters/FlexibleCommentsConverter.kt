/*
 * Stores a string-to-string map as a JSON object and restores it as a mutable map, with null
 * written as an empty string.
 */
package com.pelnolio.pms.sync.storage.objectbox.converters

import com.pelnolio.pms.sync.api.retrofit.JsonSerializer
import io.objectbox.converter.PropertyConverter

class FlexibleCommentsConverter : PropertyConverter<MutableMap<String, String>?, String?> {
    override fun convertToDatabaseValue(entityProperty: MutableMap<String, String>?): String? {
        return entityProperty?.let { JsonSerializer.fromMap(it) } ?: ""
    }

    @Suppress("UNCHECKED_CAST")
    override fun convertToEntityProperty(databaseValue: String?): MutableMap<String, String>? {
        // The unchecked cast relabels the parsed map's type without checking each value; a null
        // column gives an empty map.
        return databaseValue?.let { JsonSerializer.toMap(it).toMutableMap() as MutableMap<String, String> } ?: mutableMapOf()
    }
}
