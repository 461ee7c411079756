/*
 * Anvil entry point that adds a FlexibleItemHeader and applies func to it through
 * highOrderComponent.
 */
@file:JvmName("FlexibleItemHeaderKt")

package br.com.pelnolio.pms.ui.components

import br.com.pelnolio.pms.ui.components.views.columns.highOrderComponent

import trikita.anvil.DSL.*

fun flexibleItemHeader(func: FlexibleItemHeader.() -> Unit) {
    v(FlexibleItemHeader::class.java, highOrderComponent(func))
}
