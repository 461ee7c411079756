/*
 * Anvil DSL helper that places a DateComponent and runs the given configuration block on it.
 */
@file:JvmName("DateComponentKt")

package br.com.pelnolio.pms.ui.components

import trikita.anvil.Anvil
import trikita.anvil.DSL

fun dateComponent(func: DateComponent.() -> Unit) {
    DSL.v(DateComponent::class.java) {
        func(Anvil.currentView())
    }
}
