/*
 * Holds one user record that Jackson reads from and writes to JSON, with snake_case keys mapped
 * onto camelCase properties and both timestamps in a millisecond pattern ending in a literal Z. It
 * carries the Model sync flags, derives an HTTP Basic credentials value from the email, and has
 * helpers for initials and for the linked employee.
 */
package com.pelnolio.pms.sync.models

import com.fasterxml.jackson.annotation.JsonFormat
import com.fasterxml.jackson.annotation.JsonProperty
import com.pelnolio.pms.sync.models.base.Model
import java.util.Date
import okhttp3.Credentials

/**
 * Defaults can read earlier parameters, so credentials comes from the email given at construction
 * and _id from id (id 7 gives 7L). copy() passes the current credentials, so changing only email
 * keeps the old value.
 */
data class User(
        override val id: Int = 0,
        val name: String = "",
        val email: String = "",
        @get:JsonProperty("remember_token") val rememberToken: String = "",
        @get:JsonProperty("password_digest") val passwordDigest: String? = null,
        @get:JsonProperty("employee_id") val employeeId: Int? = null,
        @get:JsonProperty("subproject_id") val subprojectId: Int? = null,
        @get:JsonProperty("selected_subproject") val selectedSubproject: Int? = null,
        @get:JsonProperty("role_id") val roleId: Int? = null,
        @JsonFormat(pattern = "yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", shape = JsonFormat.Shape.STRING)
        @get:JsonProperty("updated_at") override val updatedAt: Date? = null,
        @JsonFormat(pattern = "yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", shape = JsonFormat.Shape.STRING)
        @get:JsonProperty("created_at") override val createdAt: Date? = null,
        override val active: Boolean = false,
        override val dirty: Boolean = false,
        override val new: Boolean = false,
        @get:JsonProperty("pending_destroy") override val pendingDestroy: Boolean = false,
        @get:JsonProperty("sync_error") override val syncError: Boolean = false,
        override val discard: Boolean = false,
        val credentials: String = Credentials.basic(email, ""),
        var _id: Long = id.toLong()
): Model{
    /**
     * Takes only the first character of the whole name: "Ana Lee" yields "A", and an empty name
     * yields "".
     */
    fun initials() = name.firstOrNull()?.toString() ?: ""

    /**
     * Looks up employeeId in the state's employee map and returns null when no entry matches.
     */
    fun employee(state: AppState): Employee? = state.employees[employeeId]
}
