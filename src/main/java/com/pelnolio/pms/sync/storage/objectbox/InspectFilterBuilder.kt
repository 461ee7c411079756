/*
 * Turns a ScheduleFilter into an Inspect query transform that applies the schedule condition and
 * then the responsible condition through Queries.
 */
package com.pelnolio.pms.sync.storage.objectbox

import com.pelnolio.pms.sync.models.Inspect
import com.pelnolio.pms.sync.models.payloads.ScheduleFilter
import io.objectbox.query.QueryBuilder

class InspectFilterBuilder(private val filter: ScheduleFilter) :
  (QueryBuilder<Inspect>) -> QueryBuilder<Inspect> {

  override fun invoke(queryBuilder: QueryBuilder<Inspect>): QueryBuilder<Inspect> {
    // The return value is ignored, so only changes made to queryBuilder itself carry over.
    Queries.applyInspectScheduleFilter(filter, queryBuilder)
    // If this step returns null, the passed builder is used instead.
    return Queries.applyInspectResponsibleFilter(filter, queryBuilder) ?: queryBuilder
  }
}
