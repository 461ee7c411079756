/*
 * Pairs a polling type string with a PollRoutes value.
 */
package br.com.pelnolio.pms.models.payloads

import com.pelnolio.pms.sync.api.pms.model.PollRoutes

data class BatchPayload(
    val pollingType: String,
    val pollRoutes: PollRoutes
)
