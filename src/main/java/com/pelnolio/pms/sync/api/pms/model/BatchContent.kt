/*
 * Typed pairing of a collection name, its records and its inactive entries.
 */
package com.pelnolio.pms.sync.api.pms.model

import com.pelnolio.pms.sync.models.Inactive

data class BatchContent<T>(
    val name: String,
    val data: List<T>,
    val inactives: List<Inactive>
)
