/*
 * Anvil DSL entry that applies a receiver lambda to the current PictureComponent view.
 */
@file:JvmName("PictureComponentKt")

package br.com.pelnolio.pms.ui.components.views

import trikita.anvil.Anvil
import trikita.anvil.DSL

@Suppress("FunctionName")
fun pictureComponent(func: PictureComponent.() -> Unit) {
    DSL.v(PictureComponent::class.java) { func(Anvil.currentView()) }
}
