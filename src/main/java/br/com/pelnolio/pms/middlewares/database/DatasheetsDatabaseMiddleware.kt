/*
 * Handles datasheet fetch actions by querying storage and passing the results back through
 * ActionCreator. The column values handler and the by-template handler call startFetch and push
 * content into state via responseFetchContent. The count, group and group content handlers skip
 * startFetch and each hand their result to its own ActionCreator call. Only the column values
 * handler allows a null payload. The others use !!, so a null payload throws NullPointerException
 * before any query runs.
 */
package br.com.pelnolio.pms.middlewares.database

import br.com.pelnolio.pms.actions.ActionCreator
import br.com.pelnolio.pms.middlewares.database.base.FlexibleDatabaseMiddleware
import br.com.pelnolio.pms.models.payloads.datasheets.FetchDatasheetValuesPayload
import com.github.alsadex.redukt.actions.Action
import com.github.alsadex.redukt.middlewares.AfterAction
import com.github.alsadex.redukt.middlewares.AfterActions
import com.pelnolio.pms.sync.models.AppState
import com.pelnolio.pms.sync.models.Datasheet
import com.pelnolio.pms.sync.models.payloads.ChangeStatePayload
import com.pelnolio.pms.sync.models.payloads.DatasheetGroupPayload
import com.pelnolio.pms.sync.storage.objectbox.DatasheetFetchQueries
import com.pelnolio.pms.sync.storage.objectbox.FetchQueries
import com.pelnolio.pms.sync.storage.objectbox.Queries
import java.io.IOException

class DatasheetsDatabaseMiddleware : FlexibleDatabaseMiddleware<Datasheet>() {
    override val syncContentType: String
        get() = "datasheets"

    override val clazz: Class<Datasheet>
        get() =  Datasheet::class.java

    @Throws(IOException::class)
    @AfterAction(action = "FETCH_DATASHEET_COLUMN_VALUES")
    fun fetchContractServiceColumnValues(
        state: AppState,
        action: Action<FetchDatasheetValuesPayload>
    ) {

        action.payload?.let { payload ->
            ActionCreator.instance.startFetch(action.name)

            val values = FetchQueries.getDatasheetColumnValues(
                datasheetTemplateId = payload.templateId,
                columnTarget = payload.columnDescription,
                columnsSelected = payload.itemsSelected.map {
                    // The selected items become a map from column key to value. If two items share
                    // a key, the later value wins, so only one value per column reaches the query.
                    it.datasheetColumnKey to it.value
                }.toMap()
            )

            // The values go into state under "datasheet_filter_step_buffer", while the contract
            // service column values use a numbered buffer through saveBuffer.
            ActionCreator.instance.responseFetchContent(
                ChangeStatePayload(
                    contents = mutableMapOf("datasheet_filter_step_buffer" to values),
                    callerAction = action.name
                )
            )

        }

    }

    /**
     * Will fetch all the datasheet quantities for the application templates list
     */
    @AfterAction(action = "FETCH_DATASHEET_BY_TEMPLATES_COUNT")
    fun fetchDatasheetByTemplatesCount(state: AppState, action: Action<List<Int>>) {

        val list = action.payload!!

        val datasheetTemplatesCounter = DatasheetFetchQueries.getDatasheetCountByTemplates(list)

        ActionCreator.instance.updateDatasheetTemplatesCount(datasheetTemplatesCounter)

    }

    /**
     * Will fetch all the datasheet list groups according to the template id
     */
    @AfterAction(action = "FETCH_DATASHEET_GROUPS")
    fun fetchDatasheetGroups(state: AppState, action: Action<Int>) {

        val templateId = action.payload!!
        // This query is the only one in the class that also receives the whole state.
        val datasheetTemplatesCounter = Queries.getDatasheetGroups(templateId, state)
        ActionCreator.instance.addDatasheetGroups(datasheetTemplatesCounter)

    }

    /**
     * Will fetch the content of the datasheet group described by the payload
     */
    @AfterAction(action = "FETCH_DATASHEET_GROUP_CONTENT")
    fun fetchDatasheetGroupContent(state: AppState, action: Action<DatasheetGroupPayload>) {

        val payload = action.payload!!

        val datasheetTemplatesCounter = Queries.getDatasheetGroupContent(payload)
        ActionCreator.instance.addDatasheetGroupContent(datasheetTemplatesCounter)
    }

    /**
     * Will fetch all the datasheets for a particular template
     */
    @AfterActions(filter = ["FETCH_DATASHEETS_BY_TEMPLATE"])
    fun fetchDatasheetsByTemplate(state: AppState, action: Action<Int>) {

        val templateId = action.payload!!

        ActionCreator.instance.startFetch(action.name)

        val datasheets = Queries.getDatasheetsByTemplate(templateId)
        // The datasheets are stored under "datasheets" as the query returns them, without being
        // keyed by id as contract services are.
        val contenToState = mutableMapOf(syncContentType to datasheets)

        ActionCreator.instance.responseFetchContent(
            ChangeStatePayload(
                contents = contenToState,
                callerAction = action.name
            )
        )

    }

}
