/*
 * Anvil DSL entry point that adds a ProgressReviewComponent configured by func through
 * highOrderComponent.
 */
package br.com.pelnolio.pms.ui.components.progresses

import br.com.pelnolio.pms.ui.components.views.columns.highOrderComponent
import trikita.anvil.DSL

fun progressReviewComponent(func: ProgressReviewComponent.() -> Unit) {
    DSL.v(ProgressReviewComponent::class.java, highOrderComponent(func))
}
