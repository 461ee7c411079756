/*
 * Persists a list of Attachment objects as one JSON string column, written with
 * JsonSerializer.fromList and parsed back with toListOf.
 */
package com.pelnolio.pms.sync.storage.objectbox.converters

import com.pelnolio.pms.sync.api.retrofit.JsonSerializer
import com.pelnolio.pms.sync.models.Attachment
import io.objectbox.converter.PropertyConverter

class AttachmentConverter : PropertyConverter<List<Attachment>?, String?> {
    override fun convertToDatabaseValue(entityProperty: List<Attachment>?): String? {
        // A null list is written as an empty string rather than a null column.
        return entityProperty?.let { JsonSerializer.fromList(it, Attachment::class.java) } ?: ""
    }

    override fun convertToEntityProperty(databaseValue: String?): List<Attachment>? {
        // A null column yields an empty list, so loaded entities never see null here.
        return databaseValue?.let { JsonSerializer.toListOf(it, Attachment::class.java) } ?: listOf()
    }
}
