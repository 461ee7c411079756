/*
 * Bundles a formula, its string-keyed variables and a BufferPayload into one value.
 */
package br.com.pelnolio.pms.models.payloads

import com.pelnolio.pms.sync.models.Formula

data class DropFormulaBufferPayload(
    val formula: Formula,
    val variables: Map<String, String>,
    val bufferPayload: BufferPayload
)
