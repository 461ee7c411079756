/*
 * Strips brackets and quotes, then appends a comma unless the result is empty or lastSeparator is
 * false, so ["a","b"] gives a,b,
 */
package br.com.pelnolio.pms.utils

object MultiDropUtils {

    fun format(content: String, lastSeparator: Boolean = true) =
            content.replace("]", "")
                .replace("[", "")
                .replace("\"", "").run {
                    if (isNotEmpty() && lastSeparator) "$this," else this
                }
}
