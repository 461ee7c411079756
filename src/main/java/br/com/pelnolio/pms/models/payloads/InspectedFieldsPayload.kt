/*
 * Links an inspection to an inspected record, typed "Request" unless another type is given.
 */
package br.com.pelnolio.pms.models.payloads

data class InspectedFieldsPayload (
        val inspectionId: Int,
        val inspectedId: Int? = null,
        val inspectedType: String = "Request"
)
