/*
 * Shared base for search fields that match values stored as text in a flexible-columns property.
 * With FieldType ALL, the raw value is a substring match on the whole property. Otherwise the
 * column type is looked up, getUnformattedValue converts the value to its stored form, and the
 * field key followed by that value is matched. Subclasses supply the id and column properties from
 * addFilter.
 */
package com.pelnolio.pms.sync.storage.objectbox.search

import com.pelnolio.pms.sync.models.AppState
import com.pelnolio.pms.sync.models.ColumnType
import com.pelnolio.pms.sync.models.Project

import io.objectbox.Property
import io.objectbox.query.QueryBuilder

abstract class FlexibleSearchField<T> : SearchVisibleFieldItem<T> {
    fun searchFlexible(
        state: AppState,
        idProperty: Property<T>,
        property: Property<T>,
        builder: QueryBuilder<T>,
        fieldType: FieldType
    ): QueryBuilder<T> = if (fieldType == FieldType.ALL) searchAllFlexible(property, builder)
    else searchFlexible(state, idProperty, property, builder)

    fun searchAllFlexible(property: Property<T>, builder: QueryBuilder<T>): QueryBuilder<T> =
        builder.contains(property, value)

    fun searchFlexible(
        state: AppState,
        idProperty: Property<T>,
        property: Property<T>,
        builder: QueryBuilder<T>
    ): QueryBuilder<T> {
        // A null columnTypeId looks up key 0. If no column type is found, getUnformattedValue
        // returns null and the filter falls back to withEmptyValue on idProperty.
        val columnType = state.columnTypes[columnTypeId ?: 0]
        val unformattedValue = getUnformattedValue(columnType, state.project)
        // Matches the field in the flexible-columns JSON, with a quoted or an unquoted value
        return unformattedValue?.run {
            // For field size and unformatted value 10, this matches the substrings "size":"10 or
            // "size":10, so stored values that start with 10, such as 100, also match.
            builder.contains(property, "\"$field\":\"$unformattedValue")
                .or().contains(property, "\"$field\":$unformattedValue")
        } ?: withEmptyValue(idProperty, builder)
    }

    fun getUnformattedValue(columnType: ColumnType?, project: Project? = null): String? {
        if (columnType == null) return null
        // Date and date_time both go through getDateValue with the project. Formula, drop_formula
        // and any unlisted description return value unchanged.
        return when (columnType.description) {
            "date" -> getDateValue(project)
            "date_time" -> getDateValue(project)
            "multiple_drop" -> columnType.valueAsMultiDrop(value)
            "percentage" -> columnType.valueAsPercentage(value)
            "boolean" -> columnType.valueAsBoolean(value)
            "decimal" -> columnType.valueAsDecimal(value)
            "formula" -> value
            "drop_formula" -> value
            else -> value
        }
    }
}
