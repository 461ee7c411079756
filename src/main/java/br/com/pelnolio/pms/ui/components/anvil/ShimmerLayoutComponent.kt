/*
 * Shimmer layout that Anvil mounts as its own renderable on attach and unmounts on detach. Its
 * render() delegates to a UiRenderHandler.
 */
package br.com.pelnolio.pms.ui.components.anvil

import android.content.Context

import com.facebook.shimmer.ShimmerFrameLayout

import trikita.anvil.Anvil

abstract class ShimmerLayoutComponent(
    context: Context
) : ShimmerFrameLayout(context), Anvil.Renderable, RenderListener {
    override var hasChanged: Boolean = false
    private val layoutComponent = UiRenderHandler()

    override fun render() {
        layoutComponent.render(this)
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        Anvil.mount(this, this)
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        Anvil.unmount(this, false)
    }

    /**
     * Unlike detach, this passes true so Anvil also removes the child views it mounted.
     */
    fun close() {
        Anvil.unmount(this, true)
    }
}
