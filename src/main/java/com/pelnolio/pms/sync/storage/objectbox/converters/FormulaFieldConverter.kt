/*
 * Keeps a list of FormulaField as JSON text in one column and converts it back to a list on load.
 */
package com.pelnolio.pms.sync.storage.objectbox.converters

import com.pelnolio.pms.sync.api.retrofit.JsonSerializer
import com.pelnolio.pms.sync.models.FormulaField
import io.objectbox.converter.PropertyConverter

class FormulaFieldConverter : PropertyConverter<List<FormulaField>?, String?> {
    override fun convertToDatabaseValue(entityProperty: List<FormulaField>?): String? {
        return entityProperty?.let { JsonSerializer.fromList(it, FormulaField::class.java) } ?: ""
    }

    override fun convertToEntityProperty(databaseValue: String?): List<FormulaField> {
        // Null and empty text, such as the empty string written for a null list, skip parsing and
        // give an empty list, matching the non-null return type.
        if (!databaseValue.isNullOrEmpty()) {
            return JsonSerializer.toList(databaseValue, FormulaField::class.java)
        }
        return listOf()
    }

}
