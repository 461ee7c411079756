/*
 * Drawer whose body is a render lambda supplied by the caller and run on each renderContent; the
 * service-details string serves as both title parts.
 */
package br.com.pelnolio.pms.ui.components.drawer

import android.content.Context
import br.com.pelnolio.pms.R

class PerformanceServiceDetailsDrawer(context: Context) : Drawer(context) {

    private var content: (() -> Unit)? = null

    override val title get() = context.getString(R.string.service_details).let { DrawerTitle(it, it) }

    override fun renderContent() {
        content?.invoke()
    }

    fun content(content: () -> Unit) {
        this.content = change(this.content, content)
        renderIfChanged()
    }
}
