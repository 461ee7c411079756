/*
 * Orders requests so the most recently updated come first.
 */
package com.pelnolio.pms.sync.models

import kotlin.comparisons.compareValues

class AppStateGetFilteredRequestsComparator: Comparator<Request> {
    // Descending order by updatedAt
    override fun compare(o1: Request, o2: Request): Int = compareValues(o2.updatedAt, o1.updatedAt)
}
