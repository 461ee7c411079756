/*
 * Anvil DSL builder that places a CommentComponent in the current render tree, with its setup
 * block passed through highOrderComponent.
 */
@file:JvmName("CommentComponentKt")

package br.com.pelnolio.pms.ui.components.planning_performance

import br.com.pelnolio.pms.ui.components.views.columns.highOrderComponent

import trikita.anvil.DSL

fun commentComponent(func: CommentComponent.() -> Unit) {
    DSL.v(CommentComponent::class.java, highOrderComponent(func))
}
