/*
 * Strings go through parse, null becomes an empty string, and other values pass through unchanged.
 */
package br.com.pelnolio.pms.models.extensions

fun Any?.parseValue(): Any {
    return when (this) {
        is String -> this.parse()
        else -> this ?: ""
    }
}
