/*
 * Requires every fetch payload to expose a callerAction string.
 */
package com.pelnolio.pms.sync.models.payloads

interface BaseFetchPayload {
    val callerAction: String
}
