/*
 * Applies progress service search fields to a ProgressService query, letting each field add its
 * condition in list order.
 */
package com.pelnolio.pms.sync.storage.objectbox

import com.pelnolio.pms.sync.models.AppState
import com.pelnolio.pms.sync.models.ProgressService
import com.pelnolio.pms.sync.storage.objectbox.search.ProgressServiceSearchField
import io.objectbox.query.QueryBuilder

class ProgressServiceSearchFilter(
  private val fieldParams: List<ProgressServiceSearchField>,
  private val state: AppState
) : (QueryBuilder<ProgressService>) -> QueryBuilder<ProgressService> {
  override fun invoke(queryBuilder: QueryBuilder<ProgressService>): QueryBuilder<ProgressService> {
    var builder = queryBuilder
    // Each field works on the builder returned by the previous field, only index 0 passes true,
    // and an empty list leaves the query unchanged.
    fieldParams.forEachIndexed { index, searchField ->
      builder = searchField.addFilter(state, builder, index == 0)
    }
    return builder
  }
}
