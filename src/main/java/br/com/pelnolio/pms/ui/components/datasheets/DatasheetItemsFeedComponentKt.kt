package br.com.pelnolio.pms.ui.components.datasheets

import br.com.pelnolio.pms.ui.components.views.columns.highOrderComponent

/**
 * Lets the feed be declared inside a render block and configured through func.
 */
fun datasheetItemsFeedComponent(func: DatasheetItemsFeedComponent.() -> Unit) {
    highOrderComponent(func)
}
