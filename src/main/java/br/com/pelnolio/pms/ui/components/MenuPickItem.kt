/*
 * Plain value for one pickable menu entry: id, label, optional number, selected flag.
 */
package br.com.pelnolio.pms.ui.components

data class MenuPickItem(
    val id: Int,
    val label: String,
    val number: Int?,
    val selected: Boolean = false
)
