/*
 * Base for layout components that wrap caller-supplied content set through body and redraw when it
 * changes.
 */
package br.com.pelnolio.pms.ui.containers

import android.content.Context

import br.com.pelnolio.pms.ui.components.anvil.FrameLayoutComponent

abstract class Container(context: Context) : FrameLayoutComponent(context) {

    var body: (() -> Unit)? = null

    fun body(view: () -> Unit) {
        // The lambda is stored before render, so that view can call it during the redraw.
        body = view
        render()
    }
}
