/*
 * Builds a Request search query in order: each search field adds its condition, and then an
 * optional id list and any selected status ids narrow the results further.
 */
package com.pelnolio.pms.sync.storage.objectbox

import com.pelnolio.pms.sync.models.AppState
import com.pelnolio.pms.sync.models.Request
import com.pelnolio.pms.sync.models.Request_
import com.pelnolio.pms.sync.models.batch.Search
import com.pelnolio.pms.sync.storage.objectbox.search.RequestSearchField
import io.objectbox.query.QueryBuilder

class RequestSearchFilter(
  private val requestFieldParams: List<RequestSearchField>,
  private val requestIds: IntArray?,
  private val search: Search,
  private val state: AppState
) : (QueryBuilder<Request>) -> QueryBuilder<Request> {
  override fun invoke(queryBuilder: QueryBuilder<Request>): QueryBuilder<Request> {
    var builder = queryBuilder
    // Fields chain through the returned builder, and only the first field gets true as its last
    // argument.
    requestFieldParams.forEachIndexed { index, searchField ->
      builder = searchField.addFilter(state, builder, index == 0)
    }

    // A null array skips the id restriction entirely.
    requestIds?.let {
      builder.and().`in`(Request_.id, requestIds)
    }

    // An empty status list adds no status restriction; for example, statusIds [2, 5] keeps
    // requests whose status id is 2 or 5.
    if (search.statusIds.isNotEmpty()) {
      builder.and().`in`(Request_.requestStatusId, search.statusIds.toIntArray())
    }

    return builder
  }
}
