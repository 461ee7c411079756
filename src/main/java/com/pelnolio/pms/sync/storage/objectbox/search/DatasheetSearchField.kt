/*
 * Builds an ObjectBox filter on Datasheet for one search term. Flexible and all-column searches
 * match inside flexibleColumns through the inherited helpers, and a visible field has no
 * Datasheet-specific handling, so it falls back to withEmptyValue on id.
 */
package com.pelnolio.pms.sync.storage.objectbox.search

import com.pelnolio.pms.sync.models.AppState
import com.pelnolio.pms.sync.models.Datasheet
import com.pelnolio.pms.sync.models.Datasheet_

import io.objectbox.query.QueryBuilder

data class DatasheetSearchField(
    override val field: String,
    override val value: String,
    override val fieldType: FieldType = FieldType.VISIBLE_FIELD,
    override val columnTypeId: Int? = null
) : FlexibleSearchField<Datasheet>() {

    override fun addFilter(
        state: AppState,
        builder: QueryBuilder<Datasheet>,
        firstArg: Boolean
    ): QueryBuilder<Datasheet> {
        // getBuilder runs before the branch, so both paths receive the builder already adjusted
        // for firstArg.
        val newBuilder = getBuilder(builder, firstArg)
        return if (fieldType != FieldType.VISIBLE_FIELD)
            searchFlexible(state, Datasheet_.id, Datasheet_.flexibleColumns, newBuilder, fieldType)
        else withEmptyValue(Datasheet_.id, newBuilder)
    }
}
