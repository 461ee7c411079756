/*
 * Carries a template id and an optional request id, which is null when omitted.
 */
package br.com.pelnolio.pms.models.payloads

data class NewItemByTemplatePayload(
    val templateId: Int,
    val requestId: Int? = null,
)
