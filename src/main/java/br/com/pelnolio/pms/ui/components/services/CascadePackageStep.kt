/*
 * Lets the user pick a service package within the cascade service flow. fetchServices requests
 * packages filtered by discipline and selected column values, and updateContractServices copies
 * the matching list from app state. buildSelectService shows that list as a poll, where a choice
 * is stored and unlocks the next step. On save, the chosen package goes to the registered callback
 * before the parent's save runs.
 */
package br.com.pelnolio.pms.ui.components.services

import android.content.Context
import android.view.View
import br.com.pelnolio.pms.R
import br.com.pelnolio.pms.actions.ActionCreator
import br.com.pelnolio.pms.models.payloads.FetchFilteredContractsPayload
import br.com.pelnolio.pms.ui.components.PollComponent
import br.com.pelnolio.pms.ui.components.base.Step
import br.com.pelnolio.pms.ui.components.base.StepType
import com.pelnolio.pms.sync.models.AppState
import com.pelnolio.pms.sync.models.ServicePackage
import trikita.anvil.Anvil
import trikita.anvil.DSL

class CascadePackageStep(context: Context) : CascadeServiceStep(context) {

    init { setPackage(true) }
    override var serviceStep = Step(context.getString(R.string.select_service_package), type = StepType.SELECT_SERVICE)

    var servicePackagesFiltered: List<ServicePackage> = emptyList()
    var selectedPackage: ServicePackage? = null

    private var onPackage: ((servicePackage: ServicePackage) -> Unit)? = null

    override fun fetchServices() {

        // The results do not come back here; they are read later from AppState in
        // updateContractServices.
        ActionCreator.instance.fetchServicePackagesByContractServices(FetchFilteredContractsPayload(disciplineId, selectedColumnValues))
    }

    fun onPackage(callback: (servicePackage: ServicePackage) -> Unit) {
        this.onPackage = callback
    }

    override fun updateContractServices(state: AppState) {
        // The list comes from the state entry for this discipline, merged through change, before
        // asking renderIfChanged to redraw.
        servicePackagesFiltered = change(servicePackagesFiltered, state.servicePackagesFiltered(disciplineId))
        renderIfChanged()
    }

    override fun buildSelectService(current: Step) {
        DSL.v(PollComponent::class.java, Anvil.Renderable {
            @Suppress("UNCHECKED_CAST")
            val poll = Anvil.currentView<View>() as PollComponent<ServicePackage>
            poll.render {
                poll.title(current.label)
                poll.options(servicePackagesFiltered)
            }
            // A selection replaces any earlier choice and then calls allowNextStep.
            poll.onSelect { _, servicePackage ->
                selectedPackage = servicePackage
                allowNextStep()
            }
        })
    }

    override fun save() {
        // The callback fires only when both a package and a callback are set, and always before
        // super.save.
        if (selectedPackage != null) onPackage?.invoke(selectedPackage!!)

        super.save()
    }
}
