/*
 * Anvil DSL entry point that creates a ProgressServicesFeedComponent and applies the caller's
 * configuration block through `highOrderComponent`.
 */
@file:JvmName("ProgressServicesFeedComponentKt")

package br.com.pelnolio.pms.ui.components.progresses

import br.com.pelnolio.pms.ui.components.views.columns.highOrderComponent
import trikita.anvil.DSL

fun progressServicesFeedComponent(func: ProgressServicesFeedComponent.() -> Unit) {
    DSL.v(ProgressServicesFeedComponent::class.java, highOrderComponent(func))
}
