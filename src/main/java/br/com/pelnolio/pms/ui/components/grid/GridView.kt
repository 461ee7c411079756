/*
 * Renders one formatted column of a grid as a vertical cell, using the Anvil view DSL, with a
 * label row on top and a value below it. renderLineElements overrides a BaseGridView hook. It
 * draws the optional icon and the label first, then picks the value renderer by the column label:
 * a count badge with a unit suffix, a status badge, a bordered name badge, or the default
 * renderer. The allowBadgeValues flag is shared by all cells; while it is false, every value goes
 * to the default renderer instead. Changing the flag through its setter also calls
 * setHasChanged(true).
 */
package br.com.pelnolio.pms.ui.components.grid

import android.content.Context
import android.content.res.ColorStateList
import android.text.TextUtils
import android.view.Gravity
import android.view.View
import android.widget.LinearLayout
import br.com.pelnolio.pms.R
import br.com.pelnolio.pms.extensions.color
import br.com.pelnolio.pms.extensions.dp
import br.com.pelnolio.pms.extensions.sp
import br.com.pelnolio.pms.models.ColumnFormatted
import br.com.pelnolio.pms.ui.components.StatusBadge
import br.com.pelnolio.pms.ui.components.anvil.LinearLayoutComponent
import br.com.pelnolio.pms.ui.components.views.BadgeComponent
import br.com.pelnolio.pms.utils.TextFormatter
import trikita.anvil.Anvil
import trikita.anvil.BaseDSL.MATCH
import trikita.anvil.BaseDSL.WRAP
import trikita.anvil.BaseDSL.margin
import trikita.anvil.BaseDSL.padding
import trikita.anvil.BaseDSL.size
import trikita.anvil.BaseDSL.textSize
import trikita.anvil.BaseDSL.weight
import trikita.anvil.DSL.backgroundResource
import trikita.anvil.DSL.backgroundTintList
import trikita.anvil.DSL.ellipsize
import trikita.anvil.DSL.gravity
import trikita.anvil.DSL.imageView
import trikita.anvil.DSL.linearLayout
import trikita.anvil.DSL.orientation
import trikita.anvil.DSL.text
import trikita.anvil.DSL.textColor
import trikita.anvil.DSL.textView
import trikita.anvil.DSL.v
import java.util.Locale

@Suppress("MemberVisibilityCanBePrivate")
class GridView(context: Context) : BaseGridView(
    context
) {

    /**
     * While false, even labels like status or crew_size skip their badge and are drawn by
     * renderDefaultElement.
     */
    private var allowBadgeValues = true

    override fun renderLineElements(content: ColumnFormatted) {
        linearLayout {
            size(0, WRAP)
            orientation(LinearLayout.VERTICAL)
            // Width 0 lets the weight alone size the cell, so cells split the row evenly; with
            // numberElementsPerLine of 4 each weight is 0.25.
            weight(1F / numberElementsPerLine)
            renderTitleIconElement(content.label, content.required)
            renderContentElement(content)
        }
    }

    private fun renderTitleIconElement(identifier: String, isMandatory: Boolean) {
        val label = GridHelper.getLabel(context, identifier)
        linearLayout {
            orientation(LinearLayout.HORIZONTAL)
            size(MATCH, WRAP)
            gravity(Gravity.CENTER_VERTICAL)
            // The icon is added only when GridHelper returns a drawable for this identifier;
            // otherwise the label starts at the row's left edge.
            val imageRes = GridHelper.getIconDrawable(identifier)
            if (imageRes != null) {
                imageView {
                    size(context.dp(R.dimen.icon_x_tiny), context.dp(R.dimen.icon_x_tiny))
                    margin(0, 0, context.dp(R.dimen.margin_small), 0)
                    backgroundResource(imageRes)
                    backgroundTintList(ColorStateList.valueOf(context.color(R.color.icon_top_bar)))
                }
            }
            textView {
                size(WRAP, WRAP)
                padding(0, context.dp(R.dimen.padding_default))
                // Required columns show their label through formatMandatoryLabel; optional ones
                // show the plain label text.
                text(if (isMandatory) TextFormatter.formatMandatoryLabel(context, label) else label)
                textSize(titleSize)
                ellipsize(TextUtils.TruncateAt.END)
                textColor(context.color(R.color.font_more_details))
            }
        }
    }

    private fun renderContentElement(content: ColumnFormatted) {
        // The safe call turns a null value into a null string, so null and empty values both take
        // the else branch, as does any value while badges are disabled.
        if (content.value?.toString().isNullOrEmpty().not() && allowBadgeValues) {
            // Labels not matched here go to renderDefaultElement with the column's type and
            // description.
            when (content.label) {
                "crew_number" -> {
                    renderBadgeElement(
                        content.value.toString(),
                        context.getString(
                            R.string.crews
                        ).lowercase(Locale.getDefault())
                    )
                }

                "status" -> {
                    renderStatusElement(content.value.toString())
                }

                "status_request" -> {
                    renderStatusElement(content.value.toString())
                }

                "crew_size" -> renderBadgeElement(
                    content.value.toString(),
                    context.getString(R.string.people)
                )

                "status_progress_service" -> {
                    renderStatusElement(content.value.toString())
                }

                "responsible" -> {
                    renderResponsibleElement(content.value.toString())
                }

                "num_of_workers" -> renderBadgeElement(
                    content.value.toString(),
                    context.getString(R.string.workers)
                )

                else -> {
                    renderDefaultElement(content.value, content.type, content.description)
                }
            }
        } else {
            // Count labels keep their unit word as a hint, so an empty crew_size still passes the
            // people string; other labels pass an empty hint.
            val hint = when (content.label) {
                "crew_number" -> context.getString(R.string.crews).lowercase(Locale.getDefault())
                "crew_size" -> context.getString(R.string.people)
                "num_of_workers" -> context.getString(R.string.workers)
                else -> ""
            }
            renderDefaultElement(content.value, content.type, content.description, hint)
        }
    }

    private fun renderBadgeElement(content: String, suffix: String) {
        linearLayout {
            orientation(LinearLayout.HORIZONTAL)
            gravity(Gravity.CENTER)
            v(BadgeComponent::class.java) {
                // Anvil.currentView() returns the BadgeComponent that v created for this block, so
                // the cast matches the class passed to v.
                val component: LinearLayoutComponent = Anvil.currentView()
                (component as BadgeComponent).apply {
                    value(content)
                    size(WRAP, WRAP)
                    textSizeOfBadge(context.sp(R.dimen.subheading_text_size))
                    background(R.drawable.rounded_border_badge_visible_field)
                }
                // The component is configured first and then asked to render its own content.
                component.view()
            }
            textView {
                size(MATCH, WRAP)
                margin(context.dp(R.dimen.margin_small), 0, 0, 0)
                text(suffix)
                textColor(context.color(R.color.black))
            }
        }
    }

    /**
     * Stores the flag and then calls setHasChanged(true); the flag affects every cell, because
     * renderContentElement reads it each time.
     */
    fun allowBadgeValues(allowBadgeValues: Boolean) {
        this.allowBadgeValues = allowBadgeValues
        setHasChanged(true)
    }

    private fun renderResponsibleElement(content: String) {
        // Unlike renderBadgeElement, there is no wrapping row, size or suffix text, so the badge
        // keeps its own defaults.
        v(BadgeComponent::class.java) {
            val component: LinearLayoutComponent = Anvil.currentView()
            (component as BadgeComponent).apply {
                value(content)
                background(R.drawable.black_border_white_badge)
            }
            component.view()
        }
    }

    private fun renderStatusElement(content: String) {
        // The raw status string goes to StatusBadge unchanged, and the badge alone decides how it
        // looks.
        v(StatusBadge::class.java) {
            val view: View = Anvil.currentView()
            (view as StatusBadge).status(content)
        }
    }

}
