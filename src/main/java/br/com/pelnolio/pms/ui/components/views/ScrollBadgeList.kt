/*
 * Renders a horizontally scrolling row of badges: one for each usable entry of a string map, shown
 * with an optional icon, a label and a value, followed by one for each non-blank string of a list.
 * The setters only store style options and a click callback. buildBadge reads those fields
 * whenever the view is built. The content overloads pass new data through change and
 * renderIfChanged, so style setters take effect on the next pass rather than on their own.
 */
package br.com.pelnolio.pms.ui.components.views

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.annotation.ColorInt
import br.com.pelnolio.pms.R
import br.com.pelnolio.pms.extensions.color
import br.com.pelnolio.pms.extensions.dp
import br.com.pelnolio.pms.ui.components.anvil.FrameLayoutComponent
import br.com.pelnolio.pms.ui.components.item.ListItemFields
import br.com.pelnolio.pms.utils.FontWeight
import trikita.anvil.Anvil
import trikita.anvil.BaseDSL
import trikita.anvil.DSL

class ScrollBadgeList(context: Context) : FrameLayoutComponent(context) {

    companion object {
        /**
         * Created once when the companion is first used, so every ScrollBadgeList gives its scroll
         * view this same id.
         */
        val badgeScrollId = View.generateViewId()
    }

    @ColorInt
    private var fontColor = context.color(R.color.font_basic)
    /**
     * Map badges are always added before list badges.
     */
    private var fieldsMap: Map<String, String> = emptyMap()
    private var fieldsList: List<String> = emptyList()
    /**
     * Default drawable applied to every badge until backResource replaces it.
     */
    private var backResource = R.drawable.rounded_border_badge_visible_field
    /**
     * Null means the badge keeps its own default; only values that were set are forwarded in
     * buildBadge.
     */
    private var backColor: Int? = null
    private var textSize: Float? = null
    private var fontWeight: FontWeight? = null
    private var onClickBadge: ((String) -> Unit)? = null

    override fun view() {
        // With no data nothing is added, so the component has no children at all.
        if (fieldsMap.isEmpty() && fieldsList.isEmpty()) {
            return
        }
        DSL.horizontalScrollView {
            DSL.id(badgeScrollId)
            DSL.linearLayout {
                BaseDSL.size(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                // Zero horizontal margin and a tiny vertical margin around the badge row.
                BaseDSL.margin(0, context.dp(R.dimen.margin_tiny))
                DSL.orientation(LinearLayout.HORIZONTAL)
                renderAllBadges()
            }
        }
    }

    private fun renderAllBadges() {
        // Map entries that are blank or "not available" get no badge
        fieldsMap.forEach {
            if (it.value.isNotBlank() && it.value != context.getString(R.string.na)) {
                buildBadge { badge ->
                    ListItemFields.getIcon(badge.context, it.key)?.let { badge.icon(it) }
                    badge.label(it.key)
                    badge.value(it.value)
                }
            }
        }
        // List badges carry only a value, with no label or icon.
        fieldsList.forEach {
            if (it.isNotBlank()) {
                buildBadge { badge -> badge.value(it) }
            }
        }
    }
    
    fun content(fields: Map<String, String>) {
        fieldsMap = change(fieldsMap, fields)
        renderIfChanged()
    }

    fun content(fields: List<String>) {
        fieldsList = change(fieldsList, fields)
        renderIfChanged()
    }

    /**
     * Stores the value without rendering; it is applied when the badges are next built.
     */
    fun backResource(backResource: Int) {
        this.backResource = backResource
    }

    fun backColor(@ColorInt backColor: Int) {
        this.backColor = backColor
    }

    fun fontColor(@ColorInt fontColor: Int) {
        this.fontColor = fontColor
    }

    fun textSizeOfBadge(textSize: Float) {
        this.textSize = textSize
    }

    fun fontWeight(fontWeight: FontWeight) {
        this.fontWeight = fontWeight
    }

    fun onClickBadge(callback: (String) -> Unit) {
        onClickBadge = callback
    }

    /**
     * Applies the shared style first and then the caller's properties, so per-badge settings can
     * override it. badge.view() is then called to build the badge's contents inside this DSL
     * block.
     */
    private fun buildBadge(properties: (BadgeComponent) -> Unit) {
        DSL.v(BadgeComponent::class.java) {
            val badge = Anvil.currentView<BadgeComponent>()
            BaseDSL.size(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            // A right margin only, which spaces the badges apart along the row.
            BaseDSL.margin(0, 0, badge.context.dp(R.dimen.margin_medium), 0)
            badge.background(backResource)
            backColor?.let { badge.backColor(it) }
            badge.fontColor(fontColor)
            textSize?.let { badge.textSizeOfBadge(it) }
            fontWeight?.let { badge.fontWeight(it) }
            // The stored callback is read at click time, so a callback set after rendering is
            // still the one that is invoked.
            badge.onClickBadge { onClickBadge?.invoke(it) }
            properties(Anvil.currentView<BadgeComponent>())
            badge.view()
        }
    }
}
