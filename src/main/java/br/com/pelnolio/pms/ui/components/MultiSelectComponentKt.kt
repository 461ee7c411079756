/*
 * Lets Anvil view code add a MultiSelectComponent, with func applied through highOrderComponent to
 * configure it.
 */
@file:JvmName("MultiSelectComponentKt")

package br.com.pelnolio.pms.ui.components

import br.com.pelnolio.pms.ui.components.views.columns.highOrderComponent
import trikita.anvil.DSL.v

fun multiSelectComponent(func: MultiSelectComponent.() -> Unit) {
    v(MultiSelectComponent::class.java, highOrderComponent(func))
}
