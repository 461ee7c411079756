/*
 * Adds a StartLayout through Anvil's v(), configured by the caller's block wrapped by
 * highOrderComponent.
 */
@file:JvmName("StartLayoutKt")

package br.com.pelnolio.pms.ui

import br.com.pelnolio.pms.ui.components.views.columns.highOrderComponent
import trikita.anvil.DSL.v

fun startLayout(func: StartLayout.() -> (Unit)) {
    v(StartLayout::class.java, highOrderComponent(func))
}
