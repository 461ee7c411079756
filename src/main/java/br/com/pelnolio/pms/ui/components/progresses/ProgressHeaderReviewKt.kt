/*
 * Lets the Anvil DSL create ProgressHeaderReview, passing the configuration block through
 * highOrderComponent.
 */
@file:JvmName("ProgressHeaderReviewKt")

package br.com.pelnolio.pms.ui.components.progresses

import br.com.pelnolio.pms.ui.components.views.columns.highOrderComponent
import trikita.anvil.DSL

fun progressHeaderReview(func: ProgressHeaderReview.() -> Unit) {
    DSL.v(ProgressHeaderReview::class.java, highOrderComponent(func))
}
