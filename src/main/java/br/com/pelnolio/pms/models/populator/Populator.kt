/*
 * Routes any Model to the populator for its runtime type. Each populator takes and returns its own
 * type, so the cast back to T holds. Types without a branch, EavTemplate among them, come back
 * unchanged with no lookups done.
 */
package br.com.pelnolio.pms.models.populator

import com.pelnolio.pms.sync.models.AppState
import com.pelnolio.pms.sync.models.ContractService
import com.pelnolio.pms.sync.models.Datasheet
import com.pelnolio.pms.sync.models.EavColumn
import com.pelnolio.pms.sync.models.EavSection
import com.pelnolio.pms.sync.models.Employee
import com.pelnolio.pms.sync.models.Estimate
import com.pelnolio.pms.sync.models.EstimateService
import com.pelnolio.pms.sync.models.Inspect
import com.pelnolio.pms.sync.models.Matrix
import com.pelnolio.pms.sync.models.Progress
import com.pelnolio.pms.sync.models.ProgressService
import com.pelnolio.pms.sync.models.Request
import com.pelnolio.pms.sync.models.Scope
import com.pelnolio.pms.sync.models.base.Model

object Populator {

    /**
     * The suppression covers the casts to T below, which the compiler can't check because T is
     * erased at runtime.
     */
    @Suppress("UNCHECKED_CAST")
    fun <T : Model> populate(state: AppState, content: T): T {
        // Branches are tried top to bottom and the first matching type wins. A new model type
        // needs its own branch here to be populated through this entry point.
        return when (content) {
            is ContractService -> ContractServicePopulator.populate(state, content) as T
            is EavColumn -> EavColumnPopulator.populate(state, content) as T
            is EavSection -> EavSectionPopulator.populate(state, content) as T
            is Employee -> EmployeePopulator.populate(state, content) as T
            is Estimate -> EstimatePopulator.populate(state, content) as T
            is EstimateService -> EstimateServicePopulator.populate(state, content) as T
            is Inspect -> InspectPopulator.populate(state, content) as T
            is Matrix -> MatrixPopulator.populate(state, content) as T
            is Progress -> ProgressPopulator.populate(state, content) as T
            is ProgressService -> ProgressServicePopulator.populate(state, content) as T
            is Request -> RequestPopulator.populate(state, content) as T
            is Scope -> ScopePopulator.populate(state, content) as T
            is Datasheet -> DatasheetPopulator.populate(state, content) as T
            else -> content
        }
    }
}
