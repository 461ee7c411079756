/*
 * One named group in a batch payload, read through Jackson: its records as untyped values and its
 * inactive entries, plus two counts set from the payload.
 */
package com.pelnolio.pms.sync.api.pms.model

import com.fasterxml.jackson.annotation.JsonProperty
import com.pelnolio.pms.sync.models.Inactive
import java.io.Serializable

class BatchItem: Serializable {

    @JsonProperty("inactives_total")
    var inactivesTotal = 0
        private set
    @JsonProperty("total")
    var total = 0
        private set

    @JsonProperty("name")
    val name = ""

    @JsonProperty("data")
    val data: List<Any> = listOf()

    @JsonProperty("inactives")
    val inactives: List<Inactive> = listOf()
}
