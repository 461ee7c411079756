/*
 * Lets Anvil layouts add a FeaturesStep through DSL.v, handing the receiver block func to
 * highOrderComponent.
 */
@file:JvmName("FeaturesStepKt")

package br.com.pelnolio.pms.ui.components.features

import br.com.pelnolio.pms.ui.components.views.columns.highOrderComponent
import trikita.anvil.DSL

fun featuresStep(func: FeaturesStep.() -> Unit) {
    DSL.v(FeaturesStep::class.java, highOrderComponent(func))
}
