/*
 * Applies estimate search fields to an Estimate query by chaining each field's addFilter call and
 * feeding each returned builder into the next call.
 */
package com.pelnolio.pms.sync.storage.objectbox

import com.pelnolio.pms.sync.models.AppState
import com.pelnolio.pms.sync.models.Estimate
import com.pelnolio.pms.sync.storage.objectbox.search.EstimateSearchVisibleField
import io.objectbox.query.QueryBuilder

class EstimateSearchFilter(
  private val estimateFieldParams: List<EstimateSearchVisibleField>,
  private val state: AppState
) : (QueryBuilder<Estimate>) -> QueryBuilder<Estimate> {
  override fun invoke(queryBuilder: QueryBuilder<Estimate>): QueryBuilder<Estimate> {
    var builder = queryBuilder
    // Only index 0 passes true as the last argument, and an empty list returns the builder
    // unchanged.
    estimateFieldParams.forEachIndexed { index, searchField ->
      builder = searchField.addFilter(state, builder, index == 0)
    }
    return builder
  }
}
