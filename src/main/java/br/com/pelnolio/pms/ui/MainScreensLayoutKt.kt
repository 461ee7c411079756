/*
 * Mounts a MainScreensLayout through Anvil's v(), passing the caller's block wrapped by
 * highOrderComponent.
 */
@file:JvmName("MainScreensLayoutKt")

package br.com.pelnolio.pms.ui

import br.com.pelnolio.pms.ui.components.views.columns.highOrderComponent
import trikita.anvil.DSL.v

fun mainScreensLayout(func: MainScreensLayout.() -> (Unit)) {
    v(MainScreensLayout::class.java, highOrderComponent(func))
}
