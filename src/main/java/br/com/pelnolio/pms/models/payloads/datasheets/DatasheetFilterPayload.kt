/*
 * Data holder for one filter step, linking two column keys to the list of values it accepts.
 */
package br.com.pelnolio.pms.models.payloads.datasheets

import br.com.pelnolio.pms.ui.components.base.StepType

data class DatasheetFilterPayload(
    val flexibleColumnKey: String,
    val datasheetColumnKey: String,
    val value: List<String>,
    val type: StepType = StepType.DATASHEET_FILTER_COLUMN
)
