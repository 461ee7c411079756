/*
 * Serializes a list of ForecastedData into a single JSON string column and parses it back when the
 * entity loads.
 */
package com.pelnolio.pms.sync.storage.objectbox.converters

import com.pelnolio.pms.sync.api.retrofit.JsonSerializer
import com.pelnolio.pms.sync.models.ForecastedData
import io.objectbox.converter.PropertyConverter

class ForecastedDataConverter : PropertyConverter<List<ForecastedData>?, String?> {
    override fun convertToDatabaseValue(entityProperty: List<ForecastedData>?): String? {
        // A null list is written as an empty string; on read, a null column becomes an empty list
        // rather than null.
        return entityProperty?.let { JsonSerializer.fromList(it, ForecastedData::class.java) } ?: ""
    }

    override fun convertToEntityProperty(databaseValue: String?): List<ForecastedData>? {
        return databaseValue?.let { JsonSerializer.toListOf(it, ForecastedData::class.java) } ?: listOf()
    }
}
