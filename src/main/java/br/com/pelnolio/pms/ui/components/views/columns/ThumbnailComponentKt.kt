/*
 * Declares a ThumbnailComponent in the Anvil DSL, passing func through highOrderComponent.
 */
@file:JvmName("ThumbnailComponentKt")

package br.com.pelnolio.pms.ui.components.views.columns

import trikita.anvil.DSL

fun thumbnail(func: ThumbnailComponent.() -> Unit) {
    DSL.v(ThumbnailComponent::class.java, highOrderComponent(func))
}
