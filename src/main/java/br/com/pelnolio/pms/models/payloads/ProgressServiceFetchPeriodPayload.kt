package br.com.pelnolio.pms.models.payloads

import com.pelnolio.pms.sync.models.payloads.Period

/**
 * period is required; only responsibleId may be omitted, defaulting to null.
 */
data class ProgressServiceFetchPeriodPayload(
    val period: Period,
    val responsibleId: Int? = null,
)
