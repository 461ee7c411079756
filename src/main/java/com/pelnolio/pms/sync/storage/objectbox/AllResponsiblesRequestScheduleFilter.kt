/*
 * Wraps an all-responsibles schedule filter as a Request query transform that hands the builder to
 * Queries.
 */
package com.pelnolio.pms.sync.storage.objectbox

import com.pelnolio.pms.sync.models.Request
import com.pelnolio.pms.sync.models.payloads.ScheduleAllResponsiblesFilter
import io.objectbox.query.QueryBuilder

class AllResponsiblesRequestScheduleFilter(private val filter: ScheduleAllResponsiblesFilter) :
  (QueryBuilder<Request>) -> QueryBuilder<Request> {

  override fun invoke(queryBuilder: QueryBuilder<Request>): QueryBuilder<Request> {
    // If Queries returns null, the incoming builder is returned instead, so the caller still gets
    // a builder.
    return Queries.applyScheduleAllResponsiblesFilter(filter, queryBuilder) ?: queryBuilder
  }
}
