package com.pelnolio.pms.sync.models.payloads

/**
 * Pairs a request id with a template id; both are required.
 */
data class TitlePayload(
    val requestId: Int,
    val templateId: Int
)
