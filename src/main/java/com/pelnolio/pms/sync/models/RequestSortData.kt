/*
 * Pairs a request id with its latest update time, defaulting to epoch, and a count.
 */
package com.pelnolio.pms.sync.models

import java.util.Date

data class RequestSortData(
    val requestId: Int,
    val lastUpdatedAt: Date = Date(0),
    val count: Int = 0
)
