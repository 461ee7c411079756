/*
 * Holds an optional start and end date and checks their order.
 */
package com.pelnolio.pms.sync.models.payloads

import java.util.Date

data class Period(val startDate: Date?, val endDate: Date?) {
    /**
     * Null at either end is invalid, while equal start and end times are valid.
     */
    fun valid(): Boolean = startDate != null && endDate != null && startDate.time <= endDate.time
}
