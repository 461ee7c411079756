/*
 * Holds a tag, a message and a throwable that may be null.
 */
package br.com.pelnolio.pms.models.payloads

data class EventPayload(
    val tag: String,
    val message: String,
    val throwable: Throwable?
)
