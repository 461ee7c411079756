/*
 * Renders one progress record as a flexible card with a progress bar underneath. For scoped
 * requests it also shows a footer tag marking extra or revised scope. progress must be set before
 * rendering. buildContent fills in the template, discipline, status, headings, badges and sync
 * state from it and the global store state, and renderBottomArea draws the bar. Updates re-render
 * when this record's entry or the progressServices map changes.
 */
package br.com.pelnolio.pms.ui.components.cards

import android.content.Context

import br.com.pelnolio.pms.DpmsApplication
import br.com.pelnolio.pms.R
import br.com.pelnolio.pms.extensions.color
import br.com.pelnolio.pms.extensions.dp
import br.com.pelnolio.pms.models.ProgressBar
import br.com.pelnolio.pms.models.extensions.parseValue
import br.com.pelnolio.pms.ui.components.Tag
import br.com.pelnolio.pms.ui.components.assignItemHeading
import br.com.pelnolio.pms.ui.components.item.ListItemFields
import br.com.pelnolio.pms.ui.components.planning_performance.ProgressBarComponent
import br.com.pelnolio.pms.ui.components.views.SyncTracking
import br.com.pelnolio.pms.ui.extensions.getString
import br.com.pelnolio.pms.utils.FormulaUtils

import com.pelnolio.pms.sync.models.AppState
import com.pelnolio.pms.sync.models.Progress

import trikita.anvil.Anvil
import trikita.anvil.BaseDSL
import trikita.anvil.DSL

class PerformanceCard(
    context: Context
) : FlexibleCard(context) {

    private var progress: Progress? = null

    override fun buildContent() {
        val progress = progress ?: return
        val state = DpmsApplication.redukt.state
        val request = progress.request ?: state.requests[progress.requestId]

        val status = progress.progressStatus ?: state.progressStatuses[progress.progressStatusId]

        template = progress.eavTemplate ?: state.eavTemplates[progress.eavTemplateId]

        discipline = state.disciplines[template?.disciplineId]

        status?.i18nId?.let { labelStatus = it }

        // Headings require the request to exist, even though they are built only from the progress
        // and state.
        request?.let { assignHeadings(progress, state) }
        contentBadges = ListItemFields.getFields(context, progress)

        syncState = SyncTracking.getState(progress)

        // A missing request counts as not skipping scoping, so the tag is still computed. When
        // skipScoping is true, the footer tag is left untouched here.
        if (request?.skipScoping != true) {
            footerTag = getRevisionStatus(progress)
        }
    }

    private fun assignHeadings(
        progress: Progress,
        state: AppState
    ) {
        // Heading one combines the item number with the count of this record's services found in
        // state.
        headingOne = assignItemHeading(
            progress.number,
            progress.services(state).size,
            context
        )
        headingTwo = FormulaUtils.getStringResult(state, progress.firstValue(state).parseValue())
    }

    override fun renderBottomArea() {
        val state = DpmsApplication.redukt.state
        DSL.v(ProgressBarComponent::class.java) {
            val component = Anvil.currentView<ProgressBarComponent>()
            BaseDSL.padding(component.context.dp(R.dimen.padding_default), 0)

            // Without a progress, each bar value falls back to 0.0.
            component.progressBar(ProgressBar(
                actual = progress?.actualQuantity(state) ?: 0.0,
                total = progress?.quantity ?: 0.0,
                productivity = progress?.productivityFactor(state) ?: 0.0
            ))
        }
    }

    override fun hasChanged(newState: AppState, oldState: AppState): Boolean {
        return newState.progresses[progress?.id] != oldState.progresses[progress?.id] ||
            newState.progressServices != oldState.progressServices
    }

    override fun onChanged(state: AppState) {
        // If the record is no longer in state, nothing is updated or rendered.
        state.progresses[progress?.id]?.let {
            progress(it)
            render()
        }
    }

    fun progress(progress: Progress) {
        this.progress = progress
    }

    /**
     * Chooses the footer tag and, as a side effect, its background colour. Extra is checked first,
     * so a record that is both extra and revised shows the extra tag. Any other scope revision
     * yields null and leaves the background unchanged.
     */
    private fun getRevisionStatus(progress: Progress): Tag? = when {
        progress.isExtra -> {
            footerBackgroundColor = R.color.pastel_light_orange

            Tag(
                icon = R.drawable.ic_new_releases_24dp,
                label = getString(R.string.extra),
                labelColor = context.color(R.color.label_extra)
            )
        }
        progress.scopeRevision == "revised" -> {
            footerBackgroundColor = R.color.pastel_light_blue

            Tag(
                icon = R.drawable.ic_border_color_24dp,
                label = getString(R.string.revised),
                labelColor = context.color(R.color.label_revised)
            )
        }
        else -> null
    }
}
