/*
 * Generic paged response: Jackson fills page size, skip and total, but only total and the typed
 * data list are readable outside the class.
 */
package com.pelnolio.pms.sync.api.pms.model

import com.fasterxml.jackson.annotation.JsonProperty
import java.io.Serializable

class PMSResponse<T> : Serializable {
    @JsonProperty("page_size")
    private var pageSize = 0

    @JsonProperty("skip")
    private var skip = 0

    @JsonProperty("total")
    var total = 0
        private set

    @JsonProperty("data")
    val data: List<T> = listOf()

}
