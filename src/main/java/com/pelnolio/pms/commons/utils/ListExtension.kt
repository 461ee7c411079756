/*
 * Calls between only between elements: three elements give two calls.
 */
package com.pelnolio.pms.commons.utils

fun List<Any>.iterate(item: (Any) -> Unit, between: () -> Unit) {
    forEachIndexed { i, element ->
        item(element)
        if (i < size - 1) { between() }
    }
}
