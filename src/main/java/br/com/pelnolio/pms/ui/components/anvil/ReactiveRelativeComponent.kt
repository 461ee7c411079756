/*
 * Relative layout counterpart of the linear reactive base, following the store state through
 * StateComponentHelper. It registers when constructed and unregisters on detach. It registers
 * again on the next attach, using detachedFromStore. On window focus changes it hands the recorded
 * and current store states to the helper.
 */
package br.com.pelnolio.pms.ui.components.anvil

import android.content.Context

import br.com.pelnolio.pms.DpmsApplication

import com.github.alsadex.redukt.states.StateListener
import com.pelnolio.pms.sync.models.AppState

abstract class ReactiveRelativeComponent(context: Context) : RelativeLayoutComponent(context), StateListener<AppState>,
    AnvilRenderable {
    private var state: AppState? = null
    /**
     * Read in init and again when the view is attached to a window.
     */
    protected open var stateless: Boolean = false
    private var reactiveState: StateComponentHelper? = StateComponentHelper()
    private var anvilRenderListener: AnvilRenderListener? = null
    private var detachedFromStore = false

    init {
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
        // A subclass that reports stateless is unregistered here and loses its helper. After that,
        // the re-register step below and all later helper calls do nothing.
        if (stateless && reactiveState != null) {
            reactiveState?.onUnregisterOnStateChange(this)
            reactiveState = null
        }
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
     * Uses the state recorded by the last focus change or by setState, not oldState.
     */
    override fun hasChanged(newState: AppState, oldState: AppState): Boolean = newState != state

    /**
     * Lets a subclass record the current store state so that hasChanged treats it as already seen.
     */
    protected fun setState() {
        this.state = DpmsApplication.redukt.state
    }

    override fun onChanged(state: AppState) = Unit
}
