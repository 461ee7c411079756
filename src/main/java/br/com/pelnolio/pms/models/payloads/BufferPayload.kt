/*
 * A fetch payload naming a buffer by optional id or key, with optional untyped content and a
 * caller action.
 */
package br.com.pelnolio.pms.models.payloads

import com.pelnolio.pms.sync.models.payloads.BaseFetchPayload

data class BufferPayload(
    val bufferId: Int? = null,
    val bufferKey: String? = null,
    val content: Any? = null,
    override val callerAction: String = ""
) : BaseFetchPayload
