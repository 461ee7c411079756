/*
 * Lets Anvil layouts add a SlideIndicator through DSL.v, handing the receiver block func to
 * highOrderComponent.
 */
@file:JvmName("SlideIndicatorKt")

package br.com.pelnolio.pms.ui.components.features

import br.com.pelnolio.pms.ui.components.views.columns.highOrderComponent
import trikita.anvil.DSL

fun slideIndicator(func: SlideIndicator.() -> Unit) {
    DSL.v(SlideIndicator::class.java, highOrderComponent(func))
}
