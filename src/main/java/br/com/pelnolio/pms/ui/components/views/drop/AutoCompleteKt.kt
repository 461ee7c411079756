package br.com.pelnolio.pms.ui.components.views.drop

import br.com.pelnolio.pms.ui.components.views.columns.highOrderFrameComponent

/**
 * DSL helper that mounts an AutoComplete of type T, configured by func.
 */
fun <T : Any> autoComplete(func: AutoComplete<T>.() -> Unit) {
  highOrderFrameComponent(func)
}
