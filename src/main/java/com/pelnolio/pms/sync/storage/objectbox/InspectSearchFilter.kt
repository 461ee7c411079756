/*
 * Applies inspection search fields to an Inspect query, passing each field's addFilter result into
 * the next call.
 */
package com.pelnolio.pms.sync.storage.objectbox

import com.pelnolio.pms.sync.models.AppState
import com.pelnolio.pms.sync.models.Inspect
import com.pelnolio.pms.sync.storage.objectbox.search.InspectionSearchField
import io.objectbox.query.QueryBuilder

class InspectSearchFilter(
  private val fieldParams: List<InspectionSearchField>,
  private val state: AppState
) : (QueryBuilder<Inspect>) -> QueryBuilder<Inspect> {
  override fun invoke(queryBuilder: QueryBuilder<Inspect>): QueryBuilder<Inspect> {
    var builder = queryBuilder
    // Only the first field gets true as its last argument, and an empty list returns the builder
    // untouched.
    fieldParams.forEachIndexed { index, searchField ->
      builder = searchField.addFilter(state, builder, index == 0)
    }
    return builder
  }
}
