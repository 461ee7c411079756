/*
 * Anvil DSL builder that mounts an InspectBacklogFeedComponent through v, applying the caller's
 * configuration block via highOrderComponent.
 */
@file:JvmName("InspectionsBacklogFeedComponentKt")

package br.com.pelnolio.pms.ui.components.inspections

import br.com.pelnolio.pms.ui.components.views.columns.highOrderComponent
import trikita.anvil.DSL.*

inline fun inspectBacklogFeedComponent(crossinline func: InspectBacklogFeedComponent.() -> Unit) {
    v(InspectBacklogFeedComponent::class.java, highOrderComponent(func))
}
