/*
 * Anvil DSL entry point that adds a NotificationBanner configured by the given block.
 */
@file:JvmName("NotificationBannerKt")

package br.com.pelnolio.pms.ui.components

import br.com.pelnolio.pms.ui.components.views.columns.highOrderComponent

import trikita.anvil.DSL

fun notificationBanner(func: NotificationBanner.() -> Unit) {
    DSL.v(NotificationBanner::class.java, func.highOrderComponent())
}
