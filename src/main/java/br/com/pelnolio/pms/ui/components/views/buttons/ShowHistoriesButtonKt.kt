/*
 * Exposes ShowHistoriesButton as an Anvil DSL function whose block configures the button during
 * rendering.
 */
@file:JvmName("ShowHistoriesButtonKt")

package br.com.pelnolio.pms.ui.components.views.buttons

import br.com.pelnolio.pms.ui.components.views.columns.highOrderComponent

import trikita.anvil.BaseDSL.v

fun showHistoriesButton(func: (ShowHistoriesButton.() -> Unit)) {
    v(ShowHistoriesButton::class.java, highOrderComponent(func))
}
