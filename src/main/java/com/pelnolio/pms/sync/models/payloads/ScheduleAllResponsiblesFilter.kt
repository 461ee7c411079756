/*
 * Combines a Period, a schedule type and a defaulted name into one filter.
 */
package com.pelnolio.pms.sync.models.payloads

data class ScheduleAllResponsiblesFilter(val period: Period, val scheduleType: String, val name: String = "")
