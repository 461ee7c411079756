/*
 * Wraps content of any type together with an integer nextId.
 */
package br.com.pelnolio.pms.models.payloads

data class CreatePayload<T>(
    val nextId: Int,
    val content: T
)
