/*
 * Holds one labeled value with an optional type, description and required flag.
 */
package br.com.pelnolio.pms.models

data class ColumnFormatted(
    val label: String,
    val value: Any?,
    val type: String? = null,
    val description: String? = null,
    val required: Boolean = false
)
