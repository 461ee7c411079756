/*
 * Filters Requests by card title alone, requiring it to contain the search query; the Search's
 * status ids are not used here.
 */
package com.pelnolio.pms.sync.storage.objectbox

import com.pelnolio.pms.sync.models.Request
import com.pelnolio.pms.sync.models.Request_
import com.pelnolio.pms.sync.models.batch.Search
import io.objectbox.query.QueryBuilder

internal class RequestSearchFilter(
    private val search: Search
) : (QueryBuilder<Request>) -> QueryBuilder<Request> {

    override fun invoke(queryBuilder: QueryBuilder<Request>): QueryBuilder<Request> {
        return queryBuilder.and().contains(Request_.cardTitle, search.query)
    }
}
