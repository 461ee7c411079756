/*
 * Turns calls from screens and services into named Action objects and sends them to the store held
 * by DpmsApplication.redukt. Most methods only wrap their arguments as the payload of one action.
 * A few first read the store's state and return without dispatching, or run a side effect such as
 * analytics or the camera intent. The overloaded routers for history and drafts choose between the
 * Progress and ProgressService variants by runtime type. Every dispatch goes through one private
 * helper, so the shared async flag decides how each action is handed to the store.
 */
package br.com.pelnolio.pms.actions

import android.app.Activity
import android.location.Location
import android.net.Uri

import br.com.pelnolio.pms.DpmsApplication
import br.com.pelnolio.pms.asyncs.storage.Settings
import br.com.pelnolio.pms.models.payloads.BatchPayload
import br.com.pelnolio.pms.models.payloads.BufferPayload
import br.com.pelnolio.pms.models.payloads.CommentPayload
import br.com.pelnolio.pms.models.payloads.CreatePayload
import br.com.pelnolio.pms.models.payloads.DropFormulaBufferPayload
import br.com.pelnolio.pms.models.payloads.EavColumnMetadataPayload
import br.com.pelnolio.pms.models.payloads.EventPayload
import br.com.pelnolio.pms.models.payloads.FetchContractColumnValuesPayload
import br.com.pelnolio.pms.models.payloads.FetchContractColumnsPayload
import br.com.pelnolio.pms.models.payloads.FetchFilteredContractsPayload
import br.com.pelnolio.pms.models.payloads.FlexibleDropFormulaPayload
import br.com.pelnolio.pms.models.payloads.InspectedFieldsPayload
import br.com.pelnolio.pms.models.payloads.LocationPayload
import br.com.pelnolio.pms.models.payloads.LoginPayload
import br.com.pelnolio.pms.models.payloads.MatrixAxisPayload
import br.com.pelnolio.pms.models.payloads.MatrixCellsPayload
import br.com.pelnolio.pms.models.payloads.PictureCommentPayload
import br.com.pelnolio.pms.models.payloads.ProgressDropFormulaPayload
import br.com.pelnolio.pms.models.payloads.ProgressServiceFetchPayload
import br.com.pelnolio.pms.models.payloads.ProgressServiceFetchPeriodPayload
import br.com.pelnolio.pms.models.payloads.RefreshStatePayload
import br.com.pelnolio.pms.models.payloads.RemovePicturePayload
import br.com.pelnolio.pms.models.payloads.SignaturePayload
import br.com.pelnolio.pms.models.payloads.datasheets.FetchDatasheetValuesPayload
import br.com.pelnolio.pms.models.payloads.flexibleColumns.FlexibleColumnsPayload
import br.com.pelnolio.pms.utils.AnswersUtils
import br.com.pelnolio.pms.utils.CameraIntent

import com.github.alsadex.redukt.actions.Action
import com.pelnolio.pms.commons.error.HttpNotification
import com.pelnolio.pms.sync.api.pms.model.PollRoutes
import com.pelnolio.pms.sync.models.AppState
import com.pelnolio.pms.sync.models.BaseProgress
import com.pelnolio.pms.sync.models.DropFormulaBuffer
import com.pelnolio.pms.sync.models.EavColumn
import com.pelnolio.pms.sync.models.EavSection
import com.pelnolio.pms.sync.models.History
import com.pelnolio.pms.sync.models.Inspect
import com.pelnolio.pms.sync.models.ModelTitle
import com.pelnolio.pms.sync.models.Picture
import com.pelnolio.pms.sync.models.Progress
import com.pelnolio.pms.sync.models.ProgressHistory
import com.pelnolio.pms.sync.models.ProgressService
import com.pelnolio.pms.sync.models.ProgressServiceHistory
import com.pelnolio.pms.sync.models.RequestTitle
import com.pelnolio.pms.sync.models.Subproject
import com.pelnolio.pms.sync.models.User
import com.pelnolio.pms.sync.models.base.FlexibleEditable
import com.pelnolio.pms.sync.models.base.Model
import com.pelnolio.pms.sync.models.batch.Filter
import com.pelnolio.pms.sync.models.batch.Search
import com.pelnolio.pms.sync.models.payloads.ChangeStatePayload
import com.pelnolio.pms.sync.models.payloads.DatasheetGroupPayload
import com.pelnolio.pms.sync.models.payloads.FormStatePayload
import com.pelnolio.pms.sync.models.payloads.ScheduleAllResponsiblesFilter
import com.pelnolio.pms.sync.models.payloads.ScheduleFilter
import com.pelnolio.pms.sync.models.payloads.SchedulePayload
import com.pelnolio.pms.sync.models.payloads.SyncStatusPayload
import com.pelnolio.pms.sync.models.payloads.TitlePayload

import java.util.Date

/**
 * Stateless singleton apart from the async flag. The private constructor means the nested Holder
 * creates the only instance. It holds no copy of application data and reads the store whenever it
 * needs state.
 */
@Suppress("TooManyFunctions")
class ActionCreator private constructor() {
    /**
     * Uses a custom getter rather than a stored value, so each read returns the store's state at
     * that moment, not a snapshot from construction. createAction relies on this to read the
     * current nextAvailableId.
     */
    private val state: AppState
        get() = DpmsApplication.redukt.state

    /**
     * Passed as the second argument of every store dispatch this object makes. The instance is
     * shared, so changing it affects all later actions sent from anywhere through this creator,
     * until it is set back.
     */
    var async: Boolean = true

    fun saveDateLastUpdateNotice(lastUpdateNotice: Date) {
        asyncDispatch(Action("SAVE_DATE_LAST_UPDATE_NOTICE", lastUpdateNotice))
    }

    fun verifyAppVersion() {
        asyncDispatch(Action("VERIFY_APP_VERSION"))
    }

    fun clearSyncDate() {
        asyncDispatch(Action("CLEAR_SYNC_DATE"))
    }

    /**
     * Sends the store's own current state as the payload. The handler therefore receives the
     * in-memory state, not state read from storage.
     */
    fun loadState() {
        asyncDispatch(Action("LOAD_APP_STATE", DpmsApplication.redukt.state))
    }

    fun loadReportState(uri: Uri) {
        asyncDispatch(Action("LOAD_REPORT_APP_STATE", uri))
    }

    /**
     * Delivers a state that was loaded elsewhere back to the store as the APP_STATE_LOADED
     * payload.
     */
    fun stateLoaded(state: AppState) {
        asyncDispatch(Action("APP_STATE_LOADED", state))
    }

    /**
     * Until the store's stateStarted flag is set, save requests are dropped rather than queued. A
     * caller that saves too early gets no later save from this call.
     */
    fun saveAppState() {
        if (!DpmsApplication.redukt.state.stateStarted) return

        asyncDispatch(Action("SAVE_APP_STATE"))
    }

    /**
     * Generic in the payload's content type. The type parameter is not checked here and is erased
     * in the dispatched action.
     */
    fun <T> refreshState(payload: RefreshStatePayload<T>) {
        asyncDispatch(Action("REFRESH_APP_STATE", payload))
    }

    fun fetchRequests() {
        asyncDispatch(Action("FETCH_REQUESTS"))
    }

    fun requestFetchContent(request: Filter) {
        asyncDispatch(Action("REQUEST_FETCH_CONTENT", request))
    }

    fun progressServiceFetchContent(payload: ProgressServiceFetchPayload) {
        asyncDispatch(Action("PROGRESS_SERVICE_FETCH_CONTENT", payload))
    }

    fun progressServiceFetchPeriodContent(payload: ProgressServiceFetchPeriodPayload) {
        asyncDispatch(Action("PROGRESS_SERVICE_FETCH_PERIOD_CONTENT", payload))
    }

    fun responseFetchContent(payload: ChangeStatePayload) {
        asyncDispatch(Action("RESPONSE_FETCH_CONTENT", payload))
    }

    /**
     * Bundles the credentials into a LoginPayload, so handlers receive one object instead of two
     * strings.
     */
    fun login(email: String, password: String) {
        asyncDispatch(Action("REQUEST_LOGIN", LoginPayload(email, password)))
    }

    fun loginSuccess(user: User) {
        asyncDispatch(Action("LOGIN_SUCCESS", user))
    }

    fun loginFailed(httpNotification: HttpNotification) {
        asyncDispatch(Action("LOGIN_FAILED", httpNotification))
    }

    /**
     * Does nothing unless the store already reports signedIn. Analytics are recorded before
     * LOGIN_COMPLETED is dispatched, so they see the state as it was before that action is
     * handled.
     */
    fun loginCompleted() {
        if (!DpmsApplication.redukt.state.signedIn) return
        AnswersUtils.login(DpmsApplication.redukt.state)
        asyncDispatch(Action("LOGIN_COMPLETED"))
    }

    /**
     * Unlike loginCompleted, this has no signed-in guard. The analytics logout reads the state
     * before SIGN_OUT is dispatched, so keep this order if the logged data must describe the
     * session being closed.
     */
    fun signOut() {
        AnswersUtils.logout(DpmsApplication.redukt.state)
        asyncDispatch(Action("SIGN_OUT"))
    }

    fun search(search: Search) {
        asyncDispatch(Action("SEARCH", search))
    }

    fun filterBySchedule(filter: ScheduleFilter) {
        asyncDispatch(Action("FILTER_BY_SCHEDULE", filter))
    }

    fun filterByScheduleAllResponsibles(filter: ScheduleAllResponsiblesFilter) {
        asyncDispatch(Action("FILTER_BY_SCHEDULE_ALL_RESPONSIBLES", filter))
    }

    fun filterInspectBySchedule(filter: ScheduleFilter) {
        asyncDispatch(Action("FILTER_INSPECTS_BY_SCHEDULE", filter))
    }

    fun scheduleResult(state: SchedulePayload) {
        asyncDispatch(Action("SCHEDULE_RESULT", state))
    }

    /**
     * Tests the state passed in, not the store's, and dispatches nothing when that state has no
     * active search. The dispatched action carries no payload, so its handler must find the search
     * itself.
     */
    fun refreshSearch(state: AppState) {
        if (state.search == null) return

        asyncDispatch(Action("REFRESH_SEARCH"))
    }

    fun searchResult(payload: ChangeStatePayload) {
        asyncDispatch(Action("SEARCH_RESULT", payload))
    }

    fun clearSearch() {
        asyncDispatch(Action("CLEAR_SEARCH"))
    }

    /**
     * Compares the subproject's id with the user's selectedSubproject and skips the dispatch when
     * they are equal. Only the id is sent, not the Subproject object.
     */
    fun selectSubproject(subproject: Subproject) {
        if (DpmsApplication.redukt.state.user?.selectedSubproject == subproject.id) return
        asyncDispatch(Action("SELECT_SUBPROJECT", subproject.id))
    }

    /**
     * Packs title and message into an HttpNotification with a fixed code. User-facing messages
     * therefore travel through the same ADD_MSG action and type as HTTP errors.
     */
    fun showMessage(title: String, msg: String) {
        asyncDispatch(Action("ADD_MSG", HttpNotification(msg, -4, title)))
    }

    fun syncAll() {
        asyncDispatch(Action("SYNC_ALL"))
    }

    fun syncScopes() {
        asyncDispatch(Action("SYNC_SCOPES"))
    }

    fun syncProgresses() {
        asyncDispatch(Action("SYNC_PROGRESSES"))
    }

    fun syncProgressServices() {
        asyncDispatch(Action("SYNC_PROGRESS_SERVICES"))
    }

    fun syncInspects() {
        asyncDispatch(Action("SYNC_INSPECTS"))
    }

    fun syncEstimateServices() {
        asyncDispatch(Action("SYNC_ESTIMATE_SERVICES"))
    }

    fun syncDatasheets() {
        asyncDispatch(Action("SYNC_DATASHEET"))
    }

    fun fetchDatasheetGroups(templateId: Int) {
        asyncDispatch(Action("FETCH_DATASHEET_GROUPS", templateId))
    }

    fun fetchDatasheetsByTemplate(templateId: Int) {
        asyncDispatch(Action("FETCH_DATASHEETS_BY_TEMPLATE", templateId))
    }

    fun fetchDatasheetGroupContent(datasheetGroupPayload: DatasheetGroupPayload) {
        asyncDispatch(Action("FETCH_DATASHEET_GROUP_CONTENT", datasheetGroupPayload))
    }

    fun fetchDatasheetColumnValues(payload: FetchDatasheetValuesPayload) {
        asyncDispatch(Action("FETCH_DATASHEET_COLUMN_VALUES", payload))
    }

    fun fetchContractServices(contractIds: List<Int>) {
        asyncDispatch(Action("FETCH_CONTRACT_SERVICES", contractIds))
    }

    fun fetchContractServicesColumns(payload: FetchContractColumnsPayload) {
        asyncDispatch(Action("FETCH_CONTRACT_COLUMNS", payload))
    }

    fun clearContractServicesColumns() {
        asyncDispatch(Action("CLEAR_CONTRACT_COLUMNS"))
    }

    fun fetchFilteredContractServices(payload: FetchFilteredContractsPayload) {
        asyncDispatch(Action("FETCH_CONTRACT_SERVICES_BY_COLUMNS", payload))
    }

    fun fetchContractServicesColumnValues(payload: FetchContractColumnValuesPayload) {
        asyncDispatch(Action("FETCH_CONTRACT_SERVICE_COLUMN_VALUES", payload))
    }

    fun fetchContractServicesNextSteps(payload: FetchContractColumnValuesPayload) {
        asyncDispatch(Action("FETCH_CONTRACT_SERVICE_NEXT_STEPS", payload))
    }

    fun fetchServicePackagesByContractServices(payload: FetchFilteredContractsPayload) {
        asyncDispatch(Action("FETCH_SERVICE_PACKAGES_BY_CONTRACT_SERVICES", payload))
    }

    fun addDatasheetGroups(payload: Map<String, DatasheetGroupPayload>) {
        asyncDispatch(Action("ADD_DATASHEET_GROUPS", payload))
    }

    fun addDatasheetGroupContent(payload: DatasheetGroupPayload) {
        asyncDispatch(Action("ADD_DATASHEET_GROUP_CONTENT", payload))
    }

    fun fetchDatasheetsCount(templateIds: List<Int>) {
        asyncDispatch(Action("FETCH_DATASHEET_BY_TEMPLATES_COUNT", templateIds))
    }

    fun updateDatasheetTemplatesCount(result: Map<Int, Int>) {
        asyncDispatch(Action("UPDATE_DATASHEET_BY_TEMPLATES_COUNT", result))
    }

    fun clearDatasheetTemplatesCount() {
        asyncDispatch(Action("CLEAR_DATASHEET_BY_TEMPLATES_COUNT"))
    }

    fun clearDatasheetFilterBuffer() {
        asyncDispatch(Action("CLEAR_DATASHEET_FILTER_BUFFER"))
    }

    fun clearDatasheets() {
        asyncDispatch(Action("CLEAR_DATASHEETS"))
    }

    fun scheduleSync() {
        asyncDispatch(Action("SCHEDULE_SYNC_JOB"))
    }

    /**
     * Uses the same REQUEST_POLLING action as firstPollingSync. Only the string payload tells the
     * two kinds of polling apart.
     */
    fun polling() {
        asyncDispatch(Action("REQUEST_POLLING", "POLLING_ALL"))
    }

    fun firstPollingSync() {
        asyncDispatch(Action("REQUEST_POLLING", "FIRST_POLLING_ALL"))
    }

    /**
     * Combines the polling type and the routes into one BatchPayload. The pollingType strings
     * match those sent by polling and firstPollingSync.
     */
    fun batch(pollingType: String, pollRoutes: PollRoutes) {
        asyncDispatch(Action("REQUEST_BATCH", BatchPayload(pollingType, pollRoutes)))
    }

    fun fetchSubprojects(user: User) {
        asyncDispatch(Action("REQUEST_SUBPROJECTS", user))
    }

    fun formulasCalculated(record: FlexibleEditable) {
        asyncDispatch(Action("FORMULAS_CALCULATED", record))
    }

    fun cancelProgress(progress: Progress) {
        asyncDispatch(Action("CANCEL_PROGRESS", progress))
    }

    fun cancelProgressService(progressService: ProgressService) {
        asyncDispatch(Action("CANCEL_PROGRESS_SERVICE", progressService))
    }

    fun doneProgressService(progressService: ProgressService) {
        asyncDispatch(Action("DONE_PROGRESS_SERVICE", progressService))
    }

    /**
     * Goes through createAction instead of dispatching directly, so the Progress is wrapped in a
     * CreatePayload together with the store's next available id. createProgressHistory sends the
     * history object with no id attached.
     */
    fun createDraftProgressHistory(progress: Progress) {
        createAction("CREATE_DRAFT_PROGRESS_HISTORY", progress)
    }

    fun createProgressHistory(progressHistory: ProgressHistory) {
        asyncDispatch(Action("CREATE_PROGRESS_HISTORY", progressHistory))
    }

    fun deleteProgressHistory(progressHistory: ProgressHistory) {
        asyncDispatch(Action("DELETE_PROGRESS_HISTORY", progressHistory))
    }

    fun deleteDraftProgressHistory(progress: Progress) {
        asyncDispatch(Action("DELETE_DRAFT_PROGRESS_HISTORY", progress))
    }

    fun deleteProgressServiceHistory(progressServiceHistory: ProgressServiceHistory) {
        asyncDispatch(Action("DELETE_PROGRESS_SERVICE_HISTORY", progressServiceHistory))
    }

    /**
     * Same id-attaching path as createDraftProgressHistory, for the ProgressService variant.
     */
    fun createDraftProgressServiceHistory(progressService: ProgressService) {
        createAction("CREATE_DRAFT_PROGRESS_SERVICE_HISTORY", progressService)
    }

    fun createProgressServiceHistory(progressServiceHistory: ProgressServiceHistory) {
        asyncDispatch(Action("CREATE_PROGRESS_SERVICE_HISTORY", progressServiceHistory))
    }

    fun deleteDraftProgressServiceHistory(progressService: ProgressService) {
        asyncDispatch(Action("DELETE_DRAFT_PROGRESS_SERVICE_HISTORY", progressService))
    }

    /**
     * The when has no else branch. A History that is neither ProgressHistory nor
     * ProgressServiceHistory dispatches nothing and raises no error. Adding a new History subtype
     * needs a new branch here and in deleteHistory and updateHistory.
     */
    fun createHistory(history: History) {
        when (history) {
            is ProgressHistory -> createProgressHistory(history)
            is ProgressServiceHistory -> createProgressServiceHistory(history)
        }
    }

    /**
     * Routes by runtime type. A Progress goes to the id-allocating draft path for progress
     * histories, a ProgressService to the service one. Any other BaseProgress subtype is silently
     * ignored.
     */
    fun createDraftHistory(flexible: BaseProgress) {
        when (flexible) {
            is Progress -> createDraftProgressHistory(flexible)
            is ProgressService -> createDraftProgressServiceHistory(flexible)
        }
    }

    /**
     * Mirror of createDraftHistory for removal. The draft is identified by its owning Progress or
     * ProgressService, not by a history object.
     */
    fun deleteDraftHistory(flexible: BaseProgress) {
        when (flexible) {
            is Progress -> deleteDraftProgressHistory(flexible)
            is ProgressService -> deleteDraftProgressServiceHistory(flexible)
        }
    }

    /**
     * Same silent no-op as createHistory for History subtypes it does not list.
     */
    fun deleteHistory(history: History) {
        when (history) {
            is ProgressHistory -> deleteProgressHistory(history)
            is ProgressServiceHistory -> deleteProgressServiceHistory(history)
        }
    }

    fun assignInspectedFields(payload: InspectedFieldsPayload) {
        asyncDispatch(Action("ASSIGN_INSPECTED_FIELDS", payload))
    }

    fun approveInspect(inspect: Inspect) {
        asyncDispatch(Action("APPROVE_INSPECT", inspect))
    }

    fun rejectInspect(inspect: Inspect) {
        asyncDispatch(Action("REJECT_INSPECT", inspect))
    }

    /**
     * Casts the record to Model for CommentPayload. A FlexibleEditable that is not also a Model
     * throws ClassCastException here, before anything is dispatched.
     */
    fun updateFlexibleComment(flexibleEditable: FlexibleEditable, column: EavColumn, comment: String) {
        asyncDispatch(Action("ADD_FLEXIBLE_COMMENT", CommentPayload(flexibleEditable as Model, column, comment)))
    }

    /**
     * Shares getColumnsPayload with updateFlexibleDropCalculatedColumn and updateLocationMetaData.
     * All three end as one UPDATE_FLEXIBLE_FIELD action.
     */
    fun updateFlexibleColumn(flexibleEditable: FlexibleEditable, column: EavColumn, content: Any?) {
        updateFlexibleColumns(getColumnsPayload(flexibleEditable, column, content))
    }

    /**
     * Lets a caller set several columns in one action. The map keys are used as column
     * descriptions without any check here.
     */
    fun updateFlexibleColumns(flexibleEditable: FlexibleEditable, columns: Map<String, Any?>) {
        updateFlexibleColumns(FlexibleColumnsPayload(flexibleEditable, columns))
    }

    /**
     * Single sink for every flexible column update in this class. Each public update route ends
     * here as UPDATE_FLEXIBLE_FIELD.
     */
    fun updateFlexibleColumns(payload: FlexibleColumnsPayload<out FlexibleEditable>) {
        asyncDispatch(Action("UPDATE_FLEXIBLE_FIELD", payload))
    }

    fun calculateDropFormula(payload: FlexibleDropFormulaPayload) {
        asyncDispatch(Action("CALCULATE_DROP_FORMULA", payload))
    }

    fun packageDropFormulaCalculated(dropFormulaBuffer: DropFormulaBuffer) {
        asyncDispatch(Action("PACKAGE_DROP_FORMULA_CALCULATED", dropFormulaBuffer))
    }

    fun clearDropFormulaBuffer() {
        asyncDispatch(Action("CLEAR_DROP_FORMULA_BUFFER"))
    }

    fun calculateDropFormulaBuffer(payload: DropFormulaBufferPayload) {
        asyncDispatch(Action("CALCULATE_DROP_FORMULA_BUFFER", payload))
    }

    fun calculateProgressDropFormula(payload: ProgressDropFormulaPayload) {
        asyncDispatch(Action("CALCULATE_PROGRESS_DROP_FORMULA", payload))
    }

    /**
     * This overload shares its name with the DropFormulaBufferPayload version above but sends a
     * different action, CALCULATE_PACKAGE_DROP_FORMULA. Which action is sent depends only on the
     * argument's static type.
     */
    fun calculateDropFormulaBuffer(payload: FlexibleDropFormulaPayload) {
        asyncDispatch(Action("CALCULATE_PACKAGE_DROP_FORMULA", payload))
    }

    fun saveBuffer(payload: BufferPayload) {
        asyncDispatch(Action("SAVE_BUFFER", payload))
    }

    fun clearBuffer() {
        asyncDispatch(Action("CLEAR_BUFFER"))
    }

    fun buildFormState(payload: FormStatePayload) {
        asyncDispatch(Action("BUILD_FORM_STATE", payload))
    }

    fun saveFormState(payload: Map<Int, EavSection>) {
        asyncDispatch(Action("SAVE_FORM_STATE", payload))
    }

    fun clearFormState() {
        asyncDispatch(Action("CLEAR_FORM_STATE"))
    }

    /**
     * The type parameter only narrows what callers may pass. The action payload is the record
     * itself.
     */
    fun <T : FlexibleEditable> recalculateFormulas(flexible: T) {
        asyncDispatch(Action("RECALCULATE_FORMULAS", flexible))
    }

    /**
     * Same path as updateFlexibleColumn. Drop formula columns whose content is a HashMap are
     * unwrapped in getColumnsPayload.
     */
    fun updateFlexibleDropCalculatedColumn(flexibleEditable: FlexibleEditable, column: EavColumn, content: Any?) {
        updateFlexibleColumns(getColumnsPayload(flexibleEditable, column, content))
    }

    /**
     * Also routes through getColumnsPayload. A location value for a plain column is stored under
     * that column's description.
     */
    fun updateLocationMetaData(flexible: FlexibleEditable, column: EavColumn, content: Any?) {
        updateFlexibleColumns(getColumnsPayload(flexible, column, content))
    }

    // Matrix and drop formula columns carry their target column and value inside the content map
    private fun getColumnsPayload(
        flexibleEditable: FlexibleEditable,
        column: EavColumn,
        content: Any?
    ): FlexibleColumnsPayload<FlexibleEditable> =
        if ((column.columnTypeDescription == "matrix" ||
            column.columnTypeDescription == "drop_formula") &&
            content is HashMap<*, *>) {
            // Unwrap path, taken only when the type is matrix or drop_formula and the content is a
            // HashMap. The map must hold an EavColumn under "column", otherwise the cast throws.
            // The value under "content" is keyed by that inner column's description, not the outer
            // one. Example: {"column": a column described "area", "content": 12} becomes {"area":
            // 12}.
            flexibleEditable.let { model ->
                (content as Map<*, *>).let {
                    (it["column"] as EavColumn).let { col ->
                        FlexibleColumnsPayload(
                            model,
                            mapOf((col.description ?: "") to it["content"])
                        )
                    }
                }
            }
        } else {
            // Fallback for every other case, including matrix or drop_formula content that is not
            // a HashMap. The whole content is stored under the outer column's description.
            FlexibleColumnsPayload(flexibleEditable,
                mapOf((column.description ?: "") to content))
        }

    fun updateEavColumnMetadata(eavColumn: EavColumn, content: String) {
        asyncDispatch(Action("UPDATE_EAV_COLUMN_METADATA", EavColumnMetadataPayload(eavColumn, content)))
    }

    fun checkNetwork() {
        asyncDispatch(Action("CHECK_NETWORK"))
    }

    fun networkOn() {
        asyncDispatch(Action("NETWORK_ON"))
    }

    fun networkOff() {
        asyncDispatch(Action("NETWORK_OFF"))
    }

    /**
     * The payload is a fixed tag naming what finished loading, so handlers can tell this
     * completion apart from other storage loads.
     */
    fun completeStorageLoad() {
        asyncDispatch(Action("STORAGE_LOAD_COMPLETED", "app_state"))
    }

    /**
     * startFetch and completeFetch are meant to be paired with the same action name, so the
     * handler can match the end of a fetch to its start.
     */
    fun startFetch(action: String) {
        asyncDispatch(Action("FETCH_STARTED", action))
    }

    fun completeFetch(action: String) {
        asyncDispatch(Action("FETCH_COMPLETED", action))
    }

    /**
     * Same pairing rule as the fetch pair, for async work tracked under ASYNC_STARTED and
     * ASYNC_COMPLETED.
     */
    fun startAsync(action: String) {
        asyncDispatch(Action("ASYNC_STARTED", action))
    }

    fun completeAsync(action: String) {
        asyncDispatch(Action("ASYNC_COMPLETED", action))
    }

    /**
     * Sends the two counts as one Pair, with skip first and total second. Handlers read them by
     * position.
     */
    fun asyncProgress(skip: Int, total: Int) {
        asyncDispatch(Action("ASYNC_PROGRESS", Pair(skip, total)))
    }

    fun clearNotifications() {
        asyncDispatch(Action("CLEAR_NOTIFICATIONS"))
    }

    /**
     * The id may be null and is forwarded unchanged. Any null handling happens in whatever handles
     * the action.
     */
    fun fetchLookupFieldsValue(eavColumnId: Int?) {
        asyncDispatch(Action("REQUEST_LOOKUP_FIELDS_VALUE", eavColumnId))
    }

    fun fetchNeededProjects(user: User) {
        asyncDispatch(Action("REQUEST_PROJECTS", user))
    }

    /**
     * PICK_PHOTO is dispatched before the camera intent opens. The store is told a pick is in
     * progress before control passes to the camera, and the photo result arrives later through the
     * activity.
     */
    fun pickPhoto(activity: Activity) {
        asyncDispatch(Action("PICK_PHOTO"))
        CameraIntent.openImageIntent(activity)
    }

    /**
     * Two guards: an empty history returns early, and a null from pop also returns without
     * dispatching. Only a non-null popped entry becomes the UNDO_APP_STATE payload.
     */
    fun undo() {
        if (Settings.getHistory().isEmpty()) return
        asyncDispatch(Action("UNDO_APP_STATE", Settings.pop() ?: return))
    }

    fun savePictureComment(picture: Picture, comment: String) {
        asyncDispatch(Action("SAVE_PICTURE_COMMENT", PictureCommentPayload(picture, comment)))
    }

    /**
     * Casts the record to Model, so non-Model records throw before dispatch. SignaturePayload
     * takes nameFunction before column, which is the reverse of this method's parameter order.
     */
    fun saveSignature(flexible: FlexibleEditable, column: EavColumn, nameFunction: String,
                      signatureBytes: ByteArray?)
    {
        asyncDispatch(Action("SET_SIGNATURE", SignaturePayload(flexible as Model, nameFunction, column, signatureBytes)))
    }

    /**
     * The only place this class calls the store's dispatch. Every public method's action passes
     * through here with the current async flag.
     */
    private fun asyncDispatch(action: Action<Any>) {
        DpmsApplication.redukt.dispatch(action, async)
    }

    /**
     * updateLocation and requestLocation build the same LocationPayload. Only the action type
     * tells handlers whether to store a location or fetch one.
     */
    fun updateLocation(flexible: FlexibleEditable, column: EavColumn) {
        asyncDispatch(Action("UPDATE_LOCATION", LocationPayload(flexible, column)))
    }

    fun requestLocation(flexible: FlexibleEditable, column: EavColumn) {
        asyncDispatch(Action("REQUEST_LOCATION", LocationPayload(flexible, column)))
    }

    fun locationFailed(httpNotification: HttpNotification) {
        asyncDispatch(Action("LOCATION_FAILED", httpNotification))
    }

    fun sendLogEvent(tag: String, message: String, throwable: Throwable?) {
        asyncDispatch(Action("SEND_LOG_EVENT", EventPayload(tag, message, throwable)))
    }

    fun removeLocalPicture(flexible: FlexibleEditable, eavColumn: EavColumn, picture: Picture) {
        asyncDispatch(Action("REMOVE_LOCAL_PICTURE", RemovePicturePayload(flexible, eavColumn, picture)))
    }

    fun updateProgressHistory(progressHistory: ProgressHistory) {
        asyncDispatch(Action("UPDATE_PROGRESS_HISTORY", progressHistory))
    }

    fun updateProgressServiceHistory(progressServiceHistory: ProgressServiceHistory) {
        asyncDispatch(Action("UPDATE_PROGRESS_SERVICE_HISTORY", progressServiceHistory))
    }

    /**
     * Same type dispatch as createHistory. Other History subtypes are ignored.
     */
    fun updateHistory(history: History) {
        when (history) {
            is ProgressHistory ->  updateProgressHistory(history)
            is ProgressServiceHistory -> updateProgressServiceHistory(history)
        }
    }

    fun loadSettings() {
        asyncDispatch(Action("LOAD_SETTINGS"))
    }

    /**
     * A null uuid is forwarded as the payload, not filtered out here.
     */
    fun getPictureByUuid(uuid: String?) {
        asyncDispatch(Action("GET_PICTURE_BY_UUID", uuid))
    }

    /**
     * The scoping and inspection title requests send no payload. Their results come back through
     * the matching result methods, keyed by Int.
     */
    fun requestTitlesForScoping() {
        asyncDispatch(Action("REQUEST_TITLES_SCOPING"))
    }

    fun requestTitlesForInspection() {
        asyncDispatch(Action("REQUEST_TITLES_INSPECTION"))
    }

    fun requestTitlesResultForScoping(map: Map<Int, RequestTitle>) {
        asyncDispatch(Action("REQUEST_TITLES_RESULT_SCOPING", map))
    }

    fun requestTitlesResultForInspection(map: Map<Int, RequestTitle>) {
        asyncDispatch(Action("REQUEST_TITLES_RESULT_INSPECTION", map))
    }

    fun scopeTitles(payload: TitlePayload) {
        asyncDispatch(Action("SCOPE_TITLES", payload))
    }

    fun scopeTitlesResult(map: Map<Int, ModelTitle>) {
        asyncDispatch(Action("SCOPE_TITLES_RESULT", map))
    }

    fun progressTitles(payload: TitlePayload) {
        asyncDispatch(Action("PROGRESS_TITLES", payload))
    }

    fun progressTitlesResult(map: Map<Int, ModelTitle>) {
        asyncDispatch(Action("PROGRESS_TITLES_RESULT", map))
    }

    fun requestDeviceCurrentLocation() {
        asyncDispatch(Action("REQUEST_DEVICE_CURRENT_LOCATION"))
    }

    /**
     * Passes the Android Location object as received, without converting it.
     */
    fun updateDeviceCurrentLocation(location: Location) {
        asyncDispatch(Action("UPDATE_DEVICE_CURRENT_LOCATION", location))
    }

    fun requestSyncStatusUpdate() {
        asyncDispatch(Action("REQUEST_SYNC_STATUS_UPDATE"))
    }

    fun saveSyncStatus(payload: SyncStatusPayload) {
        asyncDispatch(Action("SAVE_SYNC_STATUS", payload))
    }

    fun fetch(flexibleId: Int) {
        asyncDispatch(Action("FETCH_RECORD", flexibleId))
    }

    /**
     * Overloaded by argument type. A single record sends CREATE_RECORD, a list sends
     * CREATE_MULTIPLE_RECORDS. Neither uses createAction, so no next id is attached here.
     */
    fun create(payload: FlexibleEditable) {
        asyncDispatch(Action("CREATE_RECORD", payload))
    }

    fun create(payload: List<FlexibleEditable>) {
        asyncDispatch(Action("CREATE_MULTIPLE_RECORDS", payload))
    }

    fun confirm(payload: FlexibleEditable) {
        asyncDispatch(Action("CONFIRM_SAVE", payload))
    }

    fun update(payload: FlexibleEditable) {
        asyncDispatch(Action("UPDATE_RECORD", payload))
    }

    fun putRecord(payload: FlexibleEditable) {
        asyncDispatch(Action("PUT_RECORD", payload))
    }

    fun discard(payload: FlexibleEditable) {
        asyncDispatch(Action("DISCARD_RECORD", payload))
    }

    fun delete(payload: FlexibleEditable) {
        asyncDispatch(Action("DELETE_RECORD", payload))
    }

    /**
     * The copy is made here from the current store state before dispatch. The action carries the
     * new duplicate, not the original record.
     */
    fun duplicate(payload: FlexibleEditable) {
        asyncDispatch(Action("DUPLICATE_RECORD", payload.duplicate(DpmsApplication.redukt.state)))
    }

    fun calculateFormula(payload: FlexibleEditable) {
        asyncDispatch(Action("CALCULATE_FORMULA", payload))
    }

    fun getMatrixAxes(payload: MatrixAxisPayload) {
        asyncDispatch(Action("GET_MATRIX_AXES", payload))
    }

    fun getMatrixCell(payload: MatrixCellsPayload) {
        asyncDispatch(Action("GET_MATRIX_CELL", payload))
    }

    /**
     * The payload is a plain name string. This class does not check it against any known record
     * type.
     */
    fun clearDrafts(flexibleName: String) {
        asyncDispatch(Action("CLEAR_DRAFTS", flexibleName))
    }

    /**
     * Reads nextAvailableId from the live state at call time and pairs it with the content in a
     * CreatePayload. Any change to that counter must come from whatever handles the action.
     */
    private fun <T> createAction(name: String, content: T) {
        asyncDispatch(Action<Any>(name, CreatePayload(state.nextAvailableId, content)))
    }

    /**
     * The Kotlin property is backed by a lazy delegate that defers to Holder. The JvmName
     * annotation gives Java callers an instance() getter alongside getInstance().
     */
    companion object {
        @get:JvmName("instance")
        val instance: ActionCreator by lazy { Holder.INSTANCE }

        /**
         * The same instance, for callers that use the Java-style accessor.
         */
        fun getInstance(): ActionCreator = instance
    }

    /**
     * Nested private object holding the single instance. It is created on first access to Holder,
     * which happens through the lazy in the companion.
     */
    private object Holder {
        val INSTANCE: ActionCreator = ActionCreator()
    }
}
