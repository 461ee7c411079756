package com.pelnolio.pms.sync.storage.objectbox.search

import com.pelnolio.pms.sync.models.AppState
import com.pelnolio.pms.sync.models.ColumnType
import com.pelnolio.pms.sync.models.Project

import io.objectbox.Property
import io.objectbox.query.QueryBuilder
import java.util.Date
import java.util.concurrent.TimeUnit

/**
 * One search criterion: the text entered for a field, added as a condition to a query of T. The
 * helpers compare value the way the stored data is kept.
 */
interface SearchVisibleFieldItem<T> {
    val field: String
    val value: String
    val fieldType: FieldType
    val columnTypeId: Int?

    /**
     * firstArg is true only for the first criterion of a query.
     */
    fun addFilter(state: AppState, builder: QueryBuilder<T>, firstArg: Boolean): QueryBuilder<T>

    // Every criterion after the first is joined to the previous conditions with and().
    fun getBuilder(builder: QueryBuilder<T>, firstArg: Boolean): QueryBuilder<T> =
        if (firstArg) builder else builder.and()

    // A criterion that cannot be searched matches nothing: no stored entry has an empty id.
    fun withEmptyValue(idProperty: Property<T>, builder: QueryBuilder<T>): QueryBuilder<T> =
        builder.isNull(idProperty)

    /**
     * value is read as a date in the project's format and matches the whole day in UTC, the zone
     * dates are stored in. A value that is not such a date matches nothing.
     */
    fun searchByDate(
        project: Project?,
        idProperty: Property<T>,
        dateProperty: Property<T>,
        builder: QueryBuilder<T>
    ): QueryBuilder<T> {
        val date = ColumnType().getDate(value, project) ?: return withEmptyValue(idProperty, builder)
        return builder.between(dateProperty, date, Date(date.time + TimeUnit.DAYS.toMillis(1) - 1))
    }

    // value as a "yyyy-MM-dd" date, the form flexible columns store; null when it is not a date.
    fun getDateValue(project: Project?): String? = ColumnType().getDateValue(value, project)

    // Ids of the templates of templateType whose title contains value, in any case.
    fun getTemplatesIds(state: AppState, templateType: String): IntArray = state.eavTemplates.values
        .filter { it.templateType == templateType && it.title.contains(value, ignoreCase = true) }
        .map { it.id }
        .toIntArray()

    // Ids of the employees whose name contains value, in any case.
    fun getResponsibleIds(state: AppState): IntArray = state.employees.values
        .filter { it.title.contains(value, ignoreCase = true) }
        .map { it.id }
        .toIntArray()
}
