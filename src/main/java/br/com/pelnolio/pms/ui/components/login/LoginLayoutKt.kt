/*
 * Anvil DSL helper that adds a LoginLayout, passing its setup block through highOrderComponent.
 */
@file:JvmName("LoginLayoutKt")

package br.com.pelnolio.pms.ui.components.login

import br.com.pelnolio.pms.ui.components.views.columns.highOrderComponent
import trikita.anvil.DSL.v

inline fun loginLayout(noinline func: LoginLayout.() -> Unit) {
    v(LoginLayout::class.java, highOrderComponent(func))
}
