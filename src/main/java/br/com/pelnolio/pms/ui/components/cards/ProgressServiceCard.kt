/*
 * A list card that shows one progress service taken from the shared app state. The caller first
 * stores the item with progressService() and may set isPlanningModule(); until an item is stored,
 * buildContent does nothing and hasChanged returns false. buildContent reads
 * DpmsApplication.redukt.state and resolves each related record either from the object embedded in
 * the item or by looking up its id. The resolved values are written into the inherited
 * FlexibleCard fields. When the state changes, hasChanged decides whether to redraw, onChanged
 * swaps in the fresh copy and calls render(), and renderBottomArea draws the quantity bar.
 */
package br.com.pelnolio.pms.ui.components.cards

import android.content.Context

import br.com.pelnolio.pms.DpmsApplication
import br.com.pelnolio.pms.R
import br.com.pelnolio.pms.extensions.dp
import br.com.pelnolio.pms.models.ProgressBar
import br.com.pelnolio.pms.models.extensions.parseValue
import br.com.pelnolio.pms.ui.components.Tag
import br.com.pelnolio.pms.ui.components.item.ListItemFields
import br.com.pelnolio.pms.ui.components.planning_performance.ProgressBarComponent
import br.com.pelnolio.pms.ui.components.views.SyncTracking
import br.com.pelnolio.pms.ui.extensions.getString
import br.com.pelnolio.pms.utils.FormulaUtils
import br.com.pelnolio.pms.utils.TextFormatter

import com.pelnolio.pms.sync.models.AppState
import com.pelnolio.pms.sync.models.EavTemplate
import com.pelnolio.pms.sync.models.Progress
import com.pelnolio.pms.sync.models.ProgressService
import com.pelnolio.pms.sync.models.ProgressServiceStatus

import trikita.anvil.Anvil
import trikita.anvil.BaseDSL
import trikita.anvil.DSL

class ProgressServiceCard(context: Context) : FlexibleCard(context) {

    /**
     * Stays null until progressService() is called.
     */
    private var progressService: ProgressService? = null

    /**
     * Chooses the heading layout in assignHeadings.
     */
    private var isPlanningModule = false

    /**
     * Redraws only when this item's own map entry or its lastHistory result differs between the
     * two states, so changes to other services are ignored.
     */
    override fun hasChanged(newState: AppState, oldState: AppState): Boolean =
            progressService?.run {
                newState.progressServices[id] != oldState.progressServices[id]
                        || lastHistory(newState) != lastHistory(oldState)
            } ?: false

    /**
     * If the id is no longer in the map, the card keeps its old data and does not redraw.
     */
    override fun onChanged(state: AppState) {
        state.progressServices[progressService?.id]?.let {
            progressService(it)
            render()
        }
    }

    override fun buildContent() {
        val progressService = this.progressService ?: return
        val state = DpmsApplication.redukt.state
        // An embedded progress takes precedence over the id lookup; either may be null.
        val progress = (progressService.progress ?: state.progresses[progressService.progressId])
        // With no progress, id 0 is looked up, and a missing request leaves request null.
        val request = state.requests[progress?.requestId ?: 0]

        // Headings are only (re)assigned when the progress resolves; otherwise they keep earlier
        // values.
        progress?.run { assignHeadings(progressService, progress, state) }

        contentBadges = ListItemFields.getFields(context, progressService)
        (progressService.progressServiceStatus
                ?: state.progressServiceStatuses[progressService.progressServiceStatusId])
                ?.let { it.i18nId?.let { i18nId -> labelStatus = i18nId } }
        // Sets the prefix to the class simple name, "ProgressServiceStatus".
        prefixStatus = ProgressServiceStatus::class.simpleName
        val template: EavTemplate? = progressService.eavTemplate
                ?: state.eavTemplates[progressService.eavTemplateId]
        this.template = template
        discipline = state.disciplines[template?.disciplineId]
        // A null responsibleId is looked up as 0.
        responsible = state.employees[progressService.responsibleId ?: 0]
        syncState = SyncTracking.getState(progressService)

        // A null request also passes this test, so the extra tag is checked unless scoping is
        // explicitly skipped.
        if (request?.skipScoping != true) {
            footerTag = getRevisionStatus(progressService)
        }
    }

    /**
     * Builds the headings. In planning mode, headingOne becomes "<item> <progress number> /
     * <service> <service number>  •  <description>". headingTwo is the request heading and
     * headingThree is the formula result. Otherwise headingOne holds only the service number and
     * description, and headingTwo gets the formula result.
     */
    private fun assignHeadings(progressService: ProgressService, progress: Progress, state: AppState) {
        // Reset before building so the later += does not grow on each render.
        headingOne = ""
        if(isPlanningModule) {
            headingOne = "${context.getString(R.string.item)} ${TextFormatter.getNumber(context, progress.number)} / ${context.getString(R.string.service)} "
            headingTwo = state.requests[progressService.getRequestId(state)]?.heading()
            headingThree = FormulaUtils.getStringResult(state, progressService.firstValue(state).parseValue())
        } else {
            headingTwo = FormulaUtils.getStringResult(state, progressService.firstValue(state).parseValue())
        }
        headingOne += "${TextFormatter.getNumber(context, progressService.number) }  \u2022  ${getDescription(progressService, state)}"
    }

    /**
     * Uses the embedded contract service first, then the id lookup, and falls back to an empty
     * description.
     */
    private fun getDescription(progressService: ProgressService, state: AppState): String {
        return progressService.contractService?.description
                ?: (state.contractServices[progressService.contractServiceId])?.description ?: ""
    }

    /**
     * Shows actual against planned quantity with the productivity factor and an empty label. Any
     * value that cannot be read becomes 0.0.
     */
    override fun renderBottomArea() {

        val state = DpmsApplication.redukt.state

        DSL.v(ProgressBarComponent::class.java) {
            val component = Anvil.currentView<ProgressBarComponent>()
            BaseDSL.padding(component.context.dp(R.dimen.padding_default), 0)

            val actual = progressService?.actualQuantity(state) ?: 0.0
            val quantity = progressService?.quantity ?: 0.0
            val performance = progressService?.productivityFactor(state) ?: 0.0

            component.progressBar(ProgressBar(actual, quantity, "", performance))
        }

    }

    fun progressService(progressService: ProgressService) {
        this.progressService = progressService
    }

    fun isPlanningModule(planningModule: Boolean) {
        this.isPlanningModule = planningModule
    }

    /**
     * For extra services this also sets the footer colour as a side effect. Otherwise it returns
     * null and leaves the colour unchanged.
     */
    private fun getRevisionStatus(it: ProgressService): Tag? {

        return if (it.isExtra) {
            footerBackgroundColor = R.color.pastel_light_orange
            Tag(R.drawable.ic_new_releases_24dp, label = getString(R.string.extra))
        } else null
    }

    override fun isResponsibleVisible() = true

}
