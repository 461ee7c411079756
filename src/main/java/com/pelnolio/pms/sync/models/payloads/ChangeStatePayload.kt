/*
 * Fetch payload holding keyed contents and optional search results, with a default for every
 * field.
 */
package com.pelnolio.pms.sync.models.payloads

data class ChangeStatePayload(
    val contents: Map<String, Any> = emptyMap(),
    val searchResult: Map<Int, Any>? = null,
    override val callerAction: String = ""
) : BaseFetchPayload
