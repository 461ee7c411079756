package com.pelnolio.pms.sync.models.payloads

/**
 * Only name is optional and defaults to empty; the other three fields are required.
 */
data class ScheduleFilter(
    val responsibleId: Int,
    val period: Period,
    val scheduleType: String,
    val name: String = ""
)
