/*
 * Adds an equality condition on the estimate status id to an Estimate query builder, changing the
 * builder in place.
 */
package com.pelnolio.pms.sync.storage.objectbox

import com.pelnolio.pms.sync.models.Estimate
import com.pelnolio.pms.sync.models.EstimateStatus
import com.pelnolio.pms.sync.models.Estimate_
import io.objectbox.query.QueryBuilder

class EstimateStatusFilter(private val status: EstimateStatus)
  : ((QueryBuilder<Estimate>?) -> Unit) {
  override fun invoke(builder: QueryBuilder<Estimate>?) {
    // A null builder is skipped, and nothing is returned.
    builder?.equal(Estimate_.estimateStatusId, status._id)
  }
}
