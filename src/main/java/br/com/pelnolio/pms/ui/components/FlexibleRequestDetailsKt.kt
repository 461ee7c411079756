/*
 * Anvil DSL entry that adds a FlexibleRequestDetails view and applies func to it through
 * highOrderComponent.
 */
@file:JvmName("FlexibleRequestDetailsKt")

package br.com.pelnolio.pms.ui.components

import br.com.pelnolio.pms.ui.components.views.columns.highOrderComponent
import trikita.anvil.DSL.v

fun flexibleRequestDetails(func: FlexibleRequestDetails.() -> Unit) {
    v(FlexibleRequestDetails::class.java, highOrderComponent(func))
}
