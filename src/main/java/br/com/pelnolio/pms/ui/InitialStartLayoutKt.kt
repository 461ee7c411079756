/*
 * Mounts an InitialStartLayout through Anvil's v(), passing the caller's block wrapped by
 * highOrderComponent.
 */
@file:JvmName("InitialStartLayoutKt")

package br.com.pelnolio.pms.ui

import br.com.pelnolio.pms.ui.components.views.columns.highOrderComponent
import trikita.anvil.DSL.v

fun initialStartLayout(func: InitialStartLayout.() -> (Unit)) {
    v(InitialStartLayout::class.java, highOrderComponent(func))
}
