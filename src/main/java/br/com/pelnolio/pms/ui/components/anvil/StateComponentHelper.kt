package br.com.pelnolio.pms.ui.components.anvil

import android.view.View

import br.com.pelnolio.pms.DpmsApplication

import com.github.alsadex.redukt.states.StateListener
import com.pelnolio.pms.sync.models.AppState

import trikita.anvil.Anvil

/**
 * Registers a component's listener with the store and catches it up when its window gets focus
 * back.
 */
class StateComponentHelper {

    fun onRegisterOnStateChange(listener: StateListener<AppState>) {
        DpmsApplication.redukt.listeners.add(listener)
    }

    fun onUnregisterOnStateChange(listener: StateListener<AppState>) {
        DpmsApplication.redukt.listeners.remove(listener)
    }

    /**
     * On gaining focus, a state that moved on since lastSeen (or any state, on the first focus) is
     * passed to onChanged and the view re-rendered, so a view built after the actions it waits for
     * still shows their result. Losing focus does nothing.
     */
    fun onFocusChanged(
        hasWindowFocus: Boolean,
        listener: StateListener<AppState>,
        view: View,
        lastSeen: AppState?,
        current: AppState
    ) {
        if (!hasWindowFocus) return
        if (lastSeen == null || listener.hasChanged(current, lastSeen)) {
            listener.onChanged(current)
            Anvil.render(view)
        }
    }
}
