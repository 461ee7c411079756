/*
 * Describes one menu entry: optional label and icon, visibility flag, click callback.
 */
package br.com.pelnolio.pms.ui.components.action_bars

data class MenuItem(
    val label: String? = null,
    val icon: Int? = null,
    val visibility: Boolean = true,
    val callback: (() -> Unit)? = null
)
