/*
 * Holds a poll route query for JSON: "where" and "order" maps plus a "latest" string that defaults
 * to "default".
 */
package com.pelnolio.pms.sync.models

import com.fasterxml.jackson.annotation.JsonProperty
import java.util.HashMap

data class PollRouteQuery(
    @get:JsonProperty("where")
    val wheres: Map<String, Any> = HashMap(),
    @get:JsonProperty("order")
    val orders: Map<String, Any> = HashMap(),
    @get:JsonProperty("latest")
    val latest: String = "default"
)
