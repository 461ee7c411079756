/*
 * The date is nullable but has no default, so callers must pass it, while responsibleId defaults
 * to null.
 */
package br.com.pelnolio.pms.models.payloads

import java.util.Date

data class ProgressServiceFetchPayload(
    val date: Date?,
    val responsibleId: Int? = null,
)
