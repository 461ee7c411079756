/*
 * Shows a horizontally scrolling row of badges, one for each string in the list passed to
 * content(). When editable, tapping a badge removes its string from that list, redraws, then calls
 * the onItemRemove callback so the owner can react. editable() and onItemRemove() only store
 * values; they take effect the next time view() runs.
 */
package br.com.pelnolio.pms.ui.components

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import br.com.pelnolio.pms.R
import br.com.pelnolio.pms.extensions.dp
import br.com.pelnolio.pms.ui.components.anvil.FrameLayoutComponent
import br.com.pelnolio.pms.ui.components.views.BadgeComponent
import trikita.anvil.Anvil
import trikita.anvil.BaseDSL.*
import trikita.anvil.DSL.*

class MultiSelectComponent(
    context: Context
) : FrameLayoutComponent(
    context
) {

    // Null until content() is first called; while null, no badges are drawn.
    private var itemsSelected: List<String>? = null
    private var onItemRemove: (() -> Unit)? = null
    private var editable: Boolean = true

    override fun view() {
        horizontalScrollView {
            linearLayout {
                orientation(LinearLayout.HORIZONTAL)
                size(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
                renderBadges()
            }
        }
    }

    // Duplicate strings each get a badge, but a tap removes only the first equal entry in the
    // list.
    private fun renderBadges() {
        itemsSelected?.forEach { itemString ->
            v(BadgeComponent::class.java) {
                // The cast holds because this block runs for the BadgeComponent that v() just
                // created.
                val badge = Anvil.currentView<View>() as BadgeComponent
                size(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
                centerVertical()
                badge.value(itemString)
                margin(badge.context.dp(R.dimen.margin_default))

                if (editable) {
                    Anvil.currentView<View>().setOnClickListener {
                        val clickedBadge = it as BadgeComponent
                        // The list handed to content() is edited in place
                        (itemsSelected as MutableCollection<String?>?)?.remove(clickedBadge.value)
                        // The redraw comes before the callback, so the callback already sees the
                        // shortened list and the badge gone.
                        render()
                        onItemRemove?.invoke()
                    }
                } else {
                    // Clearing the listener stops one set in an earlier editable pass from staying
                    // on the reused view.
                    Anvil.currentView<View>().setOnClickListener(null)
                }
                // Builds the badge's own content within this pass, after its value and layout are
                // set.
                badge.view()
            }
        }
    }

    fun content(itemsSelected: List<String>) {
        // The list is stored through the base class's change() helper, and a redraw is requested
        // only through renderIfChanged().
        this.itemsSelected = change(this.itemsSelected, itemsSelected)
        renderIfChanged()
    }

    // Only stores the flag; listeners are set or cleared when view() next runs.
    fun editable(editable: Boolean) {
        this.editable = editable
    }

    fun onItemRemove(onItemRemoveCallback: () -> Unit) {
        onItemRemove = onItemRemoveCallback
    }
}
