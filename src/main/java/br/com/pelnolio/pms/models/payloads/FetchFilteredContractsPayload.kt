/*
 * Pairs a discipline id with a required, non-nullable eavColumnsSelected map.
 */
package br.com.pelnolio.pms.models.payloads

data class FetchFilteredContractsPayload(
    val disciplineId: Int,
    val eavColumnsSelected: Map<String, String>
)
