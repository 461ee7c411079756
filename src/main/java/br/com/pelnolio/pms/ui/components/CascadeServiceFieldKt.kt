/*
 * Declares a CascadeServiceField in an Anvil layout through v, with the configuration block
 * wrapped by highOrderComponent.
 */
@file:JvmName("CascadeServiceFieldKt")

package br.com.pelnolio.pms.ui.components

import br.com.pelnolio.pms.ui.components.views.columns.highOrderComponent
import trikita.anvil.DSL.v

fun cascadeServiceField(func: CascadeServiceField.() -> Unit) {
	v(CascadeServiceField::class.java, highOrderComponent(func))
}
