/*
 * Anvil DSL entry point that creates a ProgressesByRequestLayout and applies the caller's
 * configuration block through `highOrderComponent`.
 */
@file:JvmName("ProgressesByRequestLayoutKt")

package br.com.pelnolio.pms.ui.components.progresses

import br.com.pelnolio.pms.ui.components.views.columns.highOrderComponent
import trikita.anvil.DSL

fun progressesByRequestLayout(func: ProgressesByRequestLayout.() -> Unit) {
    DSL.v(ProgressesByRequestLayout::class.java, highOrderComponent(func))
}
