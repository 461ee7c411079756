/*
 * Lets Anvil layouts declare a VersionBar, passing func through highOrderComponent to configure
 * it.
 */
@file:JvmName("VersionBarKt")

package br.com.pelnolio.pms.ui.components

import br.com.pelnolio.pms.ui.components.views.columns.highOrderComponent
import trikita.anvil.DSL

fun versionBar(func: VersionBar.() -> Unit){
    DSL.v(VersionBar::class.java, highOrderComponent(func))
}
