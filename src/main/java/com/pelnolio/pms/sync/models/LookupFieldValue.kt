/*
 * Pairs a lookup value with its display text and exposes the value as its title.
 */
package com.pelnolio.pms.sync.models

import com.fasterxml.jackson.annotation.JsonIgnore
import com.fasterxml.jackson.annotation.JsonProperty
import com.pelnolio.pms.sync.models.base.Title

data class LookupFieldValue(
    @get:JsonProperty("value")
    val value: String? = null,
    @get:JsonProperty("text")
    val text: String? = null
) : Title {

    /**
     * A null value gives an empty title, and toString returns the title, so text never appears
     * there.
     */
    @get:JsonIgnore
    override val title: String get() = value ?: ""

    @JsonIgnore
    override fun toString(): String {
        return title
    }
}
