/*
 * Declares a CascadePackageField in an Anvil layout through v, with the configuration block
 * wrapped by highOrderComponent.
 */
@file:JvmName("CascadePackageFieldKt")

package br.com.pelnolio.pms.ui.components

import br.com.pelnolio.pms.ui.components.views.columns.highOrderComponent
import trikita.anvil.DSL.v

fun cascadePackageField(func: CascadePackageField.() -> Unit) {
	v(CascadePackageField::class.java, highOrderComponent(func))
}
