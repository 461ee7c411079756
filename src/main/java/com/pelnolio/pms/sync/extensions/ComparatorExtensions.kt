/*
 * Sorts requests newest first by childUpdatedAt, then by updatedAt.
 */
package com.pelnolio.pms.sync.extensions

import com.pelnolio.pms.sync.models.Request

fun compareRequest() =
    compareByDescending<Request> { it.childUpdatedAt }.thenByDescending { it.updatedAt }
