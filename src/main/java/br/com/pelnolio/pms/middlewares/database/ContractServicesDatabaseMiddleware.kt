/*
 * Answers contract service fetch actions by running storage queries and sending results back
 * through ActionCreator. Every handler skips a null payload and calls startFetch under the action
 * name, then runs its query. It then either pushes a map into state with responseFetchContent or
 * stores a list in a numbered buffer with saveBuffer. Entities sent to state are keyed by id under
 * a content name. The service package handler runs its first query before calling startFetch.
 */
package br.com.pelnolio.pms.middlewares.database

import br.com.pelnolio.pms.actions.ActionCreator
import br.com.pelnolio.pms.middlewares.database.base.FlexibleDatabaseMiddleware
import br.com.pelnolio.pms.models.payloads.BufferPayload
import br.com.pelnolio.pms.models.payloads.FetchContractColumnValuesPayload
import br.com.pelnolio.pms.models.payloads.FetchContractColumnsPayload
import br.com.pelnolio.pms.models.payloads.FetchFilteredContractsPayload
import com.github.alsadex.redukt.actions.Action
import com.github.alsadex.redukt.middlewares.AfterAction
import com.pelnolio.pms.sync.api.retrofit.JsonSerializer
import com.pelnolio.pms.sync.extensions.getValidDistinctColumns
import com.pelnolio.pms.sync.models.AppState
import com.pelnolio.pms.sync.models.ContractService
import com.pelnolio.pms.sync.models.EavColumn
import com.pelnolio.pms.sync.models.EavTemplate
import com.pelnolio.pms.sync.models.payloads.ChangeStatePayload
import com.pelnolio.pms.sync.storage.objectbox.FetchQueries
import com.pelnolio.pms.sync.storage.objectbox.Queries
import java.io.IOException
import java.util.HashSet

/**
 * Fetches contract services, their column values and the related service packages from the
 * database and sends them to the state.
 */
class ContractServicesDatabaseMiddleware : FlexibleDatabaseMiddleware<ContractService>() {

    override val syncContentType: String
        get() = "contract_services"

    override val clazz: Class<ContractService>
        get() = ContractService::class.java

    @AfterAction(action = "FETCH_CONTRACT_SERVICES")
    fun fetchFilteredContractServices(state: AppState, action: Action<List<Int>>) {

        // A null payload means no query runs and startFetch is not sent.
        action.payload?.let { ids ->

            ActionCreator.instance.startFetch(action.name)

            val contractServices = Queries.getFilteredContractServices(contractIds = ids)
            // Services go to state under syncContentType, keyed by id, so when an id repeats only
            // the later entity is kept.
            val contenToState =
                mutableMapOf(syncContentType to contractServices.map { it.id to it }.toMap())

            ActionCreator.instance.responseFetchContent(
                ChangeStatePayload(
                    contents = contenToState,
                    callerAction = action.name
                )
            )

        }

    }

    /**
     * Will fetch all the distinct values of a particular column described by [eavColumnDescription],
     * sorted in ascending order.
     */
    @Throws(IOException::class)
    @AfterAction(action = "FETCH_CONTRACT_SERVICE_COLUMN_VALUES")
    fun fetchContractServiceColumnValues(
        state: AppState,
        action: Action<FetchContractColumnValuesPayload>
    ) {

        action.payload?.let { payload ->
            ActionCreator.instance.startFetch(action.name)

            val values = Queries.getContractServicesColumnValues(
                disciplineId = payload.disciplineId,
                columnTarget = payload.eavColumnDescription,
                columnsSelected = payload.eavColumnsSelected,
                isPackage = payload.isPackage
            ).map {

                // Each row becomes a map and only the target column's value is kept. Rows without
                // it give null, which is dropped, and the rest are turned into strings and
                // deduplicated: rows with A, A and B give [A, B].
                JsonSerializer.toMap(it).let { values ->

                    values[payload.eavColumnDescription]

                }

            }.toList().filter { it != null }.map { it.toString() }.distinct()

            val newList = values.toMutableList()

            // The sort compares strings, so numeric values sort as text and "10" comes before "9".
            // Lists with zero or one element need no sort.
            if (newList.size > 1) {
                newList.sortBy { it }
            }

            // The list goes to the buffer numbered by payload.position rather than into the state
            // content map.
            ActionCreator.instance.saveBuffer(
                BufferPayload(
                    bufferId = payload.position,
                    content = newList,
                    callerAction = action.name
                )
            )

        }

    }

    /**
     * Will fetch all the available next steps based on the EAV columns selected
     */
    @Throws(IOException::class)
    @AfterAction(action = "FETCH_CONTRACT_SERVICE_NEXT_STEPS")
    fun fetchContractServiceNextSteps(
        state: AppState,
        action: Action<FetchContractColumnValuesPayload>
    ) {

        action.payload?.let { payload ->
            ActionCreator.instance.startFetch(action.name)

            // isPackage is not passed here, unlike in the column values handler, so the query's
            // default value for it applies.
            val values = Queries.getContractServicesColumnValues(
                disciplineId = payload.disciplineId,
                columnTarget = payload.eavColumnDescription,
                columnsSelected = payload.eavColumnsSelected
            ).map {
                // Collects the keys of each row, not its values, into one HashSet. Rows with keys
                // {a, b} and {b, c} give {a, b, c}, in HashSet order rather than sorted.
                JsonSerializer.toMap(it).map { map ->
                    map.key
                }.distinct()
            }.fold(HashSet<String>()) { list, item ->  list.addAll(item); list }

            ActionCreator.instance.saveBuffer(
                BufferPayload(
                    bufferId = payload.position,
                    content = values.toList(),
                    callerAction = action.name
                )
            )

        }

    }

    /**
     * Will fetch all the available columns for the particular discipline and save them on the
     * state under the key "contract_services_columns".
     */
    @AfterAction(action = "FETCH_CONTRACT_COLUMNS")
    fun fetchContractColumns(state: AppState, action: Action<FetchContractColumnsPayload>) {

        action.payload?.let { payload ->
            ActionCreator.instance.startFetch(action.name)

            // Empty strings are dropped and the rest are joined with "|". For example, ["a", "",
            // "b"] becomes "a|b", and getValidDistinctColumns then processes that single string.
            val columns = FetchQueries.fetchContractColumns(
                disciplineId = payload.disciplineId,
                isPackage = payload.isPackage
            ).filter {
                it.isNotEmpty()
            }.joinToString("|")

            val validColumns = columns.getValidDistinctColumns()
            // The EavColumn objects from the template, not the raw keys, go to state under
            // "contract_services_columns".
            val contenToState = mutableMapOf("contract_services_columns" to getColumns(state, validColumns))

            ActionCreator.instance.responseFetchContent(
                ChangeStatePayload(
                    contents = contenToState,
                    callerAction = action.name
                )
            )

        }

    }

    /**
     * Extract the eav columns corresponding to the valid columns passed as parameter
     *
     * @param state is necessary to get the contract service template
     * @param contractColumns is a list of the column keys
     *
     * @return a list of the Eav Columns of the template, or an empty list if there is no template
     */
    private fun getColumns(state: AppState, contractColumns: List<String>): List<EavColumn> {
        return EavTemplate.getContractServiceTemplate(state)?.columns(state, contractColumns) ?: listOf()
    }

    /**
     * Will fetch all the contract services filtered by the EAV values selected.
     */
    @AfterAction(action = "FETCH_CONTRACT_SERVICES_BY_COLUMNS")
    fun fetchContractServicesByColumns(state: AppState, action: Action<FetchFilteredContractsPayload>) {

        action.payload?.let { payload ->
            ActionCreator.instance.startFetch(action.name)

            // This is the same query as in the service package handler, but without the trailing
            // 0L argument.
            val contractServices = FetchQueries.getFilteredContractServices(
                disciplineId = payload.disciplineId,
                columnsSelected = payload.eavColumnsSelected
            )

            val contenToState =
                mutableMapOf(syncContentType to contractServices.map { it.id to it }.toMap())

            ActionCreator.instance.responseFetchContent(
                ChangeStatePayload(
                    contents = contenToState,
                    callerAction = action.name
                )
            )

        }

    }

    @AfterAction(action = "FETCH_SERVICE_PACKAGES_BY_CONTRACT_SERVICES")
    fun fetchServicePackagesByContractService(
        state: AppState,
        action: Action<FetchFilteredContractsPayload>
    ) {

        // startFetch is sent only after the first query below, later than in the other handlers of
        // this class.
        action.payload?.let { payload ->

            val contractServices = FetchQueries.getFilteredContractServices(
                disciplineId = payload.disciplineId,
                columnsSelected = payload.eavColumnsSelected,
                0L
            )
            // Only the ids of the matched services are used; the services themselves are not sent
            // to state.
            val contractServicesIds = contractServices.map { it.id }

            ActionCreator.instance.startFetch(action.name)

            val servicePackages = Queries.getServicePackagesByContractServices(contractServicesIds)

            // Packages are keyed by id under "service_packages_filtered", not under
            // syncContentType.
            val contenToState =
                mutableMapOf("service_packages_filtered" to servicePackages.map { it.id to it }.toMap())

            ActionCreator.instance.responseFetchContent(
                ChangeStatePayload(
                    contents = contenToState,
                    callerAction = action.name
                )
            )

        }

    }

}
