/*
 * Builds an ObjectBox filter on Inspect for one search term. Flexible and all-column searches
 * match inside flexibleColumns through the inherited helpers.
 */
package com.pelnolio.pms.sync.storage.objectbox.search

import com.pelnolio.pms.sync.models.AppState
import com.pelnolio.pms.sync.models.Inspect
import com.pelnolio.pms.sync.models.Inspect_

import io.objectbox.query.QueryBuilder

data class InspectionSearchField(
    override val field: String,
    override val value: String,
    override val fieldType: FieldType = FieldType.VISIBLE_FIELD,
    override val columnTypeId: Int? = null
) : FlexibleSearchField<Inspect>() {

    override fun addFilter(
        state: AppState,
        builder: QueryBuilder<Inspect>,
        firstArg: Boolean
    ): QueryBuilder<Inspect> {
        val newBuilder = getBuilder(builder, firstArg)
        return if (fieldType != FieldType.VISIBLE_FIELD)
            searchFlexible(state, Inspect_.id, Inspect_.flexibleColumns, newBuilder, fieldType)
        else if (field == "eav_template_title")
            newBuilder.`in`(Inspect_.eavTemplateId, getTemplatesIds(state, "inspection"))
        else withEmptyValue(Inspect_.id, newBuilder)
    }
}
