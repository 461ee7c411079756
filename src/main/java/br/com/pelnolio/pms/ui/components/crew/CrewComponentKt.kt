/*
 * Mounts a CrewComponent in the Anvil tree, applying the caller's configuration block each render.
 */
@file:JvmName("CrewComponentKt")

package br.com.pelnolio.pms.ui.components.crew

import trikita.anvil.Anvil
import trikita.anvil.DSL.v

fun crewComponent(func: CrewComponent.() -> Unit) {
    v(
        CrewComponent::class.java,
        Anvil.Renderable { func(Anvil.currentView()) }
    )
}
