/*
 * Stores an AppVersion property in an ObjectBox column as JSON text and rebuilds the object from
 * that text on load.
 */
package com.pelnolio.pms.sync.storage.objectbox.converters

import com.pelnolio.pms.sync.api.retrofit.JsonSerializer
import com.pelnolio.pms.sync.models.AppVersion
import io.objectbox.converter.PropertyConverter

class AppVersionConverter : PropertyConverter<AppVersion?, String?> {
    override fun convertToDatabaseValue(entityProperty: AppVersion?): String? {
        // A null property stays a null column, and a null column reads back as null.
        return if (entityProperty == null) null else JsonSerializer.toJson(entityProperty)
    }

    override fun convertToEntityProperty(databaseValue: String?): AppVersion? {
        return if (databaseValue == null) null else JsonSerializer.fromJson(databaseValue, AppVersion::class.java)
    }
}
