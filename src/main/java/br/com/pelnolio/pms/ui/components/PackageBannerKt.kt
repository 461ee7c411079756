/*
 * DSL entry point that adds a PackageBanner, running the configuration lambda through
 * highOrderComponent.
 */
@file:JvmName("PackageBannerKt")

package br.com.pelnolio.pms.ui.components

import br.com.pelnolio.pms.ui.components.views.columns.highOrderComponent
import trikita.anvil.DSL

fun packageBanner(func: PackageBanner.() -> Unit) {
    DSL.v(PackageBanner::class.java, highOrderComponent(func))
}
