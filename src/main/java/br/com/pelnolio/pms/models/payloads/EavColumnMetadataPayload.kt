/*
 * Pairs an EavColumn with its string content as one immutable value object.
 */
package br.com.pelnolio.pms.models.payloads

import com.pelnolio.pms.sync.models.EavColumn

data class EavColumnMetadataPayload(
    val eavColumn: EavColumn,
    val content: String
)
