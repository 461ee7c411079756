/*
 * Carries named content keyed by integer id, with its sync date and its inactive entries.
 */
package br.com.pelnolio.pms.models.payloads

import com.pelnolio.pms.sync.models.Inactive
import java.util.Date

data class RefreshStatePayload<T>(
        val name: String,
        val content: Map<Int, T>,
        val syncDate: Date,
        val inactives: List<Inactive>
)
