/*
 * Draws one grid cell per template as a vertical layout with equal weight. Its tint marks whether
 * the cell's index is the selected one. A click stores that index, passes the template to callback
 * and re-renders so the tints update. formattedContent pads the content with null entries.
 * renderLineElements draws those entries as cells with no background and no click handler, so the
 * last row still divides its width evenly.
 */
package br.com.pelnolio.pms.ui.components.templates

import android.content.Context
import android.content.res.ColorStateList
import android.view.View
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT
import android.widget.LinearLayout.VERTICAL
import br.com.pelnolio.pms.R
import br.com.pelnolio.pms.extensions.color
import br.com.pelnolio.pms.extensions.dp
import br.com.pelnolio.pms.ui.components.SelectableGridBadges
import com.pelnolio.pms.sync.models.EavTemplate
import trikita.anvil.Anvil
import trikita.anvil.BaseDSL.*
import trikita.anvil.DSL.*

class SelectableTemplateBadges(context: Context) : SelectableGridBadges<EavTemplate>(context) {

    override fun renderLineElements(
        eavTemplate: EavTemplate?,
        icon: Int?,
        index: Int
    ) {
        linearLayout {
            size(0, WRAP_CONTENT)
            orientation(VERTICAL)
            // Width 0 plus a weight of 1/numberElementsPerLine splits a row equally. With 3 per
            // line, each cell gets a third.
            weight(1f / numberElementsPerLine)
            if (eavTemplate != null) {
                backgroundResource(R.drawable.background_template_selection)
                // The cell whose index equals the stored selection gets the focused tint, and
                // every other template cell gets the unfocused tint.
                if (index == getSelectedItem()) backgroundTintList(
                    ColorStateList.valueOf(
                        color(context, R.color.background_template_focused)
                    )
                ) else backgroundTintList(
                    ColorStateList.valueOf(
                        color(
                            context,
                            R.color.background_template_unfocused
                        )
                    )
                )

                // The listener is attached in init, when the view is created, rather than on every
                // render. Each click records the index, invokes callback if it is set and calls
                // render() to repaint the selection.
                init {
                    Anvil.currentView<View>().setOnClickListener {
                        setSelectedItem(index)
                        callback?.invoke(eavTemplate)
                        render()
                    }
                }
            }

            // Cells whose index is not a multiple of numberElementsPerLine get a right margin.
            // With 3 per line, indexes 1, 2, 4 and 5 get it, while 3 and 6 close their rows
            // without one.
            if (index % numberElementsPerLine != 0) margin(
                0,
                0,
                dp(
                    context,
                    R.dimen.margin_xx_medium
                ),
                0
            )
            // Empty padding cells pass a null title and icon.
            renderContentElement(eavTemplate?.title, icon, index)

        }
    }

    // Pads the last row with empty cells so it has a full set of elements.
    override fun formattedContent(): Map<Int, Pair<EavTemplate?, Int?>> {
        val newMap: MutableMap<Int, Pair<EavTemplate?, Int?>> = content.toMutableMap()
        // Example with 4 templates and 3 per line: 4 % 3 = 1, so the range is 5 until (3 - 1) + 5
        // = 7. Keys 5 and 6 are added, giving two full rows of 3. When the size is already a
        // multiple, or the content is empty, nothing is added.
        if (content.size % numberElementsPerLine != 0)
            ((content.size + 1) until (numberElementsPerLine - (content.size % numberElementsPerLine)) + (content.size + 1)).forEach { index ->
                newMap[index] = null to null
            }
        return newMap
    }
}
