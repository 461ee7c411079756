/*
 * Anvil DSL entry point that creates a ProgressesByRequestFeedComponent and applies the caller's
 * configuration block through `highOrderComponent`.
 */
@file:JvmName("ProgressesByRequestFeedComponentKt")

package br.com.pelnolio.pms.ui.components.progresses

import br.com.pelnolio.pms.ui.components.views.columns.highOrderComponent
import trikita.anvil.DSL

fun progressesByRequestFeedComponent(func: ProgressesByRequestFeedComponent.() -> Unit) {
    DSL.v(ProgressesByRequestFeedComponent::class.java, highOrderComponent(func))
}
