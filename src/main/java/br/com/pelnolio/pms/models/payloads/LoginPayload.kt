/*
 * Carries the email and password of a login request.
 */
package br.com.pelnolio.pms.models.payloads

data class LoginPayload(
        val email: String,
        val password: String
)
