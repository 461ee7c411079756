/*
 * Carries one day of a forecast series: its date and weekday as strings, the daily quantity, the
 * running total, and a forecasted flag.
 */
package com.pelnolio.pms.sync.models

import com.fasterxml.jackson.annotation.JsonProperty

data class ForecastedData(
        @get:JsonProperty("date") val date: String,
        @get:JsonProperty("weekday") val weekday: String,
        @get:JsonProperty("daily_quantity") val dailyQuantity: Double,
        @get:JsonProperty("accumulated_quantity") val accumulatedQuantity: Double,
        @get:JsonProperty("forecasted") val forecasted: Boolean
)
