/*
 * Runs a wizard where the user narrows contract services by picking values in a chain of cascade
 * columns, then picks one service from the filtered list. Steps are rebuilt from app state: one
 * CASCADE_COLUMN step per column description found in the buffer slot COLUMNS_STEPS_ID (or every
 * column when that slot holds no list), then the service step. Picking a value records it and
 * requests the next steps, and moving between steps refetches column values or filtered services.
 * Results return through hasChanged and onChanged, which rebuild and re-render; save passes the
 * chosen service to the onService callback.
 */
package br.com.pelnolio.pms.ui.components.services

import android.content.Context
import android.view.View
import br.com.pelnolio.pms.DpmsApplication
import br.com.pelnolio.pms.R
import br.com.pelnolio.pms.actions.ActionCreator
import br.com.pelnolio.pms.models.extensions.Selector
import br.com.pelnolio.pms.models.extensions.at
import br.com.pelnolio.pms.models.payloads.FetchContractColumnValuesPayload
import br.com.pelnolio.pms.models.payloads.FetchFilteredContractsPayload
import br.com.pelnolio.pms.ui.components.CascadeColumn
import br.com.pelnolio.pms.ui.components.PollComponent
import br.com.pelnolio.pms.ui.components.base.BaseStep
import br.com.pelnolio.pms.ui.components.base.Step
import br.com.pelnolio.pms.ui.components.base.StepType
import com.pelnolio.pms.sync.models.AppState
import com.pelnolio.pms.sync.models.ContractService
import com.pelnolio.pms.sync.models.EavColumn
import trikita.anvil.Anvil
import trikita.anvil.DSL

open class CascadeServiceStep(context: Context) : BaseStep(context) {

  /**
   * Zero means no discipline is set yet, so isMinDataLoaded reports not ready; every fetch payload
   * carries this id.
   */
  protected var disciplineId = 0
  override var fetchLoading = false
  open var serviceStep: Step = Step(
      context.getString(R.string.add_contract_service),
      type = StepType.SELECT_SERVICE
  )
  private var cascadeColumns = listOf<EavColumn>()
  private var columnsSteps = listOf<String>()
  /**
   * Keyed by column description, in insertion order, which matters because backward moves remove
   * the last-inserted keys.
   */
  val selectedColumnValues = mutableMapOf<String, String>()
  /**
   * Stays true until the first buildSteps, so only that call triggers the initial column and
   * service fetches.
   */
  private var isBegin = true
  private var onService: ((ContractService) -> Unit)? = null
  var contractService: ContractService? = null
  var contractServicesFiltered = listOf<ContractService>()

  private var isPackage = false

  override fun buildBody(current: Step) {
    when {
      current.type == StepType.CASCADE_COLUMN -> buildCascadeColumn(current)
      current.type == StepType.SELECT_SERVICE -> buildSelectService(current)
    }
  }

  private fun buildCascadeColumn(current: Step) {
    // Steps whose model is not an EavColumn render nothing.
    val column = current.model as? EavColumn ?: return
    DSL.v(CascadeColumn::class.java) {
      val cascadeColumn = Anvil.currentView<View>() as CascadeColumn
      cascadeColumn.title(current.label)
      steps?.position?.let { cascadeColumn.position(it) }
      cascadeColumn.onSelect { _, option ->
        selectOptionAndFetchSteps(column, option)
        allowNextStep()
      }
      cascadeColumn.renderIfChanged()
    }
  }

  fun selectOptionAndFetchSteps(column: EavColumn, option: String) {
    // A null description is stored under the empty key; picking again in the same column replaces
    // the value but keeps the key's original place in the map order.
    selectedColumnValues[column.description ?: ""] = option
    // The position matches the buffer slot that hasChanged watches and updateColumnSteps reads
    // back as the list of column steps.
    ActionCreator.instance.fetchContractServicesNextSteps(
        FetchContractColumnValuesPayload(
            position = COLUMNS_STEPS_ID,
            disciplineId = disciplineId,
            eavColumnDescription = column.description ?: "",
            eavColumnsSelected = selectedColumnValues
        )
    )
  }

  override fun isMinDataLoaded(): Boolean {
    return disciplineId != 0
  }

  override fun buildSteps(state: AppState) {
    val selector = Selector<Step>()
    // Carrying the old position over keeps the user on the same step when state changes rebuild
    // the list.
    selector.position = steps?.position ?: 0
    selector.add(columnsSteps(state))
    selector.add(serviceStep)
    steps = selector
    if (isBegin) {
      // This call fetches only if the current step is a column step.
      updateColumns(selector.position, moveForward = true)
      fetchServices()
      isBegin = false
    }
    setStepMoveActions()
  }

  open fun fetchServices() {
    ActionCreator.instance.fetchFilteredContractServices(FetchFilteredContractsPayload(disciplineId, selectedColumnValues))
  }

  override fun save() {
    // A local copy lets the null check smart-cast; the callback runs before super.save and clear.
    val contractService = contractService
    if (contractService != null) {
      onService?.invoke(contractService)
    }
    super.save()
    clear()
  }

  override fun close() {
    clear()
    super.close()
  }

  private fun clear() {
    ActionCreator.instance.clearBuffer()
    ActionCreator.instance.clearContractServicesColumns()
  }

  fun setStepMoveActions() {
    // The listener reads the step the selector now points at: column steps refetch their values
    // and re-render, and the service step refetches services filtered by the values chosen so far.
    steps?.onMove { position, moveForward ->
      val current = steps?.current() ?: return@onMove
      if (current.type == StepType.CASCADE_COLUMN) {
        updateColumns(position, moveForward)
        render()
      } else if (current.type == StepType.SELECT_SERVICE) {
        fetchServices()
      }
    }
  }

  private fun updateColumns(position: Int, moveForward: Boolean) {
    if (steps?.current()?.type != StepType.CASCADE_COLUMN) return
    // The step key is the column description sent as eavColumnDescription; an out-of-range
    // position stops the fetch.
    val selectedColumn = steps?.items?.at(position)?.key ?: return
    removeSelectedColumns(moveForward)
    ActionCreator.instance
        .fetchContractServicesColumnValues(
            FetchContractColumnValuesPayload(
                position = position,
                disciplineId = disciplineId,
                eavColumnDescription = selectedColumn,
                eavColumnsSelected = selectedColumnValues,
                isPackage = isPackage()
            )
        )
  }

  private fun removeSelectedColumns(moveForward: Boolean) {
    // Only backward moves discard selections. Example: with A, B and C chosen, moving back removes
    // C, and then B as well if B is the key of the step now current, so the revisited column
    // starts unchosen.
    if (moveForward) return
    if (selectedColumnValues.isEmpty()) return
    val lastKey = selectedColumnValues.keys.last()
    selectedColumnValues.remove(lastKey)
    checkRemovePenultimateKey()
  }

  private fun checkRemovePenultimateKey() {
    if (selectedColumnValues.isEmpty()) return
    val lastKey = selectedColumnValues.keys.last()
    val currentStepKey = steps?.current()?.key
    if (lastKey == currentStepKey) {
      selectedColumnValues.remove(lastKey)
    }
  }

  private fun columnsSteps(state: AppState): List<Step> {
    // Steps follow the order of the state's columns, not the order of columnsSteps; columns not
    // listed are left out.
    return state.contractServicesColumns
        .filter { columnsSteps.contains(it.description) }
        .map { Step(it.description ?: "", label = it.title ?: "", model = it, type = StepType.CASCADE_COLUMN) }
        .toList()
  }

  override fun hasChanged(newState: AppState, oldState: AppState): Boolean {
    // Besides the base checks, any change in services, packages, columns or the next-steps buffer
    // slot counts as a change.
    return (super.hasChanged(newState, oldState)
        || newState.contractServices != oldState.contractServices
        || newState.servicePackagesFiltered != oldState.servicePackagesFiltered
        || newState.contractServicesColumns != oldState.contractServicesColumns
        || newState.buffer[COLUMNS_STEPS_ID] != oldState.buffer[COLUMNS_STEPS_ID])
  }

  override fun onChanged(state: AppState) {
    super.onChanged(state)
    updateContractServices(state)
    updateColumnSteps(state)
    // The comparison uses the global store's columns, not the state argument; when they differ,
    // the current column step refetches its values.
    val columns = DpmsApplication.redukt.state.contractServicesColumns
    if (cascadeColumns != columns) {
      cascadeColumns = columns
      updateColumns(steps?.position ?: return, moveForward = true)
    }
  }

  private fun updateColumnSteps(state: AppState) {
    @Suppress("UNCHECKED_CAST")
    val columns = state.buffer[COLUMNS_STEPS_ID] as? List<String>
        ?: state.contractServicesColumns.map { it.description ?: "" }.toList()
    if (columnsSteps != columns) {
      columnsSteps = columnsSteps.change(columns)
      // Rebuilding here adds or removes column steps after each selection's next-steps result
      // arrives.
      buildSteps(state)
      renderIfChanged()
    }
  }

  open fun updateContractServices(state: AppState) {
    // Services are filtered by the current disciplineId.
    contractServicesFiltered = contractServicesFiltered.change(state.contractServicesFiltered(disciplineId))
    renderIfChanged()
  }

  fun disciplineId(disciplineId: Int) {
    this.disciplineId = this.disciplineId.change(disciplineId)
    renderIfChanged()
  }

  fun onService(callback: (ContractService) -> Unit) {
    onService = callback
  }

  open fun buildSelectService(current: Step) {
    DSL.v(PollComponent::class.java) {
      @Suppress("UNCHECKED_CAST")
      val poll = Anvil.currentView<View>() as PollComponent<ContractService>
      poll.render {
        poll.title(current.label)
        poll.options(contractServicesFiltered)
      }
      poll.onSelect { _, item ->
        contractService = item
        allowNextStep()
      }
    }
  }

  /**
   * In this class the flag is sent only with column-value fetches, not with the service fetch.
   */
  fun isPackage() = isPackage
  fun setPackage(isPackage: Boolean) {
    this.isPackage = isPackage
  }

  companion object {

    /**
     * Serves both as the payload position for next-steps fetches and as the buffer key read in
     * hasChanged and updateColumnSteps.
     */
    const val COLUMNS_STEPS_ID = 1000

  }
}
