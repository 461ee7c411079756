/*
 * Anvil DSL entry point that creates a ProgressScheduleLayout and applies the caller's
 * configuration block through `highOrderComponent`.
 */
@file:JvmName("ProgressScheduleLayoutKt")

package br.com.pelnolio.pms.ui.components.progresses

import br.com.pelnolio.pms.ui.components.views.columns.highOrderComponent
import trikita.anvil.DSL

fun progressScheduleLayout(func: ProgressScheduleLayout.() -> Unit) {
    DSL.v(ProgressScheduleLayout::class.java, highOrderComponent(func))
}
