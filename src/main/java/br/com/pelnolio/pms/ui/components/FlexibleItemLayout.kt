/*
 * Renders one item of type F as a vertical stack: header, badge list, an optional extra section,
 * comments, a divider and then the services section. A caller hands in the item through
 * flexible(), which derives and caches the payload and marks the component changed; view() draws
 * nothing until both are set. Header title, reason, template name and discipline icon come from
 * lookups in the global redukt state, keyed by the payload's requestId and templateId. Subclasses
 * supply the badges, comments, subtitle, payload mapping and services, and may add an extra
 * section.
 */
package br.com.pelnolio.pms.ui.components

import android.content.Context
import android.graphics.Color
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import br.com.pelnolio.pms.DpmsApplication
import br.com.pelnolio.pms.R
import br.com.pelnolio.pms.extensions.color
import br.com.pelnolio.pms.extensions.dp
import br.com.pelnolio.pms.models.payloads.BadgePayload
import br.com.pelnolio.pms.models.payloads.FlexibleItemPayload
import br.com.pelnolio.pms.ui.components.anvil.LinearLayoutComponent
import br.com.pelnolio.pms.ui.components.views.fields.TextPreviewField
import br.com.pelnolio.pms.ui.extensions.getString
import com.pelnolio.pms.sync.models.Request
import trikita.anvil.Anvil
import trikita.anvil.BaseDSL
import trikita.anvil.DSL

/**
 * Base layout for flexible items: header, badges, an optional extra section,
 * comments, a divider and the services section.
 */
abstract class FlexibleItemLayout<F>(context: Context) : LinearLayoutComponent(context) {

    /**
     * Current item; view() renders nothing while this is null.
     */
    protected var flexible: F? = null
    /**
     * Cached result of flexibleItemPayload(flexible); it is recomputed only when flexible() gets a
     * different item.
     */
    private var flexibleItemPayload: FlexibleItemPayload? = null
    /**
     * Invoked after every other header setter, so it can override any header value set before it.
     */
    open var headerCustomProperties: ((FlexibleItemHeader, F) -> Unit)? = null
    /**
     * Starts as white and is passed to the header on each render.
     */
    private var disciplineColor = Color.WHITE

    /**
     * These ids are generated once per process, so every instance of every subclass uses the same
     * ids for its sections.
     */
    companion object {
        val headerId = View.generateViewId()
        val badgeListId = View.generateViewId()
        val commentsId = View.generateViewId()
        val dividerId = View.generateViewId()
        val servicesListId = View.generateViewId()
    }

    override fun view() {
        // Both guards return before orientation, padding or background are set, so an unset
        // component draws an empty view.
        val flexible = this.flexible ?: return
        val flexibleItemPayload = this.flexibleItemPayload ?: return

        DSL.orientation(LinearLayout.VERTICAL)
        BaseDSL.padding(0, context.dp(R.dimen.margin_xx_default), 0, 0)
        DSL.backgroundColor(context.color(R.color.background_primary))

        // The order of these calls is the top-to-bottom order of the sections on screen.
        renderHeader(flexible, flexibleItemPayload)
        renderBadges(flexible)
        renderExtraSection(flexible)
        renderComments()
        renderDivider()
        renderServices()
    }

    private fun renderDivider() {
        DSL.view {
            DSL.id(dividerId)
            DSL.backgroundColor(context.color(R.color.background_secondary))
            BaseDSL.size(ViewGroup.LayoutParams.MATCH_PARENT, context.dp(R.dimen.flexible_item_divider_height))
        }
    }

    /**
     * The default returns null and emits no views; overrides add views between the badges and the
     * comments.
     */
    open fun renderExtraSection(flexible: F): Unit? = null

    private fun templateName(flexibleItemPayload: FlexibleItemPayload): String {
        val templateId = flexibleItemPayload.templateId
        // If the template is missing from state, the default_template_title format string is
        // filled with the raw templateId.
        return DpmsApplication.redukt.state.eavTemplates[templateId]?.title
            ?: String.format(getString(R.string.default_template_title), templateId)
    }

    private fun disciplineIcon(flexibleItemPayload: FlexibleItemPayload): Int {
        val state = DpmsApplication.redukt.state
        val template = state.eavTemplates[flexibleItemPayload.templateId]
        // A missing template makes the discipline lookup key null.
        val discipline = state.disciplines[template?.disciplineId]
        return disciplineIcon(discipline)
    }

    abstract fun buildBadgeFields(flexible: F): List<BadgePayload>

    abstract fun comments(): String

    abstract fun headerSubTitle(flexible: F): String

    abstract fun flexibleItemPayload(flexible: F): FlexibleItemPayload

    abstract fun renderServices()

    fun flexible(flexible: F) {
        // The comparison uses equals, so an equal item skips payload recomputation and leaves the
        // changed flag untouched.
        if (this.flexible == flexible) return
        this.flexible = flexible
        this.flexibleItemPayload = flexibleItemPayload(flexible)
        // This only marks the component changed and does not render by itself.
        setHasChanged(true)
    }

    fun disciplineColor(disciplineColor: Int) {
        this.disciplineColor = change(this.disciplineColor, disciplineColor)
    }

    /**
     * The title is made up of the string "DPMSID" followed by the [Request.id],
     * or is empty when the request is not found.
     */
    fun headerTitle(flexibleItemPayload: FlexibleItemPayload): String =
        DpmsApplication.redukt.state.requests[flexibleItemPayload.requestId]?.let { request ->
            "DPMSID ${request.id}"
        } ?: ""

    /**
     * This returns an empty string both when the request is missing and when its reason is null.
     */
    private fun headerHeadingTwo(flexibleItemPayload: FlexibleItemPayload): String =
        DpmsApplication.redukt.state.requests[flexibleItemPayload.requestId]?.let { request ->
            request.reason ?: ""
        } ?: ""

    private fun renderHeader(flexible: F, flexibleItemPayload: FlexibleItemPayload) {
        DSL.v(FlexibleItemHeader::class.java) {
            val header = Anvil.currentView<FlexibleItemHeader>()
            DSL.id(headerId)
            BaseDSL.size(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            header.title(headerTitle(flexibleItemPayload))
            header.headingTwo(headerHeadingTwo(flexibleItemPayload))
            header.subtitle(headerSubTitle(flexible))
            header.templateName(templateName(flexibleItemPayload))
            header.disciplineIcon(disciplineIcon(flexibleItemPayload))
            header.disciplineColor(disciplineColor)
            // stageStatus is set only for a non-null status, so a null status leaves whatever the
            // header last held.
            flexibleItemPayload.status?.let {
                header.stageStatus(it)
            }
            header.revisedStatus(flexibleItemPayload.revisedStatus)
            header.scopedStatus(flexibleItemPayload.scopedStatus)
            // The second header badge is hidden when the payload says to skip scoping.
            header.secondBadgeVisibility(!flexibleItemPayload.skipScoping)
            // The hook receives the raw item, not the payload, so it can read fields that the
            // payload lacks.
            headerCustomProperties?.invoke(header, flexible)
            // The header redraws only if one of the setters above marked it as changed.
            header.renderIfChanged()
        }
    }

    private fun renderBadges(flexible: F) {
        DSL.v(BadgeList::class.java) {
            val badgeList = Anvil.currentView<BadgeList>()
            DSL.id(badgeListId)
            DSL.backgroundColor(badgeList.context.color(R.color.background_primary))
            // The badge list is rebuilt from the item on every render pass.
            badgeList.content(buildBadgeFields(flexible))
            BaseDSL.padding(badgeList.context.dp(R.dimen.padding_medium),
                    badgeList.context.dp(R.dimen.padding_medium), 0, 0)
        }
    }

    private fun renderComments() {
        DSL.v(TextPreviewField::class.java) {
            val textPreviewField = Anvil.currentView<TextPreviewField>()
            DSL.id(commentsId)
            BaseDSL.padding(textPreviewField.context.dp(R.dimen.padding_medium))
            textPreviewField.title(textPreviewField.context.getString(R.string.comments))
            textPreviewField.content(comments())
        }
    }
}
