/*
 * Anvil DSL builder that mounts an InspectionReview through v, applying the caller's block via
 * highOrderComponent.
 */
@file:JvmName("InspectionReviewKt")

package br.com.pelnolio.pms.ui.components.inspections

import br.com.pelnolio.pms.ui.components.views.columns.highOrderComponent
import trikita.anvil.DSL.*

inline fun inspectionReview(crossinline func: InspectionReview.() -> Unit) {
    v(InspectionReview::class.java, highOrderComponent(func))
}
