/*
 * Builds a wizard step where the user picks values for a datasheet column from a poll, and keeps
 * those picks as a list of filter payloads. The body shows a PollComponent filled from the shared
 * state's datasheetFilterStepBuffer. It allows multiple selection only for
 * MULTIPLE_DATASHEET_FILTER_COLUMN steps. Choosing values replaces the payload for the current
 * step's key. Pressing next adds an empty payload when the step has none, and pressing back drops
 * the last payload, so the list follows navigation. Subclasses decide how filters are cleared,
 * which the top bar's right icon triggers.
 */
package br.com.pelnolio.pms.ui.components.base

import android.content.Context

import br.com.pelnolio.pms.DpmsApplication
import br.com.pelnolio.pms.R
import br.com.pelnolio.pms.models.extensions.Selector
import br.com.pelnolio.pms.models.payloads.StylePayload
import br.com.pelnolio.pms.models.payloads.datasheets.DatasheetFilterPayload
import br.com.pelnolio.pms.ui.components.PollComponent
import br.com.pelnolio.pms.ui.components.action_bars.TaggedTopBar

import com.pelnolio.pms.sync.models.AppState
import com.pelnolio.pms.sync.models.BaseDatasheetFilter

import trikita.anvil.Anvil
import trikita.anvil.BaseDSL.MATCH
import trikita.anvil.BaseDSL.size
import trikita.anvil.BaseDSL.visibility
import trikita.anvil.DSL.linearLayout
import trikita.anvil.DSL.v

abstract class DatasheetFilterStep(context: Context) : BaseStep(context) {
    protected var tagTitle: String? = null
    /**
     * Entries follow step order, because onClickBack removes the last one when the user leaves a
     * step.
     */
    val selectedValues = mutableListOf<DatasheetFilterPayload>()
    /**
     * Starts true, so the user can move on before selecting anything.
     */
    override var nextStepEnabled = true

    override fun buildBody(current: Step) {
        linearLayout {
            size(MATCH, MATCH)
            visibility(!fetchLoading)
            buildDatasheetColumn(current)
        }
    }

    /**
     * The poll title comes from the step label, and the multiple-selection flag is recomputed from
     * the step type on each render.
     */
    private fun buildDatasheetColumn(current: Step) {
        val state = DpmsApplication.redukt.state
        v(PollComponent::class.java) {
            val pollComponent = Anvil.currentView<PollComponent<String>>()
            pollComponent.render {
                pollComponent.title(current.label)
                pollComponent.options(state.datasheetFilterStepBuffer)
                pollComponent.multipleSelection(current.type == StepType.MULTIPLE_DATASHEET_FILTER_COLUMN)
            }
            // Each selection replaces the step's payload with one tagged with the step key, the
            // column description and the step type.
            pollComponent.onMultipleSelect { key, values ->
                selectedValues.removeAll { it.flexibleColumnKey == current.key }
                selectedValues.add(
                    DatasheetFilterPayload(current.key, currentDatasheetColumn(state, current), values, current.type)
                )
                allowNextStep()
            }
        }
    }

    /**
     * Resolves the step model's id to a filter, then that filter's datasheetColumnId to an EAV
     * column description. A missing model, filter or column gives an empty string.
     */
    protected fun currentDatasheetColumn(state: AppState, current: Step): String =
        (getEavDatasheetFilter(state, current)?.datasheetColumnId)?.let {
            state.eavColumns[it]
        }?.description.orEmpty()

    // Looks for a single-value filter on the step's column first, then for a multiple-value one.
    private fun getEavDatasheetFilter(state: AppState, current: Step): BaseDatasheetFilter? =
        state.eavDatasheetFilters.values.firstOrNull { it.eavColumnId == current.model?.id } ?:
            state.multipleEavDatasheetFilters.values.firstOrNull { it.eavColumnId == current.model?.id }

    override fun onClickBack(steps: Selector<Step>, nextStepEnable: Boolean) {
        // The guard stops removeAt from throwing when back is pressed with no payloads recorded.
        if (selectedValues.isNotEmpty()) selectedValues.removeAt(selectedValues.lastIndex)
        super.onClickBack(steps, true)
    }

    override fun onClickNext(steps: Selector<Step>, nextStepEnable: Boolean) {
        val current = steps.current() ?: return
        val state = DpmsApplication.redukt.state
        // For example, if the user presses next on step "color" without touching the poll, "color"
        // still gets a payload with an empty value list and no step type.
        if (selectedValues.none { it.flexibleColumnKey == current.key }) {
            selectedValues.add(DatasheetFilterPayload(current.key, currentDatasheetColumn(state, current), emptyList()))
        }
        // Passes true whatever nextStepEnable the caller gave.
        super.onClickNext(steps, true)
    }

    override fun buildTopBar(steps: Selector<Step>) {
        v(TaggedTopBar::class.java) {
            val topBar = Anvil.currentView<TaggedTopBar>()
            topBar.left(R.drawable.ic_arrow_back_24) {
                onClickBack(steps, true)
            }
            topBar.style(StylePayload(backgroundColor = R.color.icon_top_bar))
            topBar.right(R.drawable.ic_clear_filters_24dp) {
                clearDatasheetFilters()
            }
            topBar.render {
                topBar.title(topBarTitle)
                // The tag is set only when a subclass has assigned tagTitle.
                tagTitle?.let { topBar.tagTitle(it) }
            }
        }
    }

    abstract fun clearDatasheetFilters()
}
