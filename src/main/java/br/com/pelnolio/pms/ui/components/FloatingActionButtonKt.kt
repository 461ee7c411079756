@file:JvmName("FloatingActionButtonKt")

package br.com.pelnolio.pms.ui.components

import br.com.pelnolio.pms.ui.components.views.columns.highOrderComponent

/**
 * This is the DSL entry point; func configures the FloatingActionButton instance.
 */
fun floatingActionButton(func: FloatingActionButton.() -> Unit) {
    highOrderComponent(func)
}
