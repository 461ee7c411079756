/*
 * Sorts a ProgressHistory query by date so the newest entries come first, and returns the builder
 * for further chaining.
 */
package com.pelnolio.pms.sync.storage.objectbox

import com.pelnolio.pms.sync.models.ProgressHistory
import com.pelnolio.pms.sync.models.ProgressHistory_
import io.objectbox.query.QueryBuilder

object ProgressHistoryByDateDesc : (QueryBuilder<ProgressHistory>) -> QueryBuilder<ProgressHistory> {
  override fun invoke(qb: QueryBuilder<ProgressHistory>): QueryBuilder<ProgressHistory> {
    return qb.orderDesc(ProgressHistory_.date)
  }
}
