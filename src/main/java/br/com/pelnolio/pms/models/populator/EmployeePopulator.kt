/*
 * Returns a copy of an employee with its work position looked up in AppState by workPositionId; an
 * unknown id gives null.
 */
package br.com.pelnolio.pms.models.populator

import com.pelnolio.pms.sync.models.AppState
import com.pelnolio.pms.sync.models.Employee

object EmployeePopulator : BasePopulator<Employee>() {

    override fun populate(state: AppState, content: Employee): Employee {

        val workPosition = state.workPositions[content.workPositionId]

        return content.copy(
            workPosition = workPosition
        )
    }
}
