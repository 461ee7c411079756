/*
 * Supplies the Anvil DSL call commentField, which places a CommentField at the current position
 * and runs the caller's block on that instance.
 */
package br.com.pelnolio.pms.ui.components.views.columns

import trikita.anvil.Anvil
import trikita.anvil.DSL.*

fun commentField(func: CommentField.() -> Unit) {
    v(CommentField::class.java) {
        val view = Anvil.currentView<CommentField>()
        func(view)
    }
}
