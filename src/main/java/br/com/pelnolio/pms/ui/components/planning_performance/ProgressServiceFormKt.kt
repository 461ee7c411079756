/*
 * Anvil builder that declares a ProgressServiceForm in the current layout, passing func through
 * highOrderComponent as its renderer.
 */
@file:JvmName("ProgressServiceFormKt")

package br.com.pelnolio.pms.ui.components.planning_performance

import br.com.pelnolio.pms.ui.components.views.columns.highOrderComponent
import trikita.anvil.DSL

fun progressServiceForm(func: ProgressServiceForm.() -> Unit) {
        DSL.v(ProgressServiceForm::class.java, highOrderComponent(
                func
        ))
}
