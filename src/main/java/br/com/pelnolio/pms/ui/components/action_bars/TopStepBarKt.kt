/*
 * Anvil DSL function adding a TopStepBar view, passing the configuration block through
 * highOrderComponent.
 */
@file:JvmName("TopStepBarKt")

package br.com.pelnolio.pms.ui.components.action_bars

import br.com.pelnolio.pms.ui.components.views.columns.highOrderComponent

import trikita.anvil.DSL.v

inline  fun topStepBar(noinline  func: (TopStepBar).() -> Unit) {
    v(TopStepBar::class.java, highOrderComponent(func))
}
