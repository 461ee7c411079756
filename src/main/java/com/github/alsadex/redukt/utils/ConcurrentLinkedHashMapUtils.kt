/*
 * Builds string-keyed concurrent maps from the ConcurrentLinkedHashMap library, each bounded at a
 * maximum weighted capacity of 1000.
 */
package com.github.alsadex.redukt.utils

import com.googlecode.concurrentlinkedhashmap.ConcurrentLinkedHashMap

fun <T> createLinkedMap(): ConcurrentLinkedHashMap<String, T> {
    return ConcurrentLinkedHashMap.Builder<String, T>()
        .maximumWeightedCapacity(1000)
        .build()
}
