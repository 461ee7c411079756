@file:JvmName("OverviewKt")

package br.com.pelnolio.pms.ui.components.overview

import br.com.pelnolio.pms.ui.components.views.columns.highOrderComponent

/**
 * Entry point for declaring an Overview inside a layout; func configures it.
 */
fun overview(func: Overview.() -> Unit) {
  highOrderComponent(func)
}
