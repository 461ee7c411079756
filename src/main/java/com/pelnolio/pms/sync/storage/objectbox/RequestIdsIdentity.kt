/*
 * Identity transform for Request queries that returns the builder untouched, so a caller can
 * supply no extra condition.
 */
package com.pelnolio.pms.sync.storage.objectbox

import com.pelnolio.pms.sync.models.Request
import io.objectbox.query.QueryBuilder

object RequestIdsIdentity : (QueryBuilder<Request>) -> QueryBuilder<Request> {
  override fun invoke(queryBuilder: QueryBuilder<Request>): QueryBuilder<Request> {
    return queryBuilder
  }
}
