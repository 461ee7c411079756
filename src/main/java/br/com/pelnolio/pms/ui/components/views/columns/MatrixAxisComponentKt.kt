/*
 * Anvil DSL entry that inserts a MatrixAxisComponent and runs the given block on it at each
 * render.
 */
@file:JvmName("MatrixAxisComponentKt")

package br.com.pelnolio.pms.ui.components.views.columns

import trikita.anvil.Anvil
import trikita.anvil.DSL.*

fun axis(func: MatrixAxisComponent.() -> Unit) {
    v(MatrixAxisComponent::class.java, Anvil.Renderable {
        func(
            Anvil.currentView()
        )
    })
}
