package com.pelnolio.pms.sync.models.payloads

/**
 * Each map groups Int ids into sets by String key, so repeated ids collapse.
 */
data class SyncStatusPayload(
    val syncErrors: Map<String, HashSet<Int>>,
    val dirties: Map<String, HashSet<Int>>,
    val discarded: Map<String, HashSet<Int>>
)
