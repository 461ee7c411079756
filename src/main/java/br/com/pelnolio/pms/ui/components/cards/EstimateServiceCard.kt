/*
 * Renders one estimate service as a flexible card, reading related records from the application's
 * global store state. A caller sets the entity with estimateService before rendering. buildContent
 * then fills in the template, discipline, headings, badges and sync state from it, and returns
 * early if no entity was set. On store updates, hasChanged compares only this entity's entry, and
 * onChanged swaps in the new copy and re-renders.
 */
package br.com.pelnolio.pms.ui.components.cards

import android.content.Context

import br.com.pelnolio.pms.DpmsApplication
import br.com.pelnolio.pms.models.extensions.parseValue
import br.com.pelnolio.pms.ui.components.item.ListItemFields
import br.com.pelnolio.pms.ui.components.views.SyncTracking
import br.com.pelnolio.pms.utils.FormulaUtils
import br.com.pelnolio.pms.utils.TextFormatter

import com.pelnolio.pms.sync.models.AppState
import com.pelnolio.pms.sync.models.EstimateService

class EstimateServiceCard(
    context: Context
) : FlexibleCard(context) {

    private var estimateService: EstimateService? = null

    override fun buildContent() {
        val estimateService = estimateService ?: return
        val state = DpmsApplication.redukt.state
        template = estimateService.eavTemplate ?: state.eavTemplates[estimateService.eavTemplateId]

        assignHeadings(estimateService, state)
        contentBadges = ListItemFields.getFields(context, estimateService)

        template = estimateService.eavTemplate ?: state.eavTemplates[estimateService.eavTemplateId]
        discipline = state.disciplines[template?.disciplineId]

        syncState = SyncTracking.getState(estimateService)
    }

    private fun assignHeadings(
        estimateService: EstimateService,
        state: AppState
    ) {
        // Heading one is the formatted number, a spaced bullet, then the description. When no
        // contract service is found, it ends in the bare separator.
        headingOne = "${TextFormatter.getNumber(context, estimateService.number)}  •  ${getDescription(
            estimateService,
            state
        )}"

        headingTwo = FormulaUtils.getStringResult(state, estimateService.firstValue(state).parseValue())
    }

    private fun getDescription(
        estimateService: EstimateService,
        state: AppState
    ): String {
        // Prefers the contract service embedded in the entity, then the one looked up in state by
        // id, and falls back to an empty string.
        return estimateService.contractService?.description
            ?: state.contractServices[estimateService.contractServiceId]?.description
            ?: ""
    }

    override fun hasChanged(newState: AppState, oldState: AppState): Boolean {
        return newState.estimateServices[estimateService?.id] != oldState.estimateServices[estimateService?.id]
    }

    override fun onChanged(state: AppState) {
        // If the entry is no longer in state, nothing is updated and the card is not re-rendered.
        state.estimateServices[estimateService?.id]?.let {
            estimateService(it)
            render()
        }
    }

    fun estimateService(estimateService: EstimateService) {
        this.estimateService = estimateService
    }
}
