/*
 * Compares RequestSortData only by lastUpdatedAt.
 */
package com.pelnolio.pms.sync.storage.objectbox

import com.pelnolio.pms.sync.models.RequestSortData

// Orders by lastUpdatedAt, newest first.
class RequestSortDataComparator<T>: Comparator<RequestSortData> {
    /**
     * Arguments are swapped, so later dates sort first.
     */
    override fun compare(o: RequestSortData, o1: RequestSortData): Int = compareValues(o1.lastUpdatedAt, o.lastUpdatedAt)
}
