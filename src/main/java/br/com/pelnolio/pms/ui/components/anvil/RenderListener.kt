/*
 * Tracks whether any watched value changed, so render runs only when needed.
 */
package br.com.pelnolio.pms.ui.components.anvil

interface RenderListener {
    var hasChanged: Boolean

    fun render()

    /**
     * Returns the new value and flags a change only if it differs. For example, 3 change 3 keeps 3
     * and sets no flag.
     */
    infix fun <T> T.change(t: T): T =
        if (this == t) {
            this
        } else {
            hasChanged = true
            t
        }

    fun render(callback: () -> Unit) {
        callback.invoke()
        renderIfChanged()
    }

    fun renderIfChanged() {
        if (!hasChanged) {
            return
        }
        hasChanged = false
        render()
    }
}
