/*
 * Narrows an EavTemplate query to templates whose title contains the search query text.
 */
package com.pelnolio.pms.sync.storage.objectbox

import com.pelnolio.pms.sync.models.EavTemplate
import com.pelnolio.pms.sync.models.EavTemplate_
import com.pelnolio.pms.sync.models.batch.Search
import io.objectbox.query.QueryBuilder

class EavTemplateTitleContainsFilter(private val search: Search)
  : (QueryBuilder<EavTemplate>) -> QueryBuilder<EavTemplate> {

  override fun invoke(queryBuilder: QueryBuilder<EavTemplate>): QueryBuilder<EavTemplate> {
    // and() joins this condition to any conditions already on the builder instead of replacing
    // them.
    return queryBuilder.and().contains(EavTemplate_.title, search.query)
  }
}
