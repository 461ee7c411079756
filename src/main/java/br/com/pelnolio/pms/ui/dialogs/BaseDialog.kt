/*
 * Custom dialog whose content view is an Anvil tree. Subclasses fill that tree by overriding
 * properties, buildActionBar and content, which run in that order inside one vertical layout. show
 * builds the content view, then shows the window, then applies the dialog background. render
 * redraws the tree that was captured while it was being built.
 */
package br.com.pelnolio.pms.ui.dialogs

import android.app.Dialog
import android.content.Context
import android.view.View
import android.widget.LinearLayout

import br.com.pelnolio.pms.R
import br.com.pelnolio.pms.ui.components.anvil.RenderListener

import trikita.anvil.Anvil
import trikita.anvil.DSL.*
import trikita.anvil.RenderableView

abstract class BaseDialog(context: Context) : Dialog(context), RenderListener {

    companion object {
        /**
         * Generated once, so every BaseDialog instance shares this id.
         */
        val viewId = View.generateViewId()
    }

    /**
     * Set during the Anvil view pass. render has nothing of its own to redraw until create has
     * run.
     */
    private var view: View? = null
    override var hasChanged: Boolean = false

    override fun render() {
        Anvil.render(view)
    }

    open fun properties() {}

    abstract fun content()

    abstract fun buildActionBar()

    private fun changeWindow() {
        window?.setBackgroundDrawableResource(R.drawable.background_dialog)
    }

    override fun create() {
        super.create()
        // Each call to create sets a new content view.
        setContentView(object : RenderableView(context) {
            override fun view() {
                id(viewId)
                // Keeps the root view so that render can redraw it later.
                view = Anvil.currentView<View>()
                linearLayout {
                    orientation(LinearLayout.VERTICAL)
                    properties()
                    buildActionBar()
                    content()
                }
            }
        })
    }

    override fun show() {
        create()
        super.show()
        // Runs after super.show because the dialog window is available once the dialog has been
        // shown.
        changeWindow()
    }
}
