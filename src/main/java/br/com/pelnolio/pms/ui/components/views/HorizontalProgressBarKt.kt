/*
 * Adds a HorizontalProgressBar to the Anvil layout and runs the caller's attribute block inside
 * it.
 */
package br.com.pelnolio.pms.ui.components.views

import trikita.anvil.DSL

fun horizontalProgressBar(func: () -> Unit) {
    DSL.v(HorizontalProgressBar::class.java) {
        func()
    }
}
