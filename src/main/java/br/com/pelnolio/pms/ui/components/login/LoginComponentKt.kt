/*
 * Gives layouts a builder function for placing a LoginComponent.
 */
package br.com.pelnolio.pms.ui.components.login

import br.com.pelnolio.pms.ui.components.views.columns.highOrderComponent
import trikita.anvil.DSL.v

/**
 * Inserts a LoginComponent view, passing func wrapped by highOrderComponent.
 */
inline fun loginComponent(noinline func: LoginComponent.() -> Unit) {
  v(LoginComponent::class.java, highOrderComponent(func))
}
