/*
 * A shimmer layout whose content is the lambda most recently passed to body. It renders nothing
 * until body is called.
 */
package br.com.pelnolio.pms.ui.components.skeleton

import android.content.Context
import br.com.pelnolio.pms.ui.components.anvil.ShimmerLayoutComponent

class ShimmerComponent(context: Context) : ShimmerLayoutComponent(context) {
    private var body: (() -> Unit)? = null

    override fun view() {
        body?.invoke()
    }

    fun body(callback: () -> Unit) {
        body = callback
    }
}
