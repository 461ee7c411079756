/*
 * Anvil DSL entry point that mounts a BadgeComponent and configures it with func through
 * highOrderLinearComponent.
 */
package br.com.pelnolio.pms.ui.components.views

import br.com.pelnolio.pms.ui.components.views.columns.highOrderLinearComponent
import trikita.anvil.DSL.*

fun badgeComponent(func: BadgeComponent.() -> Unit) {
    v(BadgeComponent::class.java, highOrderLinearComponent(func))
}
