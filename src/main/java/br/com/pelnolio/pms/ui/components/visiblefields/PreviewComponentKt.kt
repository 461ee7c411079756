/*
 * Adds a PreviewComponent to the current Anvil layout, configured by the given block through
 * highOrderComponent.
 */
@file:JvmName("PreviewComponentKt")

package br.com.pelnolio.pms.ui.components.visiblefields

import br.com.pelnolio.pms.ui.components.views.columns.highOrderComponent
import trikita.anvil.DSL.v

fun previewComponent(func: PreviewComponent.() -> Unit) {
    v(PreviewComponent::class.java, highOrderComponent(func))
}
