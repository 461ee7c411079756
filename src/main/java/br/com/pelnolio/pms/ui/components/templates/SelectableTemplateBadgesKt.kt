/*
 * Anvil DSL entry point that mounts a SelectableTemplateBadges and configures it with func through
 * highOrderComponent.
 */
package br.com.pelnolio.pms.ui.components.templates

import br.com.pelnolio.pms.ui.components.views.columns.highOrderComponent
import trikita.anvil.DSL.*

fun selectableTemplateBadges(func: SelectableTemplateBadges.() -> Unit) {
    v(SelectableTemplateBadges::class.java, highOrderComponent(func))
}
