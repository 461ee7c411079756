/*
 * Renders each cell of a selectable grid of string elements as a vertical Anvil layout, tinted
 * focused or unfocused by whether its index equals the selected item. Only cells with a non-null
 * element get the selection background and a click handler. Clicking stores the index, passes the
 * element to the callback and re-renders, which also reveals the bottom details panel on the
 * selected cell only. formattedContent hands the base class a mutable map built from content.
 */
package br.com.pelnolio.pms.ui.components.services

import android.content.Context
import android.content.res.ColorStateList
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.widget.LinearLayout
import br.com.pelnolio.pms.R
import br.com.pelnolio.pms.extensions.color
import br.com.pelnolio.pms.extensions.dp
import br.com.pelnolio.pms.ui.components.DividerComponent
import br.com.pelnolio.pms.ui.components.SelectableGridBadges
import br.com.pelnolio.pms.ui.extensions.getString
import trikita.anvil.Anvil
import trikita.anvil.BaseDSL.*
import trikita.anvil.DSL.*

class SelectableServiceBadges(
    context: Context
) : SelectableGridBadges<String>(context) {

    override fun renderLineElements(element: String?, id: Int?, elementIndex: Int) {
        linearLayout {
            size(context.dp(R.dimen.grid_badge_width), context.dp(R.dimen.grid_badge_height))
            orientation(LinearLayout.VERTICAL)
            // Tint is decided on every render, so after a click changes the selection the old cell
            // goes unfocused and the new one focused.
            if (elementIndex == getSelectedItem()) backgroundTintList(ColorStateList.valueOf(context.color(R.color.background_template_focused)))
            else backgroundTintList(ColorStateList.valueOf(context.color(R.color.background_template_unfocused)))

            // Null elements are left as plain cells with no click handler and no selection
            // background.
            if (element != null) {
                backgroundResource(R.drawable.background_template_selection)
                // Anvil runs init only when the view is first created, so the click listener is
                // attached once rather than on every render.
                init {
                    Anvil.currentView<View>().setOnClickListener {
                        setSelectedItem(elementIndex)
                        callback?.invoke(element)
                        // Re-render is needed so the tint and the details panel visibility pick up
                        // the new selection.
                        render()
                    }
                }
            }
            // Only cells whose index is not a multiple of numberElementsPerLine get a right
            // margin; with 3 per line, indices 1, 2, 4 and 5 get it, while 0, 3 and 6 do not.
            if (elementIndex % numberElementsPerLine != 0) {
                margin(0, 0, context.dp(R.dimen.margin_xx_medium), 0)
            }

            renderContentElement(element, id, elementIndex)

            v(DividerComponent::class.java, Anvil.Renderable { })

            linearLayout {
                size(MATCH_PARENT, MATCH_PARENT)
                padding(context.dp(R.dimen.padding_medium))
                backgroundResource(R.drawable.background_template_selection)
                alignParentBottom()
                // Boolean visibility: the details panel is shown only on the selected cell and
                // hidden on all others.
                visibility(getSelectedItem() == elementIndex)

                textView {
                    size(MATCH_PARENT, MATCH_PARENT)
                    ellipsize(TextUtils.TruncateAt.END)
                    textColor(context.color(R.color.font_more_details))

                    // The element is compared with localized strings, so only the single-item and
                    // package-item labels get explanatory text; any other element leaves the text
                    // unset.
                    when(element) {
                        getString(R.string.single_item) -> text(getString(R.string.one_service_creation))
                        getString(R.string.package_item) -> text(getString(R.string.package_service_creation))
                    }
                }
            }
        }
    }

    override fun formattedContent(): MutableMap<Int, Pair<String, Int?>> {
        return content.toMutableMap()
    }
}
