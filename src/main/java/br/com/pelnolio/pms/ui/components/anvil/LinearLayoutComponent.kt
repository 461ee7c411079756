package br.com.pelnolio.pms.ui.components.anvil

import android.content.Context
import android.widget.LinearLayout

import trikita.anvil.Anvil

abstract class LinearLayoutComponent(
    context: Context
) : LinearLayout(context), Anvil.Renderable, RenderListener {
    override var hasChanged: Boolean = false
    private val layoutComponent = UiRenderHandler()

    override fun render() {
        layoutComponent.render(this)
    }

    /**
     * Two-argument form of RenderListener's T.change(t): returns new and marks a change when it
     * differs from old. Renamed on the JVM, where both would have the same signature.
     */
    @JvmName("changeValue")
    fun <T> change(old: T, new: T): T = old.change(new)

    /**
     * Java-style setter of hasChanged, renamed on the JVM where it would clash with the property's.
     */
    @JvmName("markChanged")
    fun setHasChanged(hasChanged: Boolean) {
        this.hasChanged = hasChanged
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Mounted on every attach, balanced by the unmount on detach.
        Anvil.mount(this, this)
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        Anvil.unmount(this, false)
    }

    /**
     * Unlike detach, this unmounts with true; call it when the component is done.
     */
    fun close() {
        Anvil.unmount(this, true)
    }
}
