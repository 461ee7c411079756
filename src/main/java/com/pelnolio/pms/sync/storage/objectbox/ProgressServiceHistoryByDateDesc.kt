/*
 * Sorts a ProgressServiceHistory query by date in descending order so the most recent entries come
 * first, and returns the builder for further chaining.
 */
package com.pelnolio.pms.sync.storage.objectbox

import com.pelnolio.pms.sync.models.ProgressServiceHistory
import com.pelnolio.pms.sync.models.ProgressServiceHistory_
import io.objectbox.query.QueryBuilder

object ProgressServiceHistoryByDateDesc : (QueryBuilder<ProgressServiceHistory>) -> QueryBuilder<ProgressServiceHistory> {
  override fun invoke(qb: QueryBuilder<ProgressServiceHistory>): QueryBuilder<ProgressServiceHistory> {
    return qb.orderDesc(ProgressServiceHistory_.date)
  }
}
