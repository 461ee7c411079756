/*
 * Holds the two labels a drawer shows, one collapsed and one expanded.
 */
package br.com.pelnolio.pms.ui.components.drawer

data class DrawerTitle(val default: String, val expanded: String) {
}
