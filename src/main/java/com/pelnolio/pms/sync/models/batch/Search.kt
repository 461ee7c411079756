/*
 * Describes a named query with optional request, template and parameter filters, plus a numeric
 * search mode whose values are the companion constants.
 */
package com.pelnolio.pms.sync.models.batch

import com.pelnolio.pms.sync.models.base.SearchParam

data class Search(
    val name: String,
    val query: String,
    val requestId: Int? = null,
    val eavTemplateId: Int? = null,
    val params: Map<SearchParam, String>? = null,
    val searchMode: Int = 0,
    val statusIds: List<Int> = emptyList(),
) {
    companion object {
        const val SEARCH_MODE_DEFAULT = 0
        const val SEARCH_MODE_REQUEST_HAS_RESULT = 1
        const val SEARCH_MODE_PLANNING_HAS_RESULT = 2
        const val NO_SEARCH = -1
    }
}
