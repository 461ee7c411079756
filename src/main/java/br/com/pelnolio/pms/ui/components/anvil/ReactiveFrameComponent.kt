package br.com.pelnolio.pms.ui.components.anvil

import android.content.Context

import br.com.pelnolio.pms.DpmsApplication

import com.github.alsadex.redukt.states.StateListener
import com.pelnolio.pms.sync.models.AppState

abstract class ReactiveFrameComponent(context: Context) : FrameLayoutComponent(context), StateListener<AppState>,
    AnvilRenderable {
    /**
     * Last app state this view saw; hasChanged compares against it, not against oldState.
     */
    private var state: AppState? = null
    private val reactiveState = StateComponentHelper()
    private var anvilRenderListener: AnvilRenderListener? = null
    private var detachedFromStore = false

    init {
        initialState()
    }

    /**
     * Called from init, so an override runs before subclass properties are set.
     */
    protected open fun initialState() {
        reactiveState.onRegisterOnStateChange(this)
    }

    /**
     * Runs on each attach, once subclass properties are set; paired with unregistered().
     */
    open fun registered() = Unit

    /**
     * Runs on each detach, after the listener is removed from the store.
     */
    open fun unregistered() = Unit

    override fun setAnvilRenderListener(listener: AnvilRenderListener) {
        this.anvilRenderListener = listener
    }

    protected fun onAnvilRendered() {
        anvilRenderListener?.onAnvilRendered()
    }

    /**
     * The helper must see the previous state before it is replaced.
     */
    override fun onWindowFocusChanged(hasWindowFocus: Boolean) {
        super.onWindowFocusChanged(hasWindowFocus)
        reactiveState.onFocusChanged(hasWindowFocus, this, this, state, DpmsApplication.redukt.state)
        state = DpmsApplication.redukt.state
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        if (detachedFromStore) {
            reactiveState.onRegisterOnStateChange(this)
            detachedFromStore = false
        }
        registered()
        // A component is created when its parent renders, which can be after the screen's first
        // actions changed the state; it catches up with it here, as a screen does in onStart.
        onChanged(DpmsApplication.redukt.state)
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        reactiveState.onUnregisterOnStateChange(this)
        detachedFromStore = true
        unregistered()
    }

    override fun hasChanged(newState: AppState, oldState: AppState): Boolean = newState != state

    override fun onChanged(state: AppState) = Unit
}
