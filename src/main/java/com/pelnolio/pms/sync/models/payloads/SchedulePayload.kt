package com.pelnolio.pms.sync.models.payloads

/**
 * Carries contents keyed by Int; callerAction comes from the BaseFetchPayload contract.
 */
data class SchedulePayload(
    val contents: Map<Int, Any>,
    val clazzName: String,
    override val callerAction: String,
) : BaseFetchPayload
