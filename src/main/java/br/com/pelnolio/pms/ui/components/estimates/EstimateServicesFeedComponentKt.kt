/*
 * An Anvil DSL helper that adds an EstimateServicesFeedComponent to the current layout and
 * configures it with func through highOrderComponent.
 */
package br.com.pelnolio.pms.ui.components.estimates

import br.com.pelnolio.pms.ui.components.views.columns.highOrderComponent

import trikita.anvil.DSL

fun estimateServicesFeedComponent(func: EstimateServicesFeedComponent.() -> Unit) {
    DSL.v(
            EstimateServicesFeedComponent::class.java,
            highOrderComponent(func)
    )
}
