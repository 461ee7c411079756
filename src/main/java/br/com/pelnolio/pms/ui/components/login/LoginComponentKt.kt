package br.com.pelnolio.pms.ui.components.login

import br.com.pelnolio.pms.ui.components.views.columns.highOrderComponent

/**
 * noinline because func is handed to highOrderComponent as a value rather than invoked inline.
 */
inline fun loginComponent(noinline func: LoginComponent.() -> Unit) {
  highOrderComponent(func)
}
