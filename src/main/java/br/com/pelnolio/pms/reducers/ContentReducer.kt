/*
 * Reduces the results of fetches, searches and schedule filters into AppState, plus the temporary
 * data of open forms: buffers, section states, datasheet groups and filter steps. Fetch and search
 * responses share one path. responseFetchContent stores three special keys directly and merges
 * every other key into its content map through BatchHelper, and searchResult reuses it before
 * saving the result itself. The remaining reducers replace, add to or clear a single field.
 */
package br.com.pelnolio.pms.reducers

import android.location.Location
import br.com.pelnolio.pms.models.payloads.BufferPayload
import br.com.pelnolio.pms.utils.BatchHelper
import com.github.alsadex.redukt.actions.Reduce
import com.github.alsadex.redukt.reducers.BaseAnnotatedReducer
import com.pelnolio.pms.sync.api.pms.model.SyncConstants
import com.pelnolio.pms.sync.models.AppState
import com.pelnolio.pms.sync.models.BaseDatasheetFilter
import com.pelnolio.pms.sync.models.EavColumn
import com.pelnolio.pms.sync.models.EavSection
import com.pelnolio.pms.sync.models.ModelTitle
import com.pelnolio.pms.sync.models.ProgressService
import com.pelnolio.pms.sync.models.RequestTitle
import com.pelnolio.pms.sync.models.ServicePackage
import com.pelnolio.pms.sync.models.base.Model
import com.pelnolio.pms.sync.models.batch.Filter
import com.pelnolio.pms.sync.models.batch.Search
import com.pelnolio.pms.sync.models.payloads.ChangeStatePayload
import com.pelnolio.pms.sync.models.payloads.DatasheetGroupPayload
import com.pelnolio.pms.sync.models.payloads.FormStatePayload
import com.pelnolio.pms.sync.models.payloads.ScheduleAllResponsiblesFilter
import com.pelnolio.pms.sync.models.payloads.ScheduleFilter
import com.pelnolio.pms.sync.models.payloads.SchedulePayload

/**
 * The reducers of what the screens fetch, search, schedule and keep while a form is open.
 */
class ContentReducer : BaseAnnotatedReducer<AppState>() {

    /**
     * Only records the filter; nothing is fetched here.
     */
    @Reduce(action = "REQUEST_FETCH_CONTENT")
    fun requestFetchContent(state: AppState, payload: Filter): AppState = state.copy(filter = payload)

    /**
     * fetchActions holds the names of running fetches; FETCH_COMPLETED takes the same name off
     * again.
     */
    @Reduce(action = "FETCH_STARTED")
    fun fetchStarted(state: AppState, payload: String): AppState = state.copy(fetchActions = state.fetchActions + payload)

    @Reduce(action = "FETCH_COMPLETED")
    fun fetchCompleted(state: AppState, payload: String): AppState = state.copy(fetchActions = state.fetchActions - payload)

    /**
     * Fetched records join their maps without replacing local dirty ones; a few keys carry lists
     * that the forms read as they are.
     */
    @Reduce(action = "RESPONSE_FETCH_CONTENT")
    @Suppress("UNCHECKED_CAST")
    fun responseFetchContent(state: AppState, payload: ChangeStatePayload): AppState {
        // Keys are applied one after another to newState, so each key builds on the result of the
        // ones before it.
        var newState = state
        payload.contents.forEach { (key, value) ->
            newState = when (key) {
                // A value that is not a List or Map here throws ClassCastException; the cast does
                // not check the element types.
                SyncConstants.CONTRACT_SERVICES_COLUMNS -> newState.copy(contractServicesColumns = value as List<EavColumn>)
                SyncConstants.SERVICE_PACKAGES_FILTERED -> newState.copy(servicePackagesFiltered = value as Map<Int, ServicePackage>)
                BaseDatasheetFilter.DATASHEET_FILTER_STEP_BUFFER -> newState.copy(datasheetFilterStepBuffer = value as List<String>)
                else -> merge(newState, key, value)
            }
        }
        // Only progress-service fetches refresh filteredProgressServices. It becomes the fetched
        // services, or an empty list when the response has no PROGRESS_SERVICES map, and replaces
        // any earlier filtered list.
        if (payload.callerAction.startsWith("PROGRESS_SERVICE_FETCH_")) {
            val services = (payload.contents[SyncConstants.PROGRESS_SERVICES] as? Map<Int, ProgressService>)?.values?.toList()
            newState = newState.copy(filteredProgressServices = services ?: listOf())
        }
        return newState
    }

    /**
     * Merges one fetched value into the content map of that name; a name with no map, or a value
     * that is neither a Map nor a Collection, leaves the state unchanged.
     */
    private fun merge(state: AppState, name: String, value: Any): AppState {
        val current = state.getMap<Model>(name) ?: return state
        // Maps give their values and collections are used as they are; non-Model elements are
        // dropped before BatchHelper.reduce.
        val records = when (value) {
            is Map<*, *> -> value.values
            is Collection<*> -> value
            else -> return state
        }
        return BatchHelper.reduce(current, records.filterIsInstance<Model>()) { state.setContent(name, it) }
    }

    @Reduce(action = "SEARCH")
    fun search(state: AppState, payload: Search): AppState = state.copy(search = payload)

    /**
     * Passing SEARCH_RESULT as the caller keeps the progress-service branch of
     * responseFetchContent from firing; the search result is stored afterwards.
     */
    @Reduce(action = "SEARCH_RESULT")
    fun searchResult(state: AppState, payload: ChangeStatePayload): AppState =
            responseFetchContent(state, payload.copy(callerAction = "SEARCH_RESULT")).copy(searchResult = payload.searchResult)

    @Reduce(action = "CLEAR_SEARCH")
    fun clearSearch(state: AppState, payload: Any?): AppState = state.copy(search = null, searchResult = null)

    /**
     * FILTER_BY_SCHEDULE and FILTER_INSPECTS_BY_SCHEDULE write the same scheduleFilter field, so
     * the latest of either wins.
     */
    @Reduce(action = "FILTER_BY_SCHEDULE")
    fun filterBySchedule(state: AppState, payload: ScheduleFilter): AppState = state.copy(scheduleFilter = payload)

    @Reduce(action = "FILTER_INSPECTS_BY_SCHEDULE")
    fun filterInspectsBySchedule(state: AppState, payload: ScheduleFilter): AppState = state.copy(scheduleFilter = payload)

    @Reduce(action = "FILTER_BY_SCHEDULE_ALL_RESPONSIBLES")
    fun filterByScheduleAllResponsibles(state: AppState, payload: ScheduleAllResponsiblesFilter): AppState =
            state.copy(scheduleAllResponsiblesFilter = payload)

    @Reduce(action = "SCHEDULE_RESULT")
    fun scheduleResult(state: AppState, payload: SchedulePayload): AppState = state.copy(scheduleResult = payload)

    /**
     * A null bufferId is stored under key 0, and saving again under an id replaces the earlier
     * content for that id.
     */
    @Reduce(action = "SAVE_BUFFER")
    fun saveBuffer(state: AppState, payload: BufferPayload): AppState =
            state.copy(buffer = state.buffer + ((payload.bufferId ?: 0) to payload.content))

    @Reduce(action = "CLEAR_BUFFER")
    fun clearBuffer(state: AppState, payload: Any?): AppState = state.copy(buffer = mapOf())

    /**
     * Both build and save replace sectionsState wholesale; build takes it from the payload's
     * sectionState.
     */
    @Reduce(action = "BUILD_FORM_STATE")
    fun buildFormState(state: AppState, payload: FormStatePayload): AppState = state.copy(sectionsState = payload.sectionState)

    @Reduce(action = "SAVE_FORM_STATE")
    fun saveFormState(state: AppState, payload: Map<Int, EavSection>): AppState = state.copy(sectionsState = payload)

    @Reduce(action = "CLEAR_CONTRACT_COLUMNS")
    fun clearContractColumns(state: AppState, payload: Any?): AppState = state.copy(contractServicesColumns = listOf())

    /**
     * Each title map is replaced, not merged, every time a result arrives.
     */
    @Reduce(action = "REQUEST_TITLES_RESULT_SCOPING")
    fun requestTitlesResultScoping(state: AppState, payload: Map<Int, RequestTitle>): AppState =
            state.copy(requestTitleMapForScoping = payload)

    @Reduce(action = "REQUEST_TITLES_RESULT_INSPECTION")
    fun requestTitlesResultInspection(state: AppState, payload: Map<Int, RequestTitle>): AppState =
            state.copy(requestTitleMapForInspection = payload)

    @Reduce(action = "SCOPE_TITLES_RESULT")
    fun scopeTitlesResult(state: AppState, payload: Map<Int, ModelTitle>): AppState = state.copy(scopeTitleMap = payload)

    @Reduce(action = "PROGRESS_TITLES_RESULT")
    fun progressTitlesResult(state: AppState, payload: Map<Int, ModelTitle>): AppState = state.copy(progressTitleMap = payload)

    /**
     * Counts are merged by key: a template in the payload replaces its old count and other
     * templates keep theirs, so {1: 3, 2: 5} plus {2: 7} gives {1: 3, 2: 7}.
     */
    @Reduce(action = "UPDATE_DATASHEET_BY_TEMPLATES_COUNT")
    fun updateDatasheetByTemplatesCount(state: AppState, payload: Map<Int, Int>): AppState =
            state.copy(datasheetCountByTemplate = state.datasheetCountByTemplate + payload)

    @Reduce(action = "CLEAR_DATASHEET_BY_TEMPLATES_COUNT")
    fun clearDatasheetByTemplatesCount(state: AppState, payload: Any?): AppState = state.copy(datasheetCountByTemplate = mapOf())

    /**
     * Replaces every group, while ADD_DATASHEET_GROUP_CONTENT below adds or replaces a single
     * group under its header.
     */
    @Reduce(action = "ADD_DATASHEET_GROUPS")
    fun addDatasheetGroups(state: AppState, payload: Map<String, DatasheetGroupPayload>): AppState =
            state.copy(datasheetGroupsResult = payload)

    @Reduce(action = "ADD_DATASHEET_GROUP_CONTENT")
    fun addDatasheetGroupContent(state: AppState, payload: DatasheetGroupPayload): AppState =
            state.copy(datasheetGroupsResult = state.datasheetGroupsResult + (payload.header to payload))

    /** The datasheets of the closed screen leave the state; dirty ones wait for their sync. */
    @Reduce(action = "CLEAR_DATASHEETS")
    fun clearDatasheets(state: AppState, payload: Any?): AppState =
            state.copy(datasheets = state.datasheets.filterValues { it.dirty }, datasheetGroupsResult = mapOf())

    /**
     * Empties the step list that responseFetchContent fills under DATASHEET_FILTER_STEP_BUFFER.
     */
    @Reduce(action = "CLEAR_DATASHEET_FILTER_BUFFER")
    fun clearDatasheetFilterBuffer(state: AppState, payload: Any?): AppState = state.copy(datasheetFilterStepBuffer = listOf())

    /**
     * Only the latest location is kept; each update replaces the previous one.
     */
    @Reduce(action = "UPDATE_DEVICE_CURRENT_LOCATION")
    fun updateDeviceCurrentLocation(state: AppState, payload: Location): AppState = state.copy(deviceCurrentLocation = payload)
}
