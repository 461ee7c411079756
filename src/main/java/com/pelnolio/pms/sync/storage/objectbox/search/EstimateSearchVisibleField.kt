/*
 * Builds an ObjectBox filter on Estimate for one search term. It implements SearchVisibleFieldItem
 * directly, so fieldType is carried but never read in addFilter.
 */
package com.pelnolio.pms.sync.storage.objectbox.search

import com.pelnolio.pms.sync.models.AppState
import com.pelnolio.pms.sync.models.Estimate
import com.pelnolio.pms.sync.models.Estimate_

import io.objectbox.query.QueryBuilder

data class EstimateSearchVisibleField(
    override val field: String,
    override val value: String,
    override val fieldType: FieldType = FieldType.VISIBLE_FIELD,
    override val columnTypeId: Int? = null
) : SearchVisibleFieldItem<Estimate> {

    override fun addFilter(
        state: AppState,
        builder: QueryBuilder<Estimate>,
        firstArg: Boolean
    ): QueryBuilder<Estimate> {
        val newBuilder = getBuilder(builder, firstArg)
        // Only estimate_date gets a real filter, a date search on estimateDate using the project
        // from state; every other field name falls back to withEmptyValue on id.
        return if (field == "estimate_date")
            searchByDate(state.project, Estimate_.id, Estimate_.estimateDate, newBuilder)
        else withEmptyValue(Estimate_.id, newBuilder)
    }
}
