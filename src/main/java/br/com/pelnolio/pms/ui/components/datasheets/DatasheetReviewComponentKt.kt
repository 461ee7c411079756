@file:JvmName("DatasheetReviewComponentKt")

package br.com.pelnolio.pms.ui.components.datasheets

import br.com.pelnolio.pms.ui.components.views.columns.highOrderComponent

/**
 * Builder entry point; func runs with the component as receiver.
 */
fun datasheetReviewComponent(func: DatasheetReviewComponent.() -> Unit) {
    highOrderComponent(func)
}
