/*
 * Anvil DSL entry that mounts a DatasheetDetailsComponent and applies func through
 * highOrderComponent.
 */
@file:JvmName("DatasheetDetailsComponentKt")

package br.com.pelnolio.pms.ui.components.datasheets

import br.com.pelnolio.pms.ui.components.views.columns.highOrderComponent

import trikita.anvil.DSL

fun datasheetDetailsComponent(
    func: DatasheetDetailsComponent.() -> Unit
) {
    DSL.v(DatasheetDetailsComponent::class.java, highOrderComponent(func))
}
