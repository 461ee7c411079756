/*
 * Provides a top-level DSL function that mounts a ScheduleFilterColumns view and applies the given
 * configuration block to it.
 */
@file:JvmName("ScheduleFilterColumnsKt")

package br.com.pelnolio.pms.ui.components.schedule

import br.com.pelnolio.pms.ui.components.views.columns.highOrderComponent

import trikita.anvil.DSL.v

fun scheduleFilterColumns(func: ScheduleFilterColumns.() -> Unit) {
  v(ScheduleFilterColumns::class.java, highOrderComponent(func))
}
