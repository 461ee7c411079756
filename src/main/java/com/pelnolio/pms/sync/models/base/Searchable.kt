package com.pelnolio.pms.sync.models.base

/**
 * Both values are nullable, so callers handle a missing request or timestamp.
 */
interface Searchable {
    /**
     * requestId the search is bound to
     */
    val requestId: Int?

    /**
     * when search results were updated
     */
    val updatedAtValue: Long?
}
