/*
 * Anvil DSL helper that places a DateInputComponent and runs the given configuration block on it.
 */
@file:JvmName("DateInputComponentKt")

package br.com.pelnolio.pms.ui.components

import trikita.anvil.Anvil
import trikita.anvil.DSL

fun dateInputComponent(func: DateInputComponent.() -> Unit) {
    DSL.v(DateInputComponent::class.java) {
        func(Anvil.currentView())
    }
}
