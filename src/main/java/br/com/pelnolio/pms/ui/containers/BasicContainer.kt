/*
 * Wraps screen content in a full-size vertical layout filled with a background colour, and stacks
 * a sync progress bar over it. The body lambda inherited from Container is drawn inside that
 * layout. The colour can be changed, and the change shows on the next render.
 */
package br.com.pelnolio.pms.ui.containers

import android.content.Context
import android.widget.LinearLayout

import br.com.pelnolio.pms.R
import br.com.pelnolio.pms.extensions.color
import br.com.pelnolio.pms.ui.components.SyncProgressComponent
import br.com.pelnolio.pms.ui.components.views.columns.highOrderComponent

import trikita.anvil.DSL.*

class BasicContainer(context: Context) : Container(context) {

    // Starts as the primary background colour. view reads it on each render.
    private var color = context.color(R.color.background_primary)

    override fun view() {
        relativeLayout {
            size(MATCH_PARENT, MATCH_PARENT)
            linearLayout {
                size(MATCH_PARENT, MATCH_PARENT)
                orientation(LinearLayout.VERTICAL)
                backgroundColor(color)
                // Draws whatever content the caller last set through body. If no body has been
                // set, the layout is left empty.
                body?.invoke()
            }
            // This is declared after the content layout inside a relativeLayout, so it is drawn on
            // top of that content at the top edge.
            v(SyncProgressComponent::class.java) {
                size(MATCH_PARENT, WRAP_CONTENT)
            }
        }
    }

    // Only stores the colour. It appears when the container is next rendered.
    fun backgroundColor(backgroundColor: Int) {
        color = backgroundColor
    }
}

/**
 * Mounts a BasicContainer through Anvil and passes func through highOrderComponent.
 */
fun basicContainer(func: (BasicContainer) -> Unit) = v(BasicContainer::class.java, highOrderComponent(func))
