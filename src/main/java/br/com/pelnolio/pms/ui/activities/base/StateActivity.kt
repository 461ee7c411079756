/*
 * Ties an activity to the shared redukt store while it is visible. It subscribes in onStart and
 * unsubscribes in onStop, where it also clears the ActionCreator buffer.
 */
package br.com.pelnolio.pms.ui.activities.base

import br.com.pelnolio.pms.DpmsApplication
import br.com.pelnolio.pms.actions.ActionCreator
import com.github.alsadex.redukt.states.StateListener
import com.pelnolio.pms.sync.models.AppState

abstract class StateActivity : ReactiveActivity(), StateListener<AppState> {

    override fun onStart() {
        super.onStart()

        DpmsApplication.redukt.listeners.add(this)

        // Pushes the current state at once, so subclasses sync without waiting for a dispatch.
        onChanged(getState())
    }

    override fun onStop() {
        DpmsApplication.redukt.listeners.remove(this)
        ActionCreator.getInstance().clearBuffer()

        super.onStop()
    }

    override fun hasChanged(newState: AppState, oldState: AppState) = newState != oldState

    override fun onChanged(state: AppState) {}

}
