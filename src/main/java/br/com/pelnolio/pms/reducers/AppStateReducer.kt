package br.com.pelnolio.pms.reducers

import com.github.alsadex.redukt.actions.Reduce
import com.github.alsadex.redukt.reducers.BaseAnnotatedReducer
import com.pelnolio.pms.sync.models.AppState

/**
 * The reducers of the app's own state: start, session and network.
 */
class AppStateReducer : BaseAnnotatedReducer<AppState>() {

    @Reduce(action = "APP_STATE_LOADED")
    fun appStateLoaded(state: AppState, payload: AppState): AppState =
            payload.copy(stateStarted = true, hasNetwork = state.hasNetwork)
}
