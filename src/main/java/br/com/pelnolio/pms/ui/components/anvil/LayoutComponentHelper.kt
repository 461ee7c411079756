/*
 * Renders a view with Anvil on the main thread; on any other thread it posts the given runnable to
 * uiHandler instead.
 */
package br.com.pelnolio.pms.ui.components.anvil

import android.os.Handler
import android.os.Looper
import android.view.View

import trikita.anvil.Anvil

object LayoutComponentHelper {

    fun render(view: View, uiHandler: Handler, runnable: () -> Unit) {
        if (Looper.myLooper() != Looper.getMainLooper()) {
            // Clears everything pending on uiHandler first, so a burst of calls leaves only the
            // latest runnable queued.
            uiHandler.removeCallbacksAndMessages(null)
            uiHandler.post { runnable.invoke() }
        } else {
            Anvil.render(view)
        }
    }
}
