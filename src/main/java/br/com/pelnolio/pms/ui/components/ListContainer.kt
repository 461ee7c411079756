/*
 * Lays out a full-size container with a sync progress strip on top, the caller's body lambda, then
 * a floating action button at the bottom right. State set through the setters is read at each
 * render.
 */
package br.com.pelnolio.pms.ui.components

import android.content.Context
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT
import br.com.pelnolio.pms.ui.components.anvil.RelativeLayoutComponent
import br.com.pelnolio.pms.ui.components.views.columns.highOrderComponent
import trikita.anvil.Anvil
import trikita.anvil.BaseDSL.*
import trikita.anvil.DSL.*

class ListContainer(context: Context) : RelativeLayoutComponent(context) {
    private var body: (() -> Unit)? = null
    private var editable: Boolean? = null
    private var fabVisibility: Boolean = true

    private var newItemClick: (() -> Unit)? = null

    override fun view() {
        size(MATCH_PARENT, MATCH_PARENT)
        v(SyncProgressComponent::class.java) {
            size(MATCH_PARENT, WRAP_CONTENT)
            alignParentTop()
        }

        body?.invoke()

        // This is added after body, so the button is drawn above the body's views.
        v(FloatingActionButton::class.java) {
            val button = Anvil.currentView<FloatingActionButton>()
            button.visible(fabVisibility)
            centerVertical()
            alignParentBottom()
            alignParentRight()
            // The lambda looks up newItemClick when tapped, so a callback set later is used and a
            // null one makes the tap do nothing.
            button.onClickButton { newItemClick?.invoke() }
        }
    }

    fun body(body: () -> Unit) {
        this.body = body
    }

    fun editable(editable: Boolean) {
        this.editable = editable
    }

    fun newItemClick(newItemClick: () -> Unit) {
        this.newItemClick = newItemClick
    }

    fun fabVisibility(visibility: Boolean) {
        fabVisibility = visibility
    }
}

fun listContainer(func: ListContainer.() -> Unit) = v(ListContainer::class.java, highOrderComponent(func))
