/*
 * Holds a location source name and its accuracy value, both mutable.
 */
package com.pelnolio.pms.commons.payloads

data class LocationMetaDataPayload(
        var provider: String,
        var accuracy: Float)
