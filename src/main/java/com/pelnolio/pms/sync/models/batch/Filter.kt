/*
 * Named, paged filter that maps its page to row bounds for a given page size.
 */
package com.pelnolio.pms.sync.models.batch

import kotlin.math.max

open class Filter (
    val name: String,
    val requestId: Int? = null,
    val page: Int = 0,
) {
    fun offset(size: Int): Int {
        return max(page * size, 0)
    }

    fun limit(size: Int): Int {
        // This is an end bound, not a count: page 2 with size 10 gives offset 20 and limit 30.
        return max((page + 1) * size, 1)
    }
}
