/*
 * Adds an overview DSL function that declares an Overview view through Anvil, handing func to
 * highOrderComponent.
 */
@file:JvmName("OverviewKt")

package br.com.pelnolio.pms.ui.components.overview

import br.com.pelnolio.pms.ui.components.views.columns.highOrderComponent
import trikita.anvil.DSL.v

fun overview(func: Overview.() -> Unit) {
  v(Overview::class.java, highOrderComponent(func))
}
