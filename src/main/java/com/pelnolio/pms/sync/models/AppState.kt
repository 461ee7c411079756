/*
 * Record maps and flags change only by copy, so callers keep the AppState that set, setContent or
 * a mutate method returns. Record collections are reached by their sync name: getMap reads and
 * setContent replaces the map that a SyncConstants name stands for, and set, setFlexible and the
 * picture and signature mutators are built on that pair. The other members are read-only queries
 * that filter, sort or look up those maps. The derived getters are marked JsonIgnore, so Jackson
 * leaves them out when the state is serialized.
 */
package com.pelnolio.pms.sync.models

import android.location.Location
import com.fasterxml.jackson.annotation.JsonIgnore
import com.pelnolio.pms.commons.error.HttpNotification
import com.pelnolio.pms.sync.api.pms.model.SyncConstants
import com.pelnolio.pms.sync.models.base.FlexibleEditable
import com.pelnolio.pms.sync.models.base.Model
import com.pelnolio.pms.sync.models.batch.Filter
import com.pelnolio.pms.sync.models.batch.Search
import com.pelnolio.pms.sync.models.payloads.DatasheetGroupPayload
import com.pelnolio.pms.sync.models.payloads.ScheduleAllResponsiblesFilter
import com.pelnolio.pms.sync.models.payloads.ScheduleFilter
import com.pelnolio.pms.sync.models.payloads.SchedulePayload
import com.pelnolio.pms.sync.storage.objectbox.converters.AppVersionConverter
import com.pelnolio.pms.sync.storage.objectbox.converters.SyncDatesConverter
import io.objectbox.annotation.Convert
import io.objectbox.annotation.Entity
import io.objectbox.annotation.Id
import io.objectbox.annotation.Transient
import java.util.Date

/**
 * The whole state of the app. Row 1 of the AppState box keeps the eight persisted properties;
 * everything else lives in memory: the record maps are filled from ObjectBox and the server
 * through the reducers, the rest is set by the reducers or derived.
 */
@Entity
data class AppState(
        @Id(assignable = true) var id: Long = 1,
        val lastUpdateNotice: Date? = null,
        @Convert(converter = SyncDatesConverter::class, dbType = String::class)
        val lastSyncDates: Map<String, Date> = mapOf(),
        val lastCompleteSyncDate: Date? = null,
        // Local ids count down from -2: ObjectBox reserves the id -1 and refuses a row with it.
        val nextAvailableId: Int = -2,
        val signedIn: Boolean = false,
        val stateStarted: Boolean = false,
        @Convert(converter = AppVersionConverter::class, dbType = String::class)
        val appVersion: AppVersion? = null,

        @Transient val user: User? = null,
        @Transient val areas: Map<Int, Area> = mapOf(),
        @Transient val assets: Map<Int, Asset> = mapOf(),
        @Transient val subareas: Map<Int, Subarea> = mapOf(),
        @Transient val columnTypes: Map<Int, ColumnType> = mapOf(),
        @Transient val contractServices: Map<Int, ContractService> = mapOf(),
        @Transient val datasheets: Map<Int, Datasheet> = mapOf(),
        @Transient val datasheetCategories: Map<Int, DatasheetCategory> = mapOf(),
        @Transient val eavDatasheetFilters: Map<Int, EavDatasheetFilter> = mapOf(),
        @Transient val multipleEavDatasheetFilters: Map<Int, MultipleEavDatasheetFilter> = mapOf(),
        @Transient val disciplines: Map<Int, Discipline> = mapOf(),
        @Transient val eavDatasheetAggregations: Map<Int, EavDatasheetAggregation> = mapOf(),
        @Transient val eavAggregationFunctions: Map<Int, EavAggregationFunction> = mapOf(),
        @Transient val eavColumns: Map<Int, EavColumn> = mapOf(),
        @Transient val eavSections: Map<Int, EavSection> = mapOf(),
        @Transient val eavTemplates: Map<Int, EavTemplate> = mapOf(),
        @Transient val employees: Map<Int, Employee> = mapOf(),
        @Transient val estimateServices: Map<Int, EstimateService> = mapOf(),
        @Transient val estimateStatuses: Map<Int, EstimateStatus> = mapOf(),
        @Transient val estimates: Map<Int, Estimate> = mapOf(),
        @Transient val formulas: Map<Int, Formula> = mapOf(),
        @Transient val formulaServices: Map<Int, FormulaService> = mapOf(),
        @Transient val inspects: Map<Int, Inspect> = mapOf(),
        @Transient val inspectStatuses: Map<Int, InspectStatus> = mapOf(),
        @Transient val matrices: Map<Int, Matrix> = mapOf(),
        @Transient val matrixAxes: Map<Int, MatrixAxis> = mapOf(),
        @Transient val matrixCells: Map<Int, MatrixCell> = mapOf(),
        @Transient val projects: Map<Int, Project> = mapOf(),
        @Transient val scopes: Map<Int, Scope> = mapOf(),
        @Transient val units: Map<Int, com.pelnolio.pms.sync.models.Unit> = mapOf(),
        @Transient val variableTypes: Map<Int, VariableType> = mapOf(),
        @Transient val visibleFields: Map<Int, VisibleField> = mapOf(),
        @Transient val workPositions: Map<Int, WorkPosition> = mapOf(),
        @Transient val requests: Map<Int, Request> = mapOf(),
        @Transient val requestStatuses: Map<Int, RequestStatus> = mapOf(),
        @Transient val servicePackages: Map<Int, ServicePackage> = mapOf(),
        @Transient val servicePackagesContractServices: Map<Int, ServicePackageContractService> = mapOf(),
        @Transient val timeRecordHistorySetups: Map<Int, TimeRecordHistorySetup> = mapOf(),
        @Transient val progresses: Map<Int, Progress> = mapOf(),
        @Transient val progressServices: Map<Int, ProgressService> = mapOf(),
        @Transient val progressHistories: Map<Int, ProgressHistory> = mapOf(),
        @Transient val progressServiceHistories: Map<Int, ProgressServiceHistory> = mapOf(),
        @Transient val progressStatuses: Map<Int, ProgressStatus> = mapOf(),
        @Transient val progressServiceStatuses: Map<Int, ProgressServiceStatus> = mapOf(),
        @Transient val subprojects: Map<Int, Subproject> = mapOf(),
        @Transient val lookupFieldsValue: Map<Int, LookupFieldsValue> = mapOf(),

        @Transient val hasNetwork: Boolean = false,
        @Transient val authenticating: Boolean = false,
        @Transient val notifications: List<HttpNotification> = listOf(),
        @Transient val asyncActions: Set<String> = setOf(),
        @Transient val syncPercentage: Int = 0,
        @Transient val fetchActions: Set<String> = setOf(),
        @Transient val search: Search? = null,
        @Transient val searchResult: Map<Int, Any>? = null,
        @Transient val filter: Filter? = null,
        @Transient val scheduleFilter: ScheduleFilter? = null,
        @Transient val scheduleAllResponsiblesFilter: ScheduleAllResponsiblesFilter? = null,
        @Transient val scheduleResult: SchedulePayload? = null,
        @Transient val buffer: Map<Int, Any?> = mapOf(),
        @Transient val sectionsState: Map<Int, EavSection> = mapOf(),
        @Transient val datasheetGroupsResult: Map<String, DatasheetGroupPayload> = mapOf(),
        @Transient val datasheetCountByTemplate: Map<Int, Int> = mapOf(),
        @Transient val datasheetFilterStepBuffer: List<String> = listOf(),
        @Transient val contractServicesColumns: List<EavColumn> = listOf(),
        @Transient val servicePackagesFiltered: Map<Int, ServicePackage> = mapOf(),
        @Transient val scopeTitleMap: Map<Int, ModelTitle> = mapOf(),
        @Transient val progressTitleMap: Map<Int, ModelTitle> = mapOf(),
        @Transient val requestTitleMapForScoping: Map<Int, RequestTitle> = mapOf(),
        @Transient val requestTitleMapForInspection: Map<Int, RequestTitle> = mapOf(),
        @Transient val deviceCurrentLocation: Location? = null,
        @Transient val syncErrors: Map<String, Set<Int>> = mapOf(),
        @Transient val dirties: Map<String, Set<Int>> = mapOf(),
        @Transient val discarded: Map<String, Set<Int>> = mapOf(),
        @Transient val filteredProgressServices: List<ProgressService> = listOf(),
        @Transient val minAppVersion: Version? = null
) {

    // The signed-in user's subproject, found by the user's subprojectId, or null when no entry
    // matches. project below follows from that subproject's projectId the same way.
    @get:JsonIgnore
    val subproject: Subproject?
        get() = subprojects[user?.subprojectId]

    @get:JsonIgnore
    val project: Project?
        get() = projects[subproject?.projectId]

    // Sorted anew on every read by a comparator built on projectId, so a caller that reads it
    // often should keep the list.
    @get:JsonIgnore
    val allSubprojects: List<Subproject>
        get() = subprojects.values.sortedWith(AppStateGetAllSubprojectsThenByComparator(compareBy { it.projectId }))

    // True while any name is in asyncActions. actionIsInSync asks about one name, and isFetching
    // does the same for fetchActions.
    @get:JsonIgnore
    val isSync: Boolean
        get() = asyncActions.isNotEmpty()

    fun actionIsInSync(name: String): Boolean = asyncActions.contains(name)

    @get:JsonIgnore
    val isFetching: Boolean
        get() = fetchActions.isNotEmpty()

    // The Request values of the last schedule result, or an empty list when there is no result or
    // it has no contents. getScheduleRequestProgresses returns this same list.
    @get:JsonIgnore
    val scheduleRequestScopes: List<Request>
        get() = scheduleResult?.contents?.values?.filterIsInstance<Request>() ?: listOf()

    // Only a result whose clazzName is INSPECTS yields entries. Its Inspect values stay under
    // their own ids and anything else in contents is dropped, so any other result gives an empty
    // map.
    @get:JsonIgnore
    val scheduleInspectsMap: Map<Int, Inspect>
        get() = scheduleResult?.takeIf { it.clazzName == SyncConstants.INSPECTS }?.contents
                ?.mapNotNull { (id, it) -> (it as? Inspect)?.let { inspect -> id to inspect } }?.toMap() ?: mapOf()

    fun getScheduleRequestProgresses(): List<Request> = scheduleRequestScopes

    // Gives empty text when there is no current subproject or its schedule value is null;
    // progressScheduleType works the same way.
    fun scopeScheduleType(): String = subproject?.scopeSchedule ?: ""

    fun progressScheduleType(): String = subproject?.progressSchedule ?: ""

    // Each of the three responsible lists filters employees by one flag and keeps the map's
    // iteration order.
    fun scopeScheduleResponsibles(): List<Employee> = employees.values.filter { it.scopeResponsible }

    fun progressScheduleResponsibles(): List<Employee> = employees.values.filter { it.progressResponsible }

    fun responsiblesForInspection(): List<Employee> = employees.values.filter { it.inspectionResponsible }

    // Templates of type DATASHEET in the sorted order of findEavTemplates; getDatasheetTemplateIds
    // keeps this order.
    @get:JsonIgnore
    val datasheetTemplates: List<EavTemplate>
        get() = findEavTemplates(EavTemplate.DATASHEET)

    // A section missing from sectionsState counts as visible.
    fun isSectionVisible(sectionId: Int): Boolean = sectionsState[sectionId]?.visible ?: true

    // Takes the first section, in map order, whose columns hold the id; a column found in no
    // section counts as visible. Example: if sections 1 and 2 exist and only section 2 holds
    // column 9, with visible false, the answer is false.
    fun isColumnVisible(columnId: Int): Boolean =
            sectionsState.values.firstNotNullOfOrNull { it.columns[columnId] }?.visible ?: true

    // Sections of the template with their columns, keyed by section id, with the same key and
    // value types as sectionsState.
    fun buildFormState(templateId: Int): Map<Int, EavSection> =
            sectionsWithColumns(templateId).associateBy { it.id }

    // Filters the servicePackagesFiltered map, not servicePackages, so it can only return packages
    // already placed in that map.
    fun servicePackagesFiltered(disciplineId: Int): List<ServicePackage> =
            servicePackagesFiltered.values.filter { it.disciplineId == disciplineId }

    // Unlike the method above, this filters the full contractServices map.
    fun contractServicesFiltered(disciplineId: Int): List<ContractService> =
            contractServices.values.filter { it.disciplineId == disciplineId }

    // Tells whether the model's id is listed under one sync status.
    fun hasSyncStatus(model: Model, requestType: String = "", synced: String): Boolean {
        // synced picks the map (SYNC_ERROR, DIRTY or DISCARD); any other value answers false.
        val statuses = when (synced) {
            SyncConstants.SYNC_ERROR -> syncErrors
            SyncConstants.DIRTY -> dirties
            SyncConstants.DISCARD -> discarded
            else -> return false
        }
        // An empty requestType falls back to the model's flexibleName, and a model that is not
        // FlexibleEditable then answers false. Example: with DIRTY and dirties[name] = {4, 7}, a
        // model with id 7 gives true and one with id 5 gives false.
        val key = requestType.ifEmpty { (model as? FlexibleEditable)?.flexibleName() ?: return false }
        return statuses[key]?.contains(model.id) ?: false
    }

    // Maps a sync name to its record map, or null for an unknown name. The cast is unchecked, so T
    // is only checked where a caller uses an element as T. Keep the names here and in setContent
    // the same: set reads through this method and writes through setContent, so a name found only
    // here makes set drop the change.
    @Suppress("UNCHECKED_CAST")
    fun <T> getMap(name: String): Map<Int, T>? = when (name) {
        SyncConstants.AREAS -> areas
        SyncConstants.ASSETS -> assets
        SyncConstants.SUBAREAS -> subareas
        SyncConstants.COLUMN_TYPES -> columnTypes
        SyncConstants.CONTRACT_SERVICES -> contractServices
        SyncConstants.DATASHEETS -> datasheets
        SyncConstants.DATASHEET_CATEGORIES -> datasheetCategories
        SyncConstants.EAV_DATASHEET_FILTERS -> eavDatasheetFilters
        SyncConstants.MULTIPLE_EAV_DATASHEET_FILTERS -> multipleEavDatasheetFilters
        SyncConstants.DISCIPLINES -> disciplines
        SyncConstants.EAV_DATASHEET_AGGREGATIONS -> eavDatasheetAggregations
        SyncConstants.EAV_AGGREGATION_FUNCTIONS -> eavAggregationFunctions
        SyncConstants.EAV_COLUMNS -> eavColumns
        SyncConstants.EAV_SECTIONS -> eavSections
        SyncConstants.EAV_TEMPLATES -> eavTemplates
        SyncConstants.EMPLOYEES -> employees
        SyncConstants.ESTIMATE_SERVICES -> estimateServices
        SyncConstants.ESTIMATE_STATUSES -> estimateStatuses
        SyncConstants.ESTIMATES -> estimates
        SyncConstants.FORMULAS -> formulas
        SyncConstants.FORMULAS_SERVICES -> formulaServices
        SyncConstants.INSPECTS -> inspects
        SyncConstants.INSPECT_STATUSES -> inspectStatuses
        SyncConstants.MATRICES -> matrices
        SyncConstants.MATRIX_AXES -> matrixAxes
        SyncConstants.MATRIX_CELLS -> matrixCells
        SyncConstants.PROJECTS -> projects
        SyncConstants.SCOPES -> scopes
        SyncConstants.UNITS -> units
        SyncConstants.VARIABLE_TYPES -> variableTypes
        SyncConstants.VISIBLE_FIELDS -> visibleFields
        SyncConstants.WORK_POSITIONS -> workPositions
        SyncConstants.REQUESTS -> requests
        SyncConstants.REQUEST_STATUSES -> requestStatuses
        SyncConstants.SERVICE_PACKAGES -> servicePackages
        SyncConstants.SERVICE_PACKAGES_CONTRACT_SERVICES -> servicePackagesContractServices
        SyncConstants.TIME_RECORD_HISTORY_SETUPS -> timeRecordHistorySetups
        SyncConstants.PROGRESSES -> progresses
        SyncConstants.PROGRESS_SERVICES -> progressServices
        SyncConstants.PROGRESS_HISTORIES -> progressHistories
        SyncConstants.PROGRESS_SERVICE_HISTORIES -> progressServiceHistories
        SyncConstants.PROGRESS_STATUSES -> progressStatuses
        SyncConstants.PROGRESS_SERVICE_STATUSES -> progressServiceStatuses
        SyncConstants.SUBPROJECTS -> subprojects
        SyncConstants.LOOKUP_FIELDS -> lookupFieldsValue
        else -> null
    } as Map<Int, T>?

    fun <T> getMap(name: String, clazz: Class<T>): Map<Int, T>? = getMap(name)

    // Returns a copy with only the named map replaced; an unknown name returns this same instance.
    // The element type of content is not checked, so a map of the wrong records is stored as it
    // is.
    @Suppress("UNCHECKED_CAST")
    fun setContent(name: String, content: Map<Int, *>): AppState = when (name) {
        SyncConstants.AREAS -> copy(areas = content as Map<Int, Area>)
        SyncConstants.ASSETS -> copy(assets = content as Map<Int, Asset>)
        SyncConstants.SUBAREAS -> copy(subareas = content as Map<Int, Subarea>)
        SyncConstants.COLUMN_TYPES -> copy(columnTypes = content as Map<Int, ColumnType>)
        SyncConstants.CONTRACT_SERVICES -> copy(contractServices = content as Map<Int, ContractService>)
        SyncConstants.DATASHEETS -> copy(datasheets = content as Map<Int, Datasheet>)
        SyncConstants.DATASHEET_CATEGORIES -> copy(datasheetCategories = content as Map<Int, DatasheetCategory>)
        SyncConstants.EAV_DATASHEET_FILTERS -> copy(eavDatasheetFilters = content as Map<Int, EavDatasheetFilter>)
        SyncConstants.MULTIPLE_EAV_DATASHEET_FILTERS -> copy(multipleEavDatasheetFilters = content as Map<Int, MultipleEavDatasheetFilter>)
        SyncConstants.DISCIPLINES -> copy(disciplines = content as Map<Int, Discipline>)
        SyncConstants.EAV_DATASHEET_AGGREGATIONS -> copy(eavDatasheetAggregations = content as Map<Int, EavDatasheetAggregation>)
        SyncConstants.EAV_AGGREGATION_FUNCTIONS -> copy(eavAggregationFunctions = content as Map<Int, EavAggregationFunction>)
        SyncConstants.EAV_COLUMNS -> copy(eavColumns = content as Map<Int, EavColumn>)
        SyncConstants.EAV_SECTIONS -> copy(eavSections = content as Map<Int, EavSection>)
        SyncConstants.EAV_TEMPLATES -> copy(eavTemplates = content as Map<Int, EavTemplate>)
        SyncConstants.EMPLOYEES -> copy(employees = content as Map<Int, Employee>)
        SyncConstants.ESTIMATE_SERVICES -> copy(estimateServices = content as Map<Int, EstimateService>)
        SyncConstants.ESTIMATE_STATUSES -> copy(estimateStatuses = content as Map<Int, EstimateStatus>)
        SyncConstants.ESTIMATES -> copy(estimates = content as Map<Int, Estimate>)
        SyncConstants.FORMULAS -> copy(formulas = content as Map<Int, Formula>)
        SyncConstants.FORMULAS_SERVICES -> copy(formulaServices = content as Map<Int, FormulaService>)
        SyncConstants.INSPECTS -> copy(inspects = content as Map<Int, Inspect>)
        SyncConstants.INSPECT_STATUSES -> copy(inspectStatuses = content as Map<Int, InspectStatus>)
        SyncConstants.MATRICES -> copy(matrices = content as Map<Int, Matrix>)
        SyncConstants.MATRIX_AXES -> copy(matrixAxes = content as Map<Int, MatrixAxis>)
        SyncConstants.MATRIX_CELLS -> copy(matrixCells = content as Map<Int, MatrixCell>)
        SyncConstants.PROJECTS -> copy(projects = content as Map<Int, Project>)
        SyncConstants.SCOPES -> copy(scopes = content as Map<Int, Scope>)
        SyncConstants.UNITS -> copy(units = content as Map<Int, com.pelnolio.pms.sync.models.Unit>)
        SyncConstants.VARIABLE_TYPES -> copy(variableTypes = content as Map<Int, VariableType>)
        SyncConstants.VISIBLE_FIELDS -> copy(visibleFields = content as Map<Int, VisibleField>)
        SyncConstants.WORK_POSITIONS -> copy(workPositions = content as Map<Int, WorkPosition>)
        SyncConstants.REQUESTS -> copy(requests = content as Map<Int, Request>)
        SyncConstants.REQUEST_STATUSES -> copy(requestStatuses = content as Map<Int, RequestStatus>)
        SyncConstants.SERVICE_PACKAGES -> copy(servicePackages = content as Map<Int, ServicePackage>)
        SyncConstants.SERVICE_PACKAGES_CONTRACT_SERVICES -> copy(servicePackagesContractServices = content as Map<Int, ServicePackageContractService>)
        SyncConstants.TIME_RECORD_HISTORY_SETUPS -> copy(timeRecordHistorySetups = content as Map<Int, TimeRecordHistorySetup>)
        SyncConstants.PROGRESSES -> copy(progresses = content as Map<Int, Progress>)
        SyncConstants.PROGRESS_SERVICES -> copy(progressServices = content as Map<Int, ProgressService>)
        SyncConstants.PROGRESS_HISTORIES -> copy(progressHistories = content as Map<Int, ProgressHistory>)
        SyncConstants.PROGRESS_SERVICE_HISTORIES -> copy(progressServiceHistories = content as Map<Int, ProgressServiceHistory>)
        SyncConstants.PROGRESS_STATUSES -> copy(progressStatuses = content as Map<Int, ProgressStatus>)
        SyncConstants.PROGRESS_SERVICE_STATUSES -> copy(progressServiceStatuses = content as Map<Int, ProgressServiceStatus>)
        SyncConstants.SUBPROJECTS -> copy(subprojects = content as Map<Int, Subproject>)
        SyncConstants.LOOKUP_FIELDS -> copy(lookupFieldsValue = content as Map<Int, LookupFieldsValue>)
        else -> this
    }

    // Adds the model under its id, or replaces the entry with that id, and keeps the other
    // records; an unknown name leaves the state as it is. Example: {3: a} and a model with id -2
    // give {3: a, -2: model}.
    fun set(model: Model, name: String): AppState =
            getMap<Model>(name)?.let { setContent(name, it + (model.id to model)) } ?: this

    // The map is chosen by the record's own flexibleName.
    fun setFlexible(flexible: FlexibleEditable): AppState = set(flexible, flexible.flexibleName())

    fun getFlexibleMap(flexible: FlexibleEditable): Map<Int, FlexibleEditable>? = getMap(flexible.flexibleName())

    // Returns the copy held in the state for the same id and name, not the argument itself; a null
    // input gives null.
    fun getFlexible(flexible: FlexibleEditable?): FlexibleEditable? =
            flexible?.let { getFlexible(it.id, it.flexibleName()) }

    fun getFlexible(id: Int, name: String): FlexibleEditable? = getMap<FlexibleEditable>(name)?.get(id)

    // Same lookup as getFlexible(id, name).
    fun getFlexibleByName(id: Int, name: String): FlexibleEditable? = getFlexible(id, name)

    // A record without a uuid gives null. Otherwise the named map is scanned in order and the
    // first record with that uuid is returned.
    fun getRecordByUuid(flexible: FlexibleEditable): FlexibleEditable? =
            flexible.uuid?.let { getRecordByUuid(it, flexible.flexibleName()) }

    fun getRecordByUuid(uuid: String, name: String): FlexibleEditable? =
            getMap<FlexibleEditable>(name)?.values?.firstOrNull { it.uuid == uuid }

    // The whole map of the record's kind, including the record itself.
    fun getSiblingFlexibleEditables(flexible: FlexibleEditable): Map<Int, FlexibleEditable>? = getFlexibleMap(flexible)

    // The transform gets the stored record when one exists, so it works on the latest state rather
    // than on a possibly stale argument. Otherwise it gets the argument, and its result is added
    // as a new entry. The result is stored under its own name and id.
    fun mutateFlexible(flexible: FlexibleEditable, transform: (FlexibleEditable) -> FlexibleEditable): AppState =
            setFlexible(transform(getFlexible(flexible) ?: flexible))

    // The record that owns a picture: imageableId is its id and
    // SyncConstants.switch(imageableType) gives the map name. Null when imageableId is null or no
    // record matches.
    private fun pictureOwner(picture: Picture): FlexibleEditable? =
            picture.imageableId?.let { getFlexible(it, SyncConstants.switch(picture.imageableType)) }

    // Without an owner the state comes back unchanged. The transform runs only on pictures whose
    // uuid equals the given one. The new list is handed to AppStateMutatePictureFunction, which
    // mutateFlexible applies to the stored owner.
    fun mutatePicture(picture: Picture, transform: (Picture) -> Picture): AppState {
        val owner = pictureOwner(picture) ?: return this
        val pictures = owner.pictures.map { if (it.uuid == picture.uuid) transform(it) else it }
        return mutateFlexible(owner, AppStateMutatePictureFunction(pictures))
    }

    // Same steps as mutatePicture, applied to the owner's signatures.
    fun mutateSignature(picture: Picture, transform: (Picture) -> Picture): AppState {
        val owner = pictureOwner(picture) ?: return this
        val signatures = owner.signatures.map { if (it.uuid == picture.uuid) transform(it) else it }
        return mutateFlexible(owner, AppStateMutateSignatureFunction(signatures))
    }

    // Reads the stored picture, so a caller holding an old copy gets the current one; getSignature
    // does the same for signatures.
    fun getPicture(picture: Picture): Picture? = pictureOwner(picture)?.pictures?.firstOrNull { it.uuid == picture.uuid }

    fun getSignature(picture: Picture): Picture? = pictureOwner(picture)?.signatures?.firstOrNull { it.uuid == picture.uuid }

    // The columns of one template, in map order; sectionsWithColumns and forbidColumnsToBeCopied
    // build on it.
    fun templateColumns(templateId: Int): List<EavColumn> = eavColumns.values.filter { it.eavTemplateId == templateId }

    // Builds copies, so the sections and columns held in the state are not changed.
    fun sectionsWithColumns(templateId: Int): List<EavSection> {
        val columns = templateColumns(templateId)
        // Each section keeps only its own columns, keyed by column id after datasheet-filter
        // columns are merged. A merged group therefore shows up once, under the id of its first
        // column.
        return eavSections.values.filter { it.eavTemplateId == templateId }
                .sortedWith(AppStateSectionsWithColumnsComparator())
                .map { section -> section.copy(columns = compressDatasheetFilters(columns.filter { it.eavSectionId == section.id }).associateBy { it.id }) }
    }

    /**
     * The datasheet-filter columns of one datasheet template and tag become one column, the first
     * by position, that carries the whole group; the form shows it as one filter field.
     */
    private fun compressDatasheetFilters(columns: List<EavColumn>): List<EavColumn> {
        // Maps each column id to its filter, single and multiple filters together. When both kinds
        // name one column, the multiple filter wins, because associateBy keeps the last entry.
        val filters = (eavDatasheetFilters.values + multipleEavDatasheetFilters.values).associateBy { it.eavColumnId }
        // Columns with a filter get merged; all others pass through unchanged and come ahead of
        // the merged ones.
        val (filterColumns, others) = columns.partition { filters.containsKey(it.id) }
        // Groups by datasheet template and tag, with a null tag counting as empty text. Example:
        // filter columns 10 and 11 for datasheet template 4 with tag "a", plus plain column 12,
        // give column 12 followed by the first of 10 and 11, which carries both.
        return others + filterColumns.groupBy { filters.getValue(it.id).datasheetTemplateId to it.tag.orEmpty() }
                .map { (key, group) ->
                    val sorted = group.sortedWith(AppStateCompressDatasheetFiltersComparator())
                    val first = sorted.first()
                    // The group records the template id, the tag, the first column's position and
                    // section (0 when it has none), and all members in sorted order.
                    first.copy(datasheetFilterGroup = DatasheetFilterGroup(key.first, key.second, first.position, first.eavSectionId ?: 0, sorted))
                }
    }

    // Sorted; getEavTemplatesByType below uses the same filter but keeps map order.
    fun findEavTemplates(type: String): List<EavTemplate> =
            eavTemplates.values.filter { it.templateType == type }.sortedWith(AppStateFindEavTemplatesComparator())

    fun getEavTemplatesByType(tableName: String): List<EavTemplate> = eavTemplates.values.filter { it.templateType == tableName }

    // A column counts only when previewOnMobile is exactly true, so null is left out, and it must
    // belong to a template of the given type.
    fun getPreviewOnMobileColumns(tableName: String): List<EavColumn> {
        val templateIds = getEavTemplatesByType(tableName).map { it.id }
        return eavColumns.values.filter { it.previewOnMobile == true && it.eavTemplateId in templateIds }
                .sortedWith(AppStateGetPreviewOnMobileColumnsComparator())
    }

    // A null idList puts no limit on ids, while an empty list matches nothing. Example: idList [2,
    // 5] keeps only formulas 2 and 5 among those with this template and category.
    fun getFormulas(entityId: Int, type: String, idList: List<Int>? = null): List<Formula> =
            formulas.values.filter { it.eavTemplateId == entityId && it.category == type && (idList == null || it.id in idList) }

    // Finds the filters with this tag for the template pair and turns them into their columns; a
    // filter whose column is not in eavColumns is skipped.
    fun getDatasheetFilterColumns(columnTag: String, flexibleTemplateId: Int, datasheetTemplateId: Int): List<EavColumn> =
            getFilteredDatasheetFilters(flexibleTemplateId, datasheetTemplateId, columnTag)
                    .mapNotNull { eavColumns[it.eavColumnId] }.sortedWith(AppStateConcatAndMapColumnsComparator())

    // A record with no eavTemplateId is looked up as template 0.
    fun getFilteredDatasheetFilters(flexible: FlexibleEditable, datasheetTemplateId: Int, tag: String?): List<BaseDatasheetFilter> =
            getFilteredDatasheetFilters(flexible.eavTemplateId ?: 0, datasheetTemplateId, tag)

    // Scans both filter kinds. A filter is kept when its datasheet template matches and its column
    // exists, belongs to templateId and has the tag. A null tag accepts any tag, and a missing
    // column counts as no match.
    private fun getFilteredDatasheetFilters(templateId: Int, datasheetTemplateId: Int, tag: String?): List<BaseDatasheetFilter> =
            (eavDatasheetFilters.values + multipleEavDatasheetFilters.values).filter {
                it.datasheetTemplateId == datasheetTemplateId &&
                        eavColumns[it.eavColumnId]?.let { column -> column.eavTemplateId == templateId && (tag == null || column.tag == tag) } == true
            }

    // Ids of the category's datasheet templates, in the sorted template order.
    fun getDatasheetTemplateIds(categoryId: Int): List<Int> =
            datasheetTemplates.filter { it.datasheetCategoryId == categoryId }.map { it.id }

    // The services of one progress, leaving out those pending destroy.
    fun getFilteredProgressServices(parentId: Int?): List<ProgressService> =
            progressServices.values.filter { it.progressId == parentId && !it.pendingDestroy }

    // Leaves out progresses pending destroy; getScopes does the same for scopes.
    fun getProgresses(requestId: Int): Collection<Progress> = progresses.values.filter { it.requestId == requestId && !it.pendingDestroy }

    fun getScopes(requestId: Int): Collection<Scope> = scopes.values.filter { it.requestId == requestId && !it.pendingDestroy }

    // getRequestProgresses and getRequestScopes give the same result: the Request elements of the
    // list, which is all requests by default.
    fun getRequestProgresses(list: List<Any> = requests.values.toList()): Collection<Request> = list.filterIsInstance<Request>()

    fun getRequestScopes(list: List<Any> = requests.values.toList()): Collection<Request> = list.filterIsInstance<Request>()

    // The cast is unchecked and element types are not checked here, so a map that does not hold
    // History records fails only where an element is used as History. Null when the name is
    // unknown.
    @Suppress("UNCHECKED_CAST")
    fun histories(name: String): List<History>? = (getMap<Any>(name)?.values as? Collection<History>)?.toList()

    // Finds the stored copy of a history through its parent's historyName and its id. Null when
    // there is no parent, name, map or match.
    fun history(history: History?): History? =
            history?.parent?.historyName?.let { name -> histories(name)?.firstOrNull { it.id == history.id } }

    // Descriptions of the template's picture and signature columns. A null template id is looked
    // up as 0, and columns without a description are left out.
    fun forbidColumnsToBeCopied(eavTemplateId: Int?): List<String> = templateColumns(eavTemplateId ?: 0)
            .filter { columnTypes[it.columnTypeId]?.description in listOf(ColumnType.PICTURE, ColumnType.SIGNATURE) }
            .mapNotNull { it.description }

    // The first status whose i18nId matches, in map order; the two methods below do the same for
    // their own statuses.
    fun getInspectStatus(i18n: String): InspectStatus? = inspectStatuses.values.firstOrNull { it.i18nId == i18n }

    fun getProgressStatus(i18n: String): ProgressStatus? = progressStatuses.values.firstOrNull { it.i18nId == i18n }

    fun getProgressServiceStatus(i18n: String): ProgressServiceStatus? =
            progressServiceStatuses.values.firstOrNull { it.i18nId == i18n }

    // Empty text when the user or its credentials are null.
    fun getCredentials(): String = user?.credentials ?: ""
}
