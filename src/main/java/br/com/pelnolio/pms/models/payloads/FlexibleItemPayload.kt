/*
 * Bundles template and request ids with status flags; scoping defaults on, revision off.
 */
package br.com.pelnolio.pms.models.payloads

data class FlexibleItemPayload (
        val status: String?,
        val scopedStatus: Boolean = true,
        val revisedStatus: Boolean = false,
        val templateId: Int,
        val requestId: Int,
        val skipScoping: Boolean = false
)
