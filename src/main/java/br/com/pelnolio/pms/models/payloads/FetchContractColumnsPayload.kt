/*
 * Identifies a discipline id, with isPackage defaulting to false when omitted.
 */
package br.com.pelnolio.pms.models.payloads

data class FetchContractColumnsPayload(
    val disciplineId: Int,
    val isPackage: Boolean = false
)
