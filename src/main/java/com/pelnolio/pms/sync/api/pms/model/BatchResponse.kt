/*
 * Top-level batch payload: an overall total and the per-collection BatchItem groups, defaulting to
 * an empty list.
 */
package com.pelnolio.pms.sync.api.pms.model

import com.fasterxml.jackson.annotation.JsonProperty
import java.io.Serializable

class BatchResponse : Serializable {
    @JsonProperty("total")
    var total: Int = 0
        private set

    @JsonProperty("data")
    val data: List<BatchItem> = listOf()
}
