package com.pelnolio.pms.sync.models

import com.fasterxml.jackson.annotation.JsonProperty
import com.fasterxml.jackson.annotation.JsonRootName

/**
 * Login body of POST /api/v1/sessions. The root-wrapping mapper sends it as
 * {"session": {"email": ..., "password": ...}}.
 */
@JsonRootName("session")
data class Session(
        @get:JsonProperty("email") val email: String,
        @get:JsonProperty("password") val password: String
)
