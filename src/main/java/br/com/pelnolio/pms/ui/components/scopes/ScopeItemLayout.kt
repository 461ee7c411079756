/*
 * Fills the generic flexible-item card with a scope's data: the header's details action, badges,
 * request comments, subtitle and an embedded estimate-services list. Most values come from the
 * global DpmsApplication.redukt state, read each time a hook runs rather than kept as a stored
 * snapshot.
 */
package br.com.pelnolio.pms.ui.components.scopes

import android.content.Context

import br.com.pelnolio.pms.DpmsApplication
import br.com.pelnolio.pms.R
import br.com.pelnolio.pms.models.payloads.BadgePayload
import br.com.pelnolio.pms.models.payloads.FlexibleItemPayload
import br.com.pelnolio.pms.ui.activities.scopes.ScopeDetailsActivity
import br.com.pelnolio.pms.ui.components.FlexibleItemHeader
import br.com.pelnolio.pms.ui.components.FlexibleItemLayout
import br.com.pelnolio.pms.ui.components.flexibleItem.EstimateServicesFeedView
import br.com.pelnolio.pms.ui.components.item.ListItemFields
import br.com.pelnolio.pms.ui.extensions.getString
import br.com.pelnolio.pms.utils.TextFormatter

import com.pelnolio.pms.sync.models.Scope

import trikita.anvil.Anvil
import trikita.anvil.DSL

class ScopeItemLayout(context: Context) : FlexibleItemLayout<Scope>(context) {
    /**
     * Runs with the header as receiver, and `it` is the shown scope, whose id picks the details
     * screen to open.
     */
    override var headerCustomProperties: (FlexibleItemHeader.(Scope) -> Unit)? = {
        detailsClickInit { ScopeDetailsActivity.open(context, it.id) }
    }

    override fun buildBadgeFields(flexible: Scope): List<BadgePayload> {
        return buildScopeBadgeFields(flexible)
    }

    /**
     * Returns an empty string when no scope is bound, the scope has no request, or the request has
     * no comments.
     */
    override fun comments(): String = flexible?.request?.comments ?: ""

    override fun renderServices() {
        val scope = flexible ?: return
        DSL.v(EstimateServicesFeedView::class.java) {
            val view = Anvil.currentView<EstimateServicesFeedView>()
            DSL.id(servicesListId)
            val state = DpmsApplication.redukt.state
            view.parentId(flexible?.id ?: 0)
            // The create-button visibility and the template id both come from the store state read
            // once above for this render pass.
            view.createButtonVisibility(scope.canCreateService(state))
            view.templateId(flexible?.getEstimateServiceTemplateId(state))
        }
    }

    override fun flexibleItemPayload(flexible: Scope): FlexibleItemPayload {
        return DpmsApplication.redukt.state.run {
            // Status is null when the scope has no requestId, the request is missing from the
            // store, or it has no status.
            val status = requests[flexible.requestId]?.getStatus(this)?.i18nId
            FlexibleItemPayload(status, templateId = flexible.eavTemplateId ?: 0, requestId = flexible.requestId ?: 0)
        }
    }

    /**
     * For number 3 with two estimate services this gives the item label, the formatted 3, a
     * bullet, then "2" and the services label, and a null services list counts as 0.
     */
    override fun headerSubTitle(flexible: Scope) = buildString {
        append(getString(R.string.item)).append(" ")
        append(TextFormatter.getNumber(context, flexible.number))
        append("  •  ")
        append(flexible.estimateServices?.size ?: 0).append(" ")
        append(context.getString(R.string.services))
    }

    /**
     * Makes one badge per ListItemFields entry, keeping its key and value and always using the
     * grey flag icon.
     */
    fun buildScopeBadgeFields(scope: Scope): MutableList<BadgePayload> {
        return mutableListOf<BadgePayload>().also {
            ListItemFields.getFields(context, scope).forEach { entry ->
                it.add(BadgePayload(entry.key, entry.value, R.drawable.ic_outlined_flag_grey_24px))
            }
        }
    }
}
