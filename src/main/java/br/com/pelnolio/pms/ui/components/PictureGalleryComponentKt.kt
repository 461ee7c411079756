/*
 * Adds a PictureGalleryComponent to the current Anvil layout, set up by the caller's receiver
 * lambda.
 */
@file:JvmName("PictureGalleryComponentKt")

package br.com.pelnolio.pms.ui.components

import br.com.pelnolio.pms.ui.components.views.columns.highOrderComponent

import trikita.anvil.DSL

fun pictureGalleryComponent(func: PictureGalleryComponent.() -> Unit) {
    DSL.v(PictureGalleryComponent::class.java, highOrderComponent(func))
}
