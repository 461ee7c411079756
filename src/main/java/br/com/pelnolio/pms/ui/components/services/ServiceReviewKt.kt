/*
 * Anvil DSL builder that mounts a ServiceReview view, applies the caller's configuration, then
 * calls renderIfChanged on it.
 */
@file:JvmName("ServiceReviewKt")

package br.com.pelnolio.pms.ui.components.services

import trikita.anvil.Anvil
import trikita.anvil.DSL

inline fun serviceReview(crossinline func: ServiceReview.() -> Unit) {
    DSL.v(ServiceReview::class.java, Anvil.Renderable {
        val view: ServiceReview = Anvil.currentView()
        view.func()
        view.renderIfChanged()
    })
}
