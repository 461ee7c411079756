/*
 * Passes a Request query builder through unchanged, so a caller that expects a builder transform
 * can apply no extra condition.
 */
package com.pelnolio.pms.sync.storage.objectbox

import com.pelnolio.pms.sync.models.Request
import io.objectbox.query.QueryBuilder

object AllResponsiblesRequestIdsIdentity : (QueryBuilder<Request>) -> QueryBuilder<Request> {
  override fun invoke(queryBuilder: QueryBuilder<Request>): QueryBuilder<Request> {
    return queryBuilder
  }
}
