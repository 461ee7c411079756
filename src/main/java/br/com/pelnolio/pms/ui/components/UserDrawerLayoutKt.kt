/*
 * Adds a UserDrawerLayout to the current Anvil render, passing the configuration block through
 * highOrderComponent.
 */
@file:JvmName("UserDrawerLayoutKt")

package br.com.pelnolio.pms.ui.components

import br.com.pelnolio.pms.ui.components.views.columns.highOrderComponent

import trikita.anvil.DSL.*

fun userDrawerLayout(func: UserDrawerLayout.() -> Unit) {
    v(UserDrawerLayout::class.java, highOrderComponent(func))
}
