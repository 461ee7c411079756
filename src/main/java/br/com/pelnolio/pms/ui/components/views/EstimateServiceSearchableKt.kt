/*
 * Lets Anvil layouts add an EstimateServiceSearchable through v(), passing the configuration
 * lambda through highOrderComponent().
 */
@file:JvmName("EstimateServiceSearchableKt")

package br.com.pelnolio.pms.ui.components.views

import br.com.pelnolio.pms.ui.components.views.columns.highOrderComponent

import trikita.anvil.DSL.*

fun estimateServiceSearchable(func: EstimateServiceSearchable.() -> Unit) {
    v(EstimateServiceSearchable::class.java, func.highOrderComponent())
}
