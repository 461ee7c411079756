/*
 * Callback that the reactive components fire through their protected onAnvilRendered method.
 */
package br.com.pelnolio.pms.ui.components.anvil

interface AnvilRenderListener {

    fun onAnvilRendered()
}
