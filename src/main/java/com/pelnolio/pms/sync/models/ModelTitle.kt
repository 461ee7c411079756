/*
 * Pairs an optional id with a title, and its string form is only the title.
 */
package com.pelnolio.pms.sync.models

data class ModelTitle(val id: Int?, val title: String) {
    override fun toString(): String {
        return title
    }
}
