package com.pelnolio.pms.sync.models

/**
 * A title to choose for a request; its string form is the title itself.
 */
data class RequestTitle(val id: Int?, val title: String) {
    /**
     * Prints only the title, so two entries that differ only by id print alike.
     */
    override fun toString(): String = this.title
}
