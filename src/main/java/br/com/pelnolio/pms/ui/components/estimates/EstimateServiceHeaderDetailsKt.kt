/*
 * Exposes the header as an Anvil DSL builder, wrapping the configuration block with
 * highOrderComponent.
 */
@file:JvmName("EstimateServiceHeaderDetailsKt")

package br.com.pelnolio.pms.ui.components.estimates

import br.com.pelnolio.pms.ui.components.views.columns.highOrderComponent

import trikita.anvil.DSL

fun estimateServiceHeaderDetails(func: EstimateServiceHeaderDetails.() -> Unit) {
  DSL.v(EstimateServiceHeaderDetails::class.java, func.highOrderComponent())
}
