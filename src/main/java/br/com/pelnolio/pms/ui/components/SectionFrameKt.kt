/*
 * Anvil DSL entry point that mounts a SectionFrame and applies func through highOrderComponent.
 */
@file:JvmName("SectionFrameKt")

package br.com.pelnolio.pms.ui.components

import br.com.pelnolio.pms.ui.components.views.columns.highOrderComponent

import trikita.anvil.DSL

fun section(func: SectionFrame.() -> Unit) {
    DSL.v(SectionFrame::class.java, highOrderComponent(func))
}
