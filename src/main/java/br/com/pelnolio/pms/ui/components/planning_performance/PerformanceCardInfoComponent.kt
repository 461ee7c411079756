/*
 * Draws a vertical info card for one progress service, read from the application-wide state. The
 * card shows a title made of the service number and description, the request heading, the progress
 * item number, a header banner and a badge list. content() must be called first to set the
 * service: it stores a populated copy, picks the title color and requests a render. view() then
 * rebuilds the layout from current state and draws nothing when the service or its request cannot
 * be found. hasChanged() and onChanged() keep the card current by watching only this service's
 * record, its sync-error flag and its dirty flag.
 */
package br.com.pelnolio.pms.ui.components.planning_performance

import android.content.Context
import android.content.res.ColorStateList
import android.text.TextUtils
import android.view.ViewGroup
import android.widget.LinearLayout

import br.com.pelnolio.pms.DpmsApplication
import br.com.pelnolio.pms.R
import br.com.pelnolio.pms.extensions.color
import br.com.pelnolio.pms.extensions.dp
import br.com.pelnolio.pms.extensions.sp
import br.com.pelnolio.pms.models.payloads.BadgePayload
import br.com.pelnolio.pms.models.populator.ProgressServicePopulator
import br.com.pelnolio.pms.ui.components.BadgeList
import br.com.pelnolio.pms.ui.components.HeaderBanner
import br.com.pelnolio.pms.ui.components.anvil.ReactiveLinearComponent
import br.com.pelnolio.pms.ui.components.disciplineIcon
import br.com.pelnolio.pms.ui.components.item.ListItemFields
import br.com.pelnolio.pms.ui.components.views.SyncTracking
import br.com.pelnolio.pms.ui.dialogs.ConfirmationDialog
import br.com.pelnolio.pms.utils.Font
import br.com.pelnolio.pms.utils.FontWeight
import br.com.pelnolio.pms.utils.TextFormatter

import com.pelnolio.pms.sync.models.AppState
import com.pelnolio.pms.sync.models.ProgressService
import com.pelnolio.pms.sync.models.Request

import trikita.anvil.Anvil
import trikita.anvil.BaseDSL
import trikita.anvil.DSL

class PerformanceCardInfoComponent(
        context: Context
) : ReactiveLinearComponent(context) {

    /**
     * Set only by content() or onChanged(). While it is null, view() returns at once and
     * hasChanged() compares lookups keyed by a null id.
     */
    private var progressService: ProgressService? = null

    /**
     * Title text color. It starts as the basic font color and content() replaces it with
     * SyncTracking's color for the current service.
     */
    private var statusColorService: ColorStateList = ColorStateList.valueOf(context.color(R.color.font_basic))

    var dialog: ConfirmationDialog? = null

    override fun view() {
        val state = DpmsApplication.redukt.state
        val ps = progressService ?: return
        val progress = state.progresses[ps.progressId]
        val requests = state.requests
        // When progress is null, the request lookup is keyed by null. If no request is found,
        // nothing is added to the card.
        val request = requests[progress?.requestId] ?: return
        // Two spaces, a bullet and two spaces separate the formatted number from the description;
        // the description is empty when neither source provides one.
        val title = "${TextFormatter.getNumber(context, ps.number)}  •  ${getDescription(ps, state)}"
        val subtitle = request.heading()
        val number = "${context.getString(R.string.item)} ${TextFormatter.getNumber(context, progress?.number)}"

        DSL.size(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        DSL.orientation(LinearLayout.VERTICAL)
        DSL.backgroundColor(context.color(R.color.background_primary))
        BaseDSL.padding(context.dp(R.dimen.padding_medium))

        renderTitle(title)
        renderSubtitle(subtitle)
        renderSubtitle(number)
        renderBanner(ps, request, state)
        renderBadges(buildBadges(ps, state))
    }

    /**
     * Uses the description embedded in the service first, then the contract service looked up by
     * id in state, and finally an empty string.
     */
    private fun getDescription(service: ProgressService, state: AppState): String {
        return service.contractService?.description
                ?: state.contractServices[service.contractServiceId]?.description
                ?: ""
    }

    private fun renderBanner(service: ProgressService, request: Request, state: AppState) {
        // The template may be absent. In that case the discipline lookup is keyed by null and no
        // left title is set.
        val template = (service.eavTemplate ?: state.eavTemplates[service.eavTemplateId])
        val discipline = state.disciplines[template?.disciplineId]
        val status = state.progressServiceStatuses[service.progressServiceStatusId]
        // When a service is both extra and revised, "extra" wins because it is checked first.
        val secondBadge = when {
            service.isExtra -> "extra"
            service.isRevised() -> "revised"
            else -> null
        }

        DSL.v(HeaderBanner::class.java) {
            val banner = Anvil.currentView<HeaderBanner>()
            BaseDSL.margin(0, banner.context.dp(R.dimen.margin_xx_medium))

            banner.leftIcon(R.drawable.ic_pending_24dp)
            template?.title?.let { banner.leftString(it) }
            status?.i18nId?.let { banner.rightString(it) }

            banner.leftIcon(disciplineIcon(discipline))
            banner.prefixStatus("ProgressServiceStatus")
            // A skipScoping value of null or false both count as not skipping, so the badge is
            // shown in either case.
            if (request.skipScoping != true) {
                banner.secondBadge(secondBadge)
            }
            banner.renderIfChanged()
        }
    }

    /**
     * The responsible-employee badge comes first, and only when that employee exists and has a
     * title. It is followed by one badge per field, which uses the flag icon when no icon matches
     * the field key.
     */
    private fun buildBadges(service: ProgressService, state: AppState): List<BadgePayload> {
        val list: MutableList<BadgePayload> = mutableListOf()
        state.employees[service.responsibleId]?.title?.let {
            list.add(BadgePayload(context.getString(R.string.responsible), it, R.drawable.ic_how_to_reg_grey_24px))
        }

        ListItemFields.getFields(context, service).forEach { (key, value) ->
            list.add(BadgePayload(key, value, ListItemFields.getIcon(context, key) ?: R.drawable.ic_outlined_flag_grey_24px))
        }
        return list
    }

    override fun onChanged(state: AppState) {
        // Reloads this service by its current id. If the id is null or the service is no longer in
        // state, the card keeps its old data.
        val service = state.progressServices[progressService?.id] ?: return
        progressService = service
        content(service)
    }

    override fun hasChanged(newState: AppState, oldState: AppState): Boolean {
        val id = progressService?.id

        // Missing sets compare as null. For example, going from no "progress_services" dirty set
        // to one without this id gives null versus false, which counts as a change.
        val resource = (newState.progressServices[id] != oldState.progressServices[id]
                || newState.syncErrors["progress_services"]?.contains(id) != oldState.syncErrors["progress_services"]?.contains(id)
                || newState.dirties["progress_services"]?.contains(id) != oldState.dirties["progress_services"]?.contains(id))

        return resource
    }


    private fun renderTitle(title: String) {
        DSL.textView {
            DSL.size(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            BaseDSL.margin(context.dp(R.dimen.margin_tiny))
            BaseDSL.alignParentLeft()
            DSL.text(title)
            DSL.textColor(statusColorService)
            DSL.textSize(context.sp(R.dimen.subtitle_text_size))
            DSL.ellipsize(TextUtils.TruncateAt.END)
            DSL.maxLines(1)
            Font.fontWeight(context, FontWeight.W500)
        }
    }

    /**
     * Used twice in view(), once for the request heading and once for the item number line.
     */
    private fun renderSubtitle(subTitle: String) {
        DSL.textView {
            BaseDSL.margin(context.dp(R.dimen.margin_small))
            DSL.size(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            DSL.ellipsize(TextUtils.TruncateAt.END)
            DSL.maxLines(1)
            DSL.text(subTitle)
            DSL.textSize(context.sp(R.dimen.body_text_size))
            DSL.textColor(context.color(R.color.font_alternate))
        }
    }

    fun content(progressService: ProgressService) {
        val state = DpmsApplication.redukt.state

        // The stored service is the populated copy, but the color is computed from the argument as
        // given. renderIfChanged() runs after both assignments.
        this.progressService = change(this.progressService, ProgressServicePopulator.populate(state, progressService))
        statusColorService = change(statusColorService, SyncTracking.getColor(state, progressService))

        renderIfChanged()
    }

    private fun renderBadges(contentBadges: List<BadgePayload>) {
        DSL.v(BadgeList::class.java) {
            val badgeList = Anvil.currentView<BadgeList>()
            DSL.backgroundColor(badgeList.context.color(R.color.background_primary))
            badgeList.content(contentBadges)
        }
    }

}
