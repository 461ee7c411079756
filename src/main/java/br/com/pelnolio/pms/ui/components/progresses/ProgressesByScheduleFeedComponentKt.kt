/*
 * Anvil DSL entry point, named `progressScheduledFeedComponent`, that creates a
 * ProgressesByScheduleFeedComponent and applies the caller's configuration block through
 * `highOrderComponent`.
 */
@file:JvmName("ProgressesByScheduleFeedComponentKt")

package br.com.pelnolio.pms.ui.components.progresses

import br.com.pelnolio.pms.ui.components.views.columns.highOrderComponent
import trikita.anvil.DSL

fun progressScheduledFeedComponent(func: ProgressesByScheduleFeedComponent.() -> Unit) {
    DSL.v(ProgressesByScheduleFeedComponent::class.java, highOrderComponent(func))
}
