/*
 * Anvil DSL helper that adds a MainNavigationBar, passing its setup block through
 * highOrderComponent.
 */
@file:JvmName("MainNavigationBarKt")

package br.com.pelnolio.pms.ui.components.navigation_bar

import br.com.pelnolio.pms.ui.components.views.columns.highOrderComponent
import trikita.anvil.DSL.v

inline fun mainNavigationBar(noinline func: MainNavigationBar.() -> Unit) {
    v(MainNavigationBar::class.java, highOrderComponent(func))
}
