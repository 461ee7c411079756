/*
 * Anvil DSL entry point that mounts a SelectTemplateLayout and configures it with func through
 * highOrderComponent.
 */
package br.com.pelnolio.pms.ui.components.templates

import br.com.pelnolio.pms.ui.components.views.columns.highOrderComponent
import trikita.anvil.DSL.*

fun selectTemplateLayout(func: SelectTemplateLayout.() -> Unit) {
    v(SelectTemplateLayout::class.java, highOrderComponent(func))
}
