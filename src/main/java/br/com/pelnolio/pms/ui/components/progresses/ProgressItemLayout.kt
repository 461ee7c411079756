/*
 * Shows one Progress record in the shared flexible-item layout by overriding the base class's
 * hooks for header, payload, extra section, services, comments and badges. Each hook reads the
 * current global redukt state when it runs, so the figures follow the latest store. The extra
 * section draws two detailed bars, one for quantity and one for hours. The services feed and the
 * header details button are both keyed by the progress id.
 */
package br.com.pelnolio.pms.ui.components.progresses

import android.content.Context
import android.view.View
import br.com.pelnolio.pms.DpmsApplication
import br.com.pelnolio.pms.R
import br.com.pelnolio.pms.models.ProgressBar
import br.com.pelnolio.pms.models.payloads.BadgePayload
import br.com.pelnolio.pms.models.payloads.FlexibleItemPayload
import br.com.pelnolio.pms.ui.activities.progresses.ProgressDetailsActivity
import br.com.pelnolio.pms.ui.components.FlexibleItemHeader
import br.com.pelnolio.pms.ui.components.FlexibleItemLayout
import br.com.pelnolio.pms.ui.components.flexibleItem.ProgressServicesFeedView
import br.com.pelnolio.pms.ui.components.item.ListItemFields
import br.com.pelnolio.pms.ui.components.planning_performance.ProgressBarDetailedComponent
import br.com.pelnolio.pms.extensions.color
import br.com.pelnolio.pms.extensions.dp
import br.com.pelnolio.pms.ui.extensions.getString
import br.com.pelnolio.pms.utils.DecimalHelper
import br.com.pelnolio.pms.utils.TextFormatter
import com.pelnolio.pms.sync.models.Progress
import trikita.anvil.Anvil
import trikita.anvil.BaseDSL
import trikita.anvil.DSL

class ProgressItemLayout(context: Context) : FlexibleItemLayout<Progress>(context) {

    /**
     * Tapping the header's details button opens the details screen for this progress's id, using
     * the context given to the constructor.
     */
    override var headerCustomProperties: ((FlexibleItemHeader, Progress) -> Unit)? = { header: FlexibleItemHeader, progress: Progress ->
        header.detailsClickInit { ProgressDetailsActivity.open(context, progress.id) }
    }

    override fun headerSubTitle(flexible: Progress): String {
        val state = DpmsApplication.redukt.state
        // The service count comes from scanning every progress service in state and keeping those
        // whose progressId matches. For example, item 12 with three matching services gives the
        // item label and formatted 12, a bullet, then 3 and the services label.
        return "${getString(R.string.item)} ${TextFormatter.getNumber(context, flexible.number)}  •" +
                "  ${state.progressServices.values
                        .filter { it.progressId == flexible.id }
                        .size} ${context.getString(R.string.services)}"
    }

    override fun flexibleItemPayload(flexible: Progress): FlexibleItemPayload {
        val state = DpmsApplication.redukt.state
        val request = state.requests[flexible.requestId]
        // A missing status gives a null i18n id. The second flag is true for non-extra progresses.
        // A null template id becomes 0, and skipScoping is false when the request is not in state.
        return FlexibleItemPayload(
                state.progressStatuses[flexible.progressStatusId]?.i18nId,
                !flexible.isExtra,
                flexible.isRevised,
                flexible.eavTemplateId ?: 0,
                flexible.requestId,
                request?.skipScoping ?: false
        )
    }

    override fun renderExtraSection(flexible: Progress) {
        val state = DpmsApplication.redukt.state
        val actualQuantity = flexible.actualQuantity(state)
        // A null quantity returns here before anything is drawn, so the hours bar is skipped as
        // well, even though hours may be known.
        val totalQuantity = flexible.quantity ?: return
        val actualHours = flexible.actualHours(state)
        val teamTargetHours = flexible.teamTargetHours(state)
        // The quantity bar passes an empty third argument to ProgressBar. The hours bar below
        // leaves it out and is flagged with isHourProgressBar.
        DSL.v(ProgressBarDetailedComponent::class.java) {
            with(Anvil.currentView<View>() as ProgressBarDetailedComponent) {
                title(getString(R.string.progressbar_detailed_title))
                DSL.backgroundColor(context.color(R.color.background_primary))
                BaseDSL.padding(context.dp(R.dimen.padding_medium), 0)
                textSize(R.dimen.body_text_size)
                progressBar(ProgressBar(actualQuantity, totalQuantity, ""))
            }
        }
        DSL.v(ProgressBarDetailedComponent::class.java) {
            with(Anvil.currentView<View>() as ProgressBarDetailedComponent) {
                title(getString(R.string.progressbar_detailed_hours_title))
                DSL.backgroundColor(context.color(R.color.background_primary))
                BaseDSL.padding(context.dp(R.dimen.padding_medium), 0)
                isHourProgressBar(true)
                textSize(R.dimen.body_text_size)
                progressBar(ProgressBar(actualHours, teamTargetHours))
            }
        }
    }

    override fun renderServices() {
        // Nothing is rendered until a flexible item is bound.
        val progress = flexible ?: return
        val state = DpmsApplication.redukt.state
        DSL.v(ProgressServicesFeedView::class.java) {
            with(Anvil.currentView<View>() as ProgressServicesFeedView) {
                DSL.id(servicesListId)
                parentId(progress.id)
                // Whether the create button shows depends on canCreateService, checked against the
                // current state.
                createButtonVisibility(progress.canCreateService(state))
                templateId(progress.getProgressServiceTemplateId(state))
            }
        }
    }

    /**
     * Returns an empty string when there is no bound item, no request, or no comments.
     */
    override fun comments() = flexible?.request?.comments ?: ""

    /**
     * Badges keep the order returned by ListItemFields, and the productivity factor badge is
     * always appended last.
     */
    override fun buildBadgeFields(flexible: Progress) = mutableListOf<BadgePayload>().also {
        val state = DpmsApplication.redukt.state
        ListItemFields.getFields(context, flexible).forEach { (field, value) ->
            it.add(BadgePayload(field, value))
        }
        val productivityFactor = flexible.productivityFactor(state)
        it.add(BadgePayload(context.getString(R.string.productivity_factor_abbreviation),
                DecimalHelper.format(state, productivityFactor)))
    }
}
