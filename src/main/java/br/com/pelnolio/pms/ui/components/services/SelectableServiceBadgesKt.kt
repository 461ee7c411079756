/*
 * Anvil DSL builder that mounts a SelectableServiceBadges view, applies the caller's configuration
 * block to it, then calls renderIfChanged on it.
 */
@file:JvmName("SelectableServiceBadgesKt")

package br.com.pelnolio.pms.ui.components.services

import trikita.anvil.Anvil
import trikita.anvil.DSL

inline fun selectableServiceBadges(crossinline func: SelectableServiceBadges.() -> Unit) {
    DSL.v(SelectableServiceBadges::class.java, Anvil.Renderable {
        val view: SelectableServiceBadges = Anvil.currentView()
        view.func()
        view.renderIfChanged()
    })
}
