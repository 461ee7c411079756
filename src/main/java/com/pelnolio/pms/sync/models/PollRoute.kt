/*
 * Pairs a route name with its PollRouteQuery value.
 */
package com.pelnolio.pms.sync.models

data class PollRoute(
    val name: String,
    val query: PollRouteQuery
)
