/*
 * Bundles a header, nullable datasheets keyed by int, and a separately supplied count.
 */
package com.pelnolio.pms.sync.models.payloads

import com.pelnolio.pms.sync.models.Datasheet

data class DatasheetGroupPayload(val header: String, val datasheets: Map<Int, Datasheet?>, val count: Int)
