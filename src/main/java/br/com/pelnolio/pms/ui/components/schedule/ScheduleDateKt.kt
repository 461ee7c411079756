/*
 * Anvil DSL entry that places a ScheduleDate view, configured by the given block through
 * highOrderComponent.
 */
@file:JvmName("ScheduleDateKt")

package br.com.pelnolio.pms.ui.components.schedule

import br.com.pelnolio.pms.ui.components.views.columns.highOrderComponent

import trikita.anvil.DSL

fun scheduleDate(func: ScheduleDate.() -> Unit) {
    DSL.v(ScheduleDate::class.java, highOrderComponent(func))
}
