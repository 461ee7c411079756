/*
 * Maps a Joda DateTime to its epoch milliseconds for storage and back, keeping null as null.
 */
package com.pelnolio.pms.sync.storage.objectbox.converters

import io.objectbox.converter.PropertyConverter
import org.joda.time.DateTime

class DateTimeConverter : PropertyConverter<DateTime?, Long?> {
    override fun convertToDatabaseValue(entityProperty: DateTime?): Long? {
        return if (entityProperty == null) null else entityProperty.millis
    }

    override fun convertToEntityProperty(databaseValue: Long?): DateTime? {
        // DateTime(long) uses the default zone, so only the instant is kept, not the original
        // zone.
        return if (databaseValue == null) null else DateTime(databaseValue)
    }
}
