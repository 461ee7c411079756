/*
 * Filters Requests by an optional status set plus card title text taken from the Search.
 */
package com.pelnolio.pms.sync.storage.objectbox

import com.pelnolio.pms.sync.models.Request
import com.pelnolio.pms.sync.models.Request_
import com.pelnolio.pms.sync.models.batch.Search
import io.objectbox.query.QueryBuilder

internal class RequestIdSearchFilter(
    private val search: Search
) : (QueryBuilder<Request>) -> QueryBuilder<Request> {
    override fun invoke(queryBuilder: QueryBuilder<Request>): QueryBuilder<Request> {
        // With no status ids, no status condition is added, so any status matches.
        if (search.statusIds.isNotEmpty()) {
            queryBuilder.and().`in`(Request_.requestStatusId, search.statusIds.toIntArray())
        }
        // The title must contain the search query, whether or not a status condition was added.
        return queryBuilder.and().contains(Request_.cardTitle, search.query)
    }
}
