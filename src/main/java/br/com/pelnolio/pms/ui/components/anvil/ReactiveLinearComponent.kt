/*
 * Linear layout base that follows the store state through StateComponentHelper unless it is built
 * stateless. It registers when constructed and unregisters on detach. It registers again on the
 * next attach, using detachedFromStore to know this is needed. On window focus changes the helper
 * gets the recorded state and the store's current one, and the current state then becomes the
 * recorded one.
 */
package br.com.pelnolio.pms.ui.components.anvil

import android.content.Context

import br.com.pelnolio.pms.DpmsApplication

import com.github.alsadex.redukt.states.StateListener
import com.pelnolio.pms.sync.models.AppState

abstract class ReactiveLinearComponent(context: Context, stateless: Boolean = false) : LinearLayoutComponent(context),
    StateListener<AppState>,
    AnvilRenderable {
    private var state: AppState? = null
    private var reactiveState: StateComponentHelper? = StateComponentHelper()
    private var anvilRenderListener: AnvilRenderListener? = null
    private var detachedFromStore = false

    init {
        // Without a helper, every later helper call does nothing, so a stateless component never
        // registers through this class.
        if (stateless) reactiveState = null
        initialState()
    }

    protected open fun initialState() {
        reactiveState?.onRegisterOnStateChange(this)
    }

    override fun setAnvilRenderListener(listener: AnvilRenderListener) {
        this.anvilRenderListener = listener
    }

    protected fun onAnvilRendered() {
        anvilRenderListener?.onAnvilRendered()
    }

    override fun onWindowFocusChanged(hasWindowFocus: Boolean) {
        super.onWindowFocusChanged(hasWindowFocus)
        reactiveState?.onFocusChanged(hasWindowFocus, this, this, state, DpmsApplication.redukt.state)
        state = DpmsApplication.redukt.state
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        if (detachedFromStore) {
            reactiveState?.onRegisterOnStateChange(this)
            detachedFromStore = false
        }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        reactiveState?.onUnregisterOnStateChange(this)
        detachedFromStore = true
    }

    /**
     * Compares against the state recorded at the last focus change, not against oldState. While
     * nothing has been recorded yet, the recorded state is null, so any new state counts as
     * changed.
     */
    override fun hasChanged(newState: AppState, oldState: AppState): Boolean = newState != state

    override fun onChanged(state: AppState) = Unit
}
