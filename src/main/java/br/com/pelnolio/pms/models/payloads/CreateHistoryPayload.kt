/*
 * Values for one dated history entry: hours, quantities, progress, crew count and size; only
 * accumulatedProgress, dailyQuantity and comment may be null.
 */
package br.com.pelnolio.pms.models.payloads

import org.threeten.bp.LocalDate

data class CreateHistoryPayload(
    val date: LocalDate,
    val dailyHours: Double,
    val workingHours: Double,
    val accumulatedProgress: Double?,
    val accumulatedQuantity: Double,
    val dailyQuantity: Double? = null,
    val crews: Int,
    val crewSize: Int,
    val comment: String?
)
