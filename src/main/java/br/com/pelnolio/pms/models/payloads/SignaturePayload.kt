/*
 * Carries a model, name, column and nullable signature bytes; equality compares the byte array by
 * reference.
 */
package br.com.pelnolio.pms.models.payloads

import com.pelnolio.pms.sync.models.EavColumn
import com.pelnolio.pms.sync.models.base.Model

data class SignaturePayload<T : Model>(
    val content: T,
    val name: String,
    val column: EavColumn,
    val signatureBytes: ByteArray?
)
