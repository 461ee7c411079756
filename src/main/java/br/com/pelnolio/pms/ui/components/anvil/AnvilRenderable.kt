/*
 * Implemented by components that keep an AnvilRenderListener to notify.
 */
package br.com.pelnolio.pms.ui.components.anvil

interface AnvilRenderable {

    fun setAnvilRenderListener(listener: AnvilRenderListener)
}
