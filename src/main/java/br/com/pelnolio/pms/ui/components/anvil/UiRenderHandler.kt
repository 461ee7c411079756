/*
 * Lazily creates one Handler on the main looper, then passes it to LayoutComponentHelper.render
 * with the view and a block that re-renders that view through Anvil.
 */
package br.com.pelnolio.pms.ui.components.anvil

import android.os.Handler
import android.os.Looper
import android.view.ViewGroup
import trikita.anvil.Anvil

/**
 * Renders Anvil views through a handler bound to the main looper.
 */
class UiRenderHandler() {

    private var uiHandler: Handler? = null

    fun <T: ViewGroup> render(view: T) {
        // Locking on the Anvil class object means concurrent first calls cannot create two
        // handlers.
        synchronized(Anvil::class.java) {
            if (uiHandler == null) {
                uiHandler = Handler(Looper.getMainLooper())
            }
        }
        uiHandler?.let { handler ->
            LayoutComponentHelper.render(view, handler) {
                Anvil.render(view)
            }
        }
    }
}
