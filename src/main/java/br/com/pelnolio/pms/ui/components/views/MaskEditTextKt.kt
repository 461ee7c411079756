/*
 * Checks for the '#' mask placeholder and lets Anvil layouts configure a MaskEditText through a
 * receiver lambda.
 */
@file:JvmName("MaskEditTextKt")

package br.com.pelnolio.pms.ui.components.views

import trikita.anvil.Anvil
import trikita.anvil.DSL

fun Char.isPlaceHolder() = this == '#'

@Suppress("FunctionName")
fun maskEditText(func: MaskEditText.() -> Unit) {
    DSL.v(MaskEditText::class.java) { func(Anvil.currentView()) }
}
