@file:JvmName("PerformanceProgressInfoComponentKt")

package br.com.pelnolio.pms.ui.components.planning_performance

import br.com.pelnolio.pms.ui.components.views.columns.highOrderComponent

/**
 * Hands the configuration block unchanged to highOrderComponent.
 */
fun performanceProgressInfoComponent(func: PerformanceProgressInfoComponent.() -> Unit) {
    highOrderComponent(func)
}
