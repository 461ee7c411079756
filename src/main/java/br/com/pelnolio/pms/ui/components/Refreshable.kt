/*
 * Turns a comparison callback into a StateListener for AppState: the callback decides whether a
 * state change matters, and when it does, onChanged asks ActionCreator to refresh the search with
 * the new state. register and unregister hand this listener to a StateComponentHelper.
 */
package br.com.pelnolio.pms.ui.components

import br.com.pelnolio.pms.actions.ActionCreator
import br.com.pelnolio.pms.ui.components.anvil.StateComponentHelper
import com.github.alsadex.redukt.states.StateListener
import com.pelnolio.pms.sync.models.AppState

class Refreshable(val callback: (AppState, AppState) -> Boolean) : StateListener<AppState> {

    private var stateChange: StateComponentHelper = StateComponentHelper()

    override fun hasChanged(newState: AppState, oldState: AppState): Boolean {
        return callback.invoke(newState, oldState)
    }

    override fun onChanged(state: AppState) {
        ActionCreator.instance.refreshSearch(state)
    }

    fun register() {
        stateChange.onRegisterOnStateChange(this)
    }

    fun unregister() {
        stateChange.onUnregisterOnStateChange(this)
    }
}
