package br.com.pelnolio.pms.ui.components.views

import br.com.pelnolio.pms.ui.components.views.columns.highOrderComponent

/**
 * Entry point that builds an InfoDialogComponent configured by func through highOrderComponent.
 */
fun infoDialogComponent(func: InfoDialogComponent.() -> Unit) {
    highOrderComponent(func)
}
