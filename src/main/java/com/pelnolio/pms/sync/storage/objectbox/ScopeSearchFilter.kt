/*
 * Builds an ObjectBox filter for Scope rows. Each ScopeSearchField adds its condition in list
 * order, and the chain ends with a match on one request id.
 */
package com.pelnolio.pms.sync.storage.objectbox

import com.pelnolio.pms.sync.models.AppState
import com.pelnolio.pms.sync.models.Scope
import com.pelnolio.pms.sync.models.Scope_
import com.pelnolio.pms.sync.storage.objectbox.search.ScopeSearchField
import io.objectbox.query.QueryBuilder

internal class ScopeSearchFilter(
    private val fieldParams: List<ScopeSearchField>,
    private val requestId: Int,
    private val state: AppState,
) : (QueryBuilder<Scope>) -> QueryBuilder<Scope> {
    override fun invoke(it: QueryBuilder<Scope>): QueryBuilder<Scope> {
        var query = it
        // Only the first field gets true for the last argument. An empty list leaves just the
        // request id condition.
        fieldParams.forEachIndexed { index, field ->
            query = field.addFilter(state, query, index == 0)
        }
        // The id is widened to Long to match the query's long overload.
        return query.and().equal(Scope_.requestId, requestId.toLong())
    }
}
