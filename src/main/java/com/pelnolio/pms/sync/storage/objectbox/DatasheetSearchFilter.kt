/*
 * Builds a Datasheet search query by first restricting it to one EAV template and then letting
 * each search field add its own condition, in list order.
 */
package com.pelnolio.pms.sync.storage.objectbox

import com.pelnolio.pms.sync.models.AppState
import com.pelnolio.pms.sync.models.Datasheet
import com.pelnolio.pms.sync.models.Datasheet_
import com.pelnolio.pms.sync.storage.objectbox.search.DatasheetSearchField
import io.objectbox.query.QueryBuilder

class DatasheetSearchFilter(
        private val eavTemplateId: Int,
        private val fieldParams: List<DatasheetSearchField>,
        private val state: AppState
) : (QueryBuilder<Datasheet>) -> QueryBuilder<Datasheet> {
  override fun invoke(queryBuilder: QueryBuilder<Datasheet>): QueryBuilder<Datasheet> {
    // The template condition is added before any field filter.
    queryBuilder.equal(Datasheet_.eavTemplateId, eavTemplateId.toLong())
    var builder = queryBuilder
    // Each field receives the builder returned by the previous field, and only index 0 passes true
    // as the last argument.
    fieldParams.forEachIndexed { index, searchField ->
      builder = searchField.addFilter(state, builder, index == 0)
    }
    return builder
  }
}
