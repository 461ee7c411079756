/*
 * Builds an ObjectBox filter for Progress rows. Each search field adds its own condition to the
 * builder in list order, and the chain ends with a match on one request id.
 */
package com.pelnolio.pms.sync.storage.objectbox

import com.pelnolio.pms.sync.models.AppState
import com.pelnolio.pms.sync.models.Progress
import com.pelnolio.pms.sync.models.Progress_
import com.pelnolio.pms.sync.storage.objectbox.search.PerformanceSearchField
import io.objectbox.query.QueryBuilder

internal class ProgressSearchFilter(
    private val fieldParams: List<PerformanceSearchField>,
    private val requestId: Int,
    private val state: AppState,
) : (QueryBuilder<Progress>) -> QueryBuilder<Progress> {
    override fun invoke(it: QueryBuilder<Progress>): QueryBuilder<Progress> {
        var query = it
        // Only the first field gets true for the last argument. An empty list adds no field
        // conditions.
        fieldParams.forEachIndexed { index, field ->
            query = field.addFilter(state, query, index == 0)
        }
        // The id is widened to Long to match the query's long overload.
        return query.and().equal(Progress_.requestId, requestId.toLong())
    }
}
