/*
 * Decides which dates and responsible id apply to scoping and to performance by falling back from
 * progress to scope to request values. A stage is used only when its period is valid and its
 * responsible id is non-null, so each period and id are taken from the same stage.
 */
package com.pelnolio.pms.sync.models.helpers

import com.pelnolio.pms.sync.models.payloads.Period

data class RequestSchedule(
    private val requestDates: Period,
    private val scopeDates: Period,
    private val progressDates: Period,
    private val requestResponsibleId: Int?,
    private val scopeResponsibleId: Int?,
    private val progressResponsibleId: Int?
) {
    fun scopingPeriod() = if (scopingIsValid()) scopeDates else requestDates
    /**
     * Example: if progress dates are valid but progressResponsibleId is null, while scope is valid
     * with id 5, this returns the scope dates and id 5.
     */
    fun performancePeriod() = if (progressIsValid()) progressDates else scopingPeriod()
    fun scopingResponsibleId() = if (scopingIsValid()) scopeResponsibleId else requestResponsibleId
    fun performanceResponsibleId() = if (progressIsValid()) progressResponsibleId else scopingResponsibleId()

    private fun scopingIsValid(): Boolean {
        return scopeDates.valid() && scopeResponsibleId != null
    }

    private fun progressIsValid(): Boolean {
        return progressDates.valid() && progressResponsibleId != null
    }
}
