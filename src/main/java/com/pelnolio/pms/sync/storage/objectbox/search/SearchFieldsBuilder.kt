/*
 * Turns a map of search parameters and their entered text into a list of typed search-field
 * objects, adding at most one per parameter. build dispatches each key on its runtime type.
 * Visible fields, EAV columns and all-column entries each go to a verify method. That method reads
 * the value from the map, picks a table-specific field class and appends it. It returns the list
 * unchanged when the table or value is not handled. The list is rebuilt immutably at each step, so
 * its order follows the map's iteration order.
 */
package com.pelnolio.pms.sync.storage.objectbox.search

import com.pelnolio.pms.sync.models.AllColumns
import com.pelnolio.pms.sync.models.AppState
import com.pelnolio.pms.sync.models.EavColumn
import com.pelnolio.pms.sync.models.EavTemplate
import com.pelnolio.pms.sync.models.VisibleField
import com.pelnolio.pms.sync.models.base.SearchParam

class SearchFieldsBuilder (
        val state: AppState,
        val fields: Map<SearchParam, String>) {

    companion object {
        private const val STRING_COLUMN_TYPE = 1
    }

    /**
     * Keys of any other SearchParam subtype match no branch and add nothing, so an empty map
     * yields an empty list.
     */
    fun build(): List<SearchVisibleFieldItem<*>> {
        var result: List<SearchVisibleFieldItem<*>> = emptyList()
        fields.forEach {
            when (it.key) {
                is VisibleField -> result = verifyVisibleFieldContent(
                    it.key as VisibleField,
                    result
                )
                is EavColumn -> result = verifyEavColumn(
                    it.key as EavColumn,
                    result
                )
                is AllColumns -> result = verifyAllColumn(it.key as AllColumns, result)
            }

        }
        return result
    }

    private fun verifyVisibleFieldContent(
        visibleField: VisibleField,
        result: List<SearchVisibleFieldItem<*>>
    ): List<SearchVisibleFieldItem<*>> {
        // For area, subarea and discipline only the description field is searched, and the table
        // name is passed as the hint that replaces the field name. For example, area.description
        // becomes a RequestSearchField whose field is area.
        return when (visibleField.tableName) {
            "area", "subarea", "discipline" -> when (visibleField.fieldName) {
                "description" -> verifyContent(
                    visibleField,
                    result,
                    visibleField.tableName
                )
                else -> result
            }
            "request", "performance", "estimate", "progress_service", "scoping" -> verifyContent(
                visibleField,
                result
            )
            else -> result
        }
    }

    private fun verifyAllColumn(allColumns: AllColumns, result: List<SearchVisibleFieldItem<*>>): List<SearchVisibleFieldItem<*>> {
        val tableName = allColumns.tableName
        val value = fields[allColumns] ?: return result
        // All-column entries carry no field name or column type, so the defaults of an empty name
        // and a null type are used together with FieldType.ALL.
        return getFlexibleSearchField(tableName, value, FieldType.ALL)?.let {
            result + it
        } ?: result
    }

    private fun verifyEavColumn(eavColumn: EavColumn, result: List<SearchVisibleFieldItem<*>>): List<SearchVisibleFieldItem<*>> {
        // A null template id is looked up as key 0, and when no template is found the column is
        // skipped. The template's type, not the column, decides which table class is built.
        val eavTemplate: EavTemplate = state.eavTemplates[eavColumn.eavTemplateId ?: 0] ?: return result
        val tableName = eavTemplate.templateType
        val fieldName = eavColumn.description ?: ""
        val columnTypeId = eavColumn.columnTypeId
        val value = fields[eavColumn] ?: return result
        return getFlexibleSearchField(
            tableName,
            value,
            FieldType.FLEXIBLE,
            fieldName,
            columnTypeId
        )?.let {
            result + it
        } ?: result
    }

    private fun getFlexibleSearchField(
        tableName: String,
        value: String,
        fieldType: FieldType,
        fieldName: String = "",
        columnTypeId: Int? = null
    ): FlexibleSearchField<*>? {
        // Maps a table name to its field class, where progress yields a PerformanceSearchField.
        // Any unlisted table gives null, so the caller keeps the list as it was.
        return when (tableName) {
            "inspection" -> InspectionSearchField(fieldName, value, fieldType, columnTypeId)
            "datasheet" -> DatasheetSearchField(fieldName, value, fieldType, columnTypeId)
            "progress" -> PerformanceSearchField(fieldName, value, fieldType, columnTypeId)
            "progress_service" -> ProgressServiceSearchField(fieldName, value, fieldType, columnTypeId)
            "scoping" -> ScopeSearchField(fieldName, value, fieldType, columnTypeId)
            "request" -> RequestSearchField(fieldName, value, fieldType, columnTypeId)
            else -> {
                null
            }
        }
    }

    private fun verifyContent(
        visibleField: VisibleField,
        result: List<SearchVisibleFieldItem<*>>,
        hintName: String? = null
    ): List<SearchVisibleFieldItem<*>> {
        // A key with no value in the map leaves the list unchanged.
        val value = fields[visibleField] ?: return result
        return getSearchVisibleField(visibleField, value, hintName)?.let {
            result + it
        } ?: result
    }

    fun getSearchVisibleField(
        visibleField: VisibleField,
        value: String,
        hintName: String? = null
    ): SearchVisibleFieldItem<*>? {
        val fieldName = hintName ?: visibleField.fieldName
        // The column type is taken from the EAV column linked to this visible field, and defaults
        // to STRING_COLUMN_TYPE when there is none.
        val columnTypeId =
            visibleField.getEavColumn(state)?.columnTypeId
                ?: STRING_COLUMN_TYPE
        val fiedType = when {
            visibleField.flexibleField -> FieldType.FLEXIBLE
            else -> FieldType.VISIBLE_FIELD
        }

        // Unlike getFlexibleSearchField, this mapping sends request, subarea, area and discipline
        // to RequestSearchField, covers estimate, and has no inspection or datasheet case.
        return when (visibleField.tableName) {
            "request",
            "subarea",
            "area",
            "discipline" -> RequestSearchField(fieldName, value, fiedType, columnTypeId)
            "performance" -> PerformanceSearchField(
                fieldName,
                value,
                fiedType,
                columnTypeId
            )
            "progress_service" -> ProgressServiceSearchField(
                fieldName,
                value,
                fiedType,
                columnTypeId
            )
            "estimate" -> EstimateSearchVisibleField(fieldName, value, fiedType, columnTypeId)
            "scoping" -> ScopeSearchField(fieldName, value, fiedType, columnTypeId)
            else -> null
        }
    }
}
