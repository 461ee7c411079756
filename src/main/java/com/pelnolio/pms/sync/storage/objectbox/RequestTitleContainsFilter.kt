/*
 * Narrows a Request query to requests whose card title contains the search query text, ANDed onto
 * any existing conditions.
 */
package com.pelnolio.pms.sync.storage.objectbox

import com.pelnolio.pms.sync.models.Request
import com.pelnolio.pms.sync.models.Request_
import com.pelnolio.pms.sync.models.batch.Search
import io.objectbox.query.QueryBuilder

class RequestTitleContainsFilter(private val search: Search)
  : (QueryBuilder<Request>) -> QueryBuilder<Request> {

  override fun invoke(queryBuilder: QueryBuilder<Request>): QueryBuilder<Request> {
    return queryBuilder.and().contains(Request_.cardTitle, search.query)
  }
}
