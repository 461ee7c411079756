/*
 * Sorts an Inspect query by inspection date in ascending order and returns the builder for further
 * chaining.
 */
package com.pelnolio.pms.sync.storage.objectbox

import com.pelnolio.pms.sync.models.Inspect
import com.pelnolio.pms.sync.models.Inspect_
import io.objectbox.query.QueryBuilder

object InspectOrderByDate : (QueryBuilder<Inspect>) -> QueryBuilder<Inspect> {
  override fun invoke(qb: QueryBuilder<Inspect>): QueryBuilder<Inspect> {
    return qb.order(Inspect_.inspectDate)
  }
}
