/*
 * Names a template and the filters already selected; the description defaults to empty.
 */
package br.com.pelnolio.pms.models.payloads.datasheets

data class FetchDatasheetValuesPayload(
    val templateId: Int,
    val columnDescription: String = "",
    val itemsSelected: List<DatasheetFilterPayload>
)
