/*
 * Stores a LocalDate as its epoch-day count and rebuilds it from that count, mapping null to null
 * both ways.
 */
package com.pelnolio.pms.sync.storage.objectbox.converters

import io.objectbox.converter.PropertyConverter
import org.threeten.bp.LocalDate

class LocalDateConverter : PropertyConverter<LocalDate?, Long?> {
    override fun convertToDatabaseValue(entityProperty: LocalDate?): Long? {
        // The count is days from the epoch, so the following day stores 1 and earlier days store
        // negatives.
        return if (entityProperty == null) null else entityProperty.toEpochDay()
    }

    override fun convertToEntityProperty(databaseValue: Long?): LocalDate? {
        return if (databaseValue == null) null else LocalDate.ofEpochDay(databaseValue)
    }
}
