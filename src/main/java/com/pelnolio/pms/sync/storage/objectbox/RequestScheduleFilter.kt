/*
 * Adapts a ScheduleFilter into a Request query transform that delegates to
 * Queries.applyScheduleFilter.
 */
package com.pelnolio.pms.sync.storage.objectbox

import com.pelnolio.pms.sync.models.Request
import com.pelnolio.pms.sync.models.payloads.ScheduleFilter
import io.objectbox.query.QueryBuilder

class RequestScheduleFilter(private val filter: ScheduleFilter) :
  (QueryBuilder<Request>) -> QueryBuilder<Request> {

  override fun invoke(queryBuilder: QueryBuilder<Request>): QueryBuilder<Request> {
    // If Queries returns null, the original builder is returned.
    return Queries.applyScheduleFilter(filter, queryBuilder) ?: queryBuilder
  }
}
