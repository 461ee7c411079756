/*
 * Anvil DSL builder that mounts a ServiceHeaderReview view, runs the caller's configuration block
 * on it, then calls renderIfChanged on it.
 */
@file:JvmName("ServiceHeaderReviewKt")

package br.com.pelnolio.pms.ui.components.services

import trikita.anvil.Anvil
import trikita.anvil.DSL

inline fun serviceHeaderReview(
    crossinline func: ServiceHeaderReview.() -> Unit
) {
    DSL.v(ServiceHeaderReview::class.java, Anvil.Renderable {
        val view: ServiceHeaderReview = Anvil.currentView()
        view.func()
        view.renderIfChanged()
    })
}
