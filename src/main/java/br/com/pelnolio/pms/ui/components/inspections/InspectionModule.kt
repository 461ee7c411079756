/*
 * A wizard view that edits which object an inspection points at: the user picks a request, then a
 * module, and for Scope or Progress also a template and an item. Each pick copies the Inspect with
 * the new fields and sends it through ActionCreator.update. Choosing a template requests titles
 * from the store. Later changes to the title maps reach onChanged, which refreshes itemTitles and
 * re-renders. isMinDataLoaded reports ready only once inspection has been set through
 * inspection(...).
 */
package br.com.pelnolio.pms.ui.components.inspections

import android.content.Context

import br.com.pelnolio.pms.DpmsApplication
import br.com.pelnolio.pms.R
import br.com.pelnolio.pms.actions.ActionCreator
import br.com.pelnolio.pms.models.extensions.Selector
import br.com.pelnolio.pms.models.extensions.at
import br.com.pelnolio.pms.ui.components.PollComponent
import br.com.pelnolio.pms.ui.components.base.BaseStep
import br.com.pelnolio.pms.ui.components.base.Step
import br.com.pelnolio.pms.ui.components.base.StepType
import br.com.pelnolio.pms.ui.extensions.getString

import com.pelnolio.pms.sync.models.AppState
import com.pelnolio.pms.sync.models.EavTemplate
import com.pelnolio.pms.sync.models.Inspect
import com.pelnolio.pms.sync.models.ModelTitle
import com.pelnolio.pms.sync.models.RequestTitle
import com.pelnolio.pms.sync.models.payloads.TitlePayload

import trikita.anvil.Anvil
import trikita.anvil.DSL

class InspectionModule(context: Context) : BaseStep(context) {

    override var fetchLoading = false

    var inspection: Inspect? = null

    val modules = InspectionUIHelper.modules(context)

    var moduleSelected: String? = null

    var templateId: Int? = null

    var itemTitles: List<ModelTitle> = arrayListOf()

    /**
     * Template and item steps are held as one list, so addTemplateAndItemSteps can insert or
     * remove the pair together.
     */
    private val itemSteps = listOf(
            Step(getString(R.string.select_template), type = StepType.SELECT_TEMPLATE),
            Step(getString(R.string.select_item), type = StepType.SELECT_ITEM))

    override fun isMinDataLoaded() = inspection != null


    /**
     * The state is not read here; the step list always restarts with only the request and module
     * steps, and the other two are added when a module is picked.
     */
    override fun buildSteps(state: AppState) {
        buildInitialSteps()
    }


    override fun buildBody(current: Step) {
        when (current.type) {
            StepType.SELECT_REQUEST -> buildSelectRequest(current)
            StepType.SELECT_MODULE -> buildSelectModule(current)
            StepType.SELECT_TEMPLATE -> buildSelectTemplate(current)
            StepType.SELECT_ITEM -> buildSelectItem(current)
            else -> {}
        }
    }

    private fun buildSelectRequest(current: Step) {
        val state = DpmsApplication.redukt.state
        DSL.v(PollComponent::class.java, {
            val component = Anvil.currentView<PollComponent<RequestTitle>>()
            component.title(current.label)
            component.options(state.requestTitleMapForInspection.values.sortedByDescending { it.id }.toList())
            component.onSelect { i, requestTitle ->
                inspection = inspection?.copy(requestId = requestTitle.id)
                // Picking a request clears the chosen module, but the inspection keeps its old
                // inspectedType until a module is chosen again.
                moduleSelected = null
                inspection?.let { ActionCreator.instance.update(it) }
                allowNextStep()
            }
        })
    }


    private fun buildSelectModule(current: Step) {
        DSL.v(PollComponent::class.java, {
            val component = Anvil.currentView<PollComponent<String>>()
            component.title(current.label)
            component.options(modules.values.toList())
            component.onSelect { i, _ ->
                moduleSelected = modules.keys.toList().at(i)
                inspection = inspection?.let { it.copy(inspectedType = moduleSelected,
                        inspectedId = if (moduleSelected == it.inspectedType) it.inspectedId else null) }
                inspection?.let { ActionCreator.instance.update(it) }
                addTemplateAndItemSteps()
                allowNextStep()
            }
        })
    }

    private fun buildSelectTemplate(current: Step) {
        val state = DpmsApplication.redukt.state
        DSL.v(PollComponent::class.java, {
            val component = Anvil.currentView<PollComponent<EavTemplate>>()
            component.title(current.label)
            component.options(getTemplates(state))
            component.onSelect { i, template ->
                templateId = template.id
                updateItems(state)
                allowNextStep()
            }
        })
    }

    fun getTemplates(state: AppState): List<EavTemplate> {
        // The Scope module looks up templates under "scoping", and other modules use their
        // lowercased name, so "Progress" becomes "progress". With no module the lookup key is an
        // empty string.
        val scopeOrProgress = if (moduleSelected == "Scope") "scoping" else moduleSelected
        return state.findEavTemplates(scopeOrProgress?.toLowerCase() ?: "")
    }

    fun updateInspection(id: Int) {
        // Without a chosen module the inspection is left untouched.
        val model = moduleSelected ?: return
        inspection = inspection?.copy(inspectedId = id, inspectedType = model)
        inspection?.let { ActionCreator.instance.update(it) }
    }

    fun updateItems(state: AppState): Unit {
        // Without both a request on the inspection and a chosen template, neither the titles nor
        // the fetch are updated.
        val requestId = inspection?.requestId ?: return
        val templateId = this.templateId ?: return
        // Fills titles from the given state right away, before the titles requested below, which
        // arrive through onChanged on the store's thread, so they are not overwritten.
        setItemTitles(state)
        // Only Scope and Progress fetch titles; any other module ends up with an empty item list
        // from setItemTitles.
        when (moduleSelected) {
            "Scope" -> ActionCreator.instance.scopeTitles(TitlePayload(requestId, templateId))
            "Progress" -> ActionCreator.instance.progressTitles(TitlePayload(requestId, templateId))
        }
    }

    private fun buildSelectItem(current: Step) {
        DSL.v(PollComponent::class.java, {
            val component = Anvil.currentView<PollComponent<ModelTitle>>()
            component.title(current.label)
            component.options(itemTitles)
            component.onSelect { i, title ->
                title.id?.let { updateInspection(it) }
                allowNextStep()
            }
        })
    }

    /**
     * Only changes to the scope or progress title maps trigger onChanged.
     */
    override fun hasChanged(newState: AppState, oldState: AppState): Boolean =
            newState.scopeTitleMap != oldState.scopeTitleMap || newState.progressTitleMap != oldState.progressTitleMap

    override fun onChanged(state: AppState) {
        // Updates that arrive while a fetch is running are skipped, so titles are read only after
        // the fetch is done.
        if (state.isFetching) return
        setItemTitles(state)
        render()
    }

    private fun setItemTitles(state: AppState) {
        itemTitles = when (moduleSelected) {
            "Scope" -> state.scopeTitleMap.values.toList()
            "Progress" -> state.progressTitleMap.values.toList()
            else -> arrayListOf()
        }
    }

    private fun buildInitialSteps() {
        steps = Selector()
        steps?.add(Step(getString(R.string.choose_dpms_id), type = StepType.SELECT_REQUEST))
        steps?.add(Step(getString(R.string.select_module), type = StepType.SELECT_MODULE))
    }

    fun addTemplateAndItemSteps() {
        val steps = steps ?: return
        val moduleSelected = moduleSelected ?: return
        when (moduleSelected) {
            "Scope", "Progress" -> {
                // The contains check stops the pair from being inserted twice when Scope or
                // Progress is picked again; index 2 puts them after the request and module steps.
                if (!steps.contains(itemSteps))
                    steps.add(itemSteps, 2)
            }
            "Request" -> steps.remove(itemSteps)
        }
        render()
    }

    fun inspection(inspection: Inspect) {
        this.inspection = inspection
    }
}
