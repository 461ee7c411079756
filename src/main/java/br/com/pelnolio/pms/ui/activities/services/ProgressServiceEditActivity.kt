/*
 * Edits one progress service in a form whose editability depends on canEdit for the current state.
 * initialState loads the record by id, fills it in with ProgressServicePopulator, keeps that
 * populated copy as a snapshot and dispatches a form state built from its EAV template. Store
 * updates replace the shown record with its latest copy by uuid and re-render. On back press the
 * changes are either saved or undone; undoing deletes a record whose isCreated() is true,
 * otherwise puts the snapshot back, and then finishes.
 */
package br.com.pelnolio.pms.ui.activities.services

import android.content.Context
import android.content.Intent
import br.com.pelnolio.pms.DpmsApplication
import br.com.pelnolio.pms.R
import br.com.pelnolio.pms.actions.ActionCreator
import br.com.pelnolio.pms.models.populator.ProgressServicePopulator
import br.com.pelnolio.pms.ui.activities.CreateCompleteActivity
import br.com.pelnolio.pms.ui.activities.FlexibleActions
import br.com.pelnolio.pms.ui.activities.base.StateActivity
import br.com.pelnolio.pms.ui.components.planning_performance.ProgressServiceForm
import com.pelnolio.pms.sync.models.AppState
import com.pelnolio.pms.sync.models.ProgressService
import com.pelnolio.pms.sync.models.base.FlexibleEditable
import com.pelnolio.pms.sync.models.payloads.FormStatePayload
import trikita.anvil.Anvil
import trikita.anvil.DSL

class ProgressServiceEditActivity : StateActivity(), FlexibleActions {

    private var initialProgressService: ProgressService? = null

    var progressService: ProgressService? = null

    override val name: String get() = getString(R.string.service)

    override val appState: AppState get() = DpmsApplication.redukt.state

    companion object {
        fun open(context: Context, serviceId: Int) {
            context.startActivity(Intent(context, ProgressServiceEditActivity::class.java).also {
                it.putExtra("serviceId", serviceId)
            })
        }
    }

    override val flexible: FlexibleEditable? get() =
        progressService

    override fun content() {

        val itemService = progressService ?: return

        DSL.v(ProgressServiceForm::class.java) {
            val form = Anvil.currentView<ProgressServiceForm>()

            DSL.focusableInTouchMode(true)

            form.flexible(itemService)
            form.editable(itemService.canEdit(getState()))
            form.activity(this@ProgressServiceEditActivity)
        }
    }

    override fun initialState() {

        val store = getState()
        // A missing extra gives id 0; when no record has the id, nothing is set and content()
        // renders nothing.
        val serviceId = intent?.extras?.getInt("serviceId") ?: 0

        store.progressServices[serviceId]?.let { itemService ->

            val populatedService = ProgressServicePopulator.populate(getState(), itemService)

            progressService = populatedService
            initialProgressService = populatedService

            // A service without an EAV template builds its form state from template id 0.
            ActionCreator.getInstance().buildFormState(FormStatePayload(itemService, getState().buildFormState(itemService.eavTemplateId ?: 0)))
        }
    }

    override fun requiredFields(): MutableList<String> {

        val errors = mutableListOf<String>()
        // A null or zero contractServiceId counts as missing.
        if ((progressService?.contractServiceId ?: 0) == 0) errors.add(getString(R.string.contract_service))

        return errors
    }

    private fun saveService() {

        // When savingRequired() is false the edits are rolled back and the activity finishes
        // instead of saving.
        if (savingRequired())
            save(this)
        else
            undoChanges()
    }

    /**
     * Only the entry keyed by the shown service's id is compared, so changes to other progress
     * services cause no re-render.
     */
    override fun hasChanged(newState: AppState, oldState: AppState): Boolean = newState.progressServices[progressService?.id] != oldState.progressServices[progressService?.id]

    override fun onChanged(store: AppState) {
        updateService(store)
        // Renders after every detected change, even when updateService kept the same object.
        getLayout()?.render()
    }

    private fun updateService(newState: AppState) {

        // There is no fallback here: if the state has no record for this uuid, progressService
        // becomes null and the form disappears.
        val newService = progressService?.let { newState.getRecordByUuid(it) }
        if (progressService == newService) return
        progressService = newService as? ProgressService
    }

    override fun confirmSave() {

        progressService?.let {
            ActionCreator.getInstance().confirm(it)
            CreateCompleteActivity.open(this)
        }
    }

    override fun undoChanges() {

        clearProgressService()
        finish()
    }

    private fun clearProgressService() {

        val service = progressService ?: return
        if (service.isCreated())
            ActionCreator.getInstance().delete(service)
        else
            initialProgressService?.let {
                ActionCreator.getInstance().putRecord(it)
            }
    }

    override fun onBackPressed() {
        saveService()
    }
}
