/*
 * Holds the string keys that name each synced collection and maps between those keys, entity
 * classes and simple class names. ALL lists the entity collection keys in a fixed order, and
 * COMPLEX marks a subset of them. converter turns a key into the model class for its records, and
 * switch turns a class simple name back into a key. getClassName produces names that switch
 * accepts, so switch(getClassName(c)) gives the key for each class switch handles. Unknown input
 * resolves to Model or the empty string rather than throwing.
 */
package com.pelnolio.pms.sync.api.pms.model

import com.pelnolio.pms.sync.models.Area
import com.pelnolio.pms.sync.models.Asset
import com.pelnolio.pms.sync.models.ColumnType
import com.pelnolio.pms.sync.models.ContractService
import com.pelnolio.pms.sync.models.Datasheet
import com.pelnolio.pms.sync.models.DatasheetCategory
import com.pelnolio.pms.sync.models.Discipline
import com.pelnolio.pms.sync.models.EavAggregationFunction
import com.pelnolio.pms.sync.models.EavColumn
import com.pelnolio.pms.sync.models.EavDatasheetAggregation
import com.pelnolio.pms.sync.models.EavDatasheetFilter
import com.pelnolio.pms.sync.models.EavSection
import com.pelnolio.pms.sync.models.EavTemplate
import com.pelnolio.pms.sync.models.Employee
import com.pelnolio.pms.sync.models.Estimate
import com.pelnolio.pms.sync.models.EstimateService
import com.pelnolio.pms.sync.models.EstimateStatus
import com.pelnolio.pms.sync.models.Formula
import com.pelnolio.pms.sync.models.FormulaService
import com.pelnolio.pms.sync.models.Inspect
import com.pelnolio.pms.sync.models.InspectStatus
import com.pelnolio.pms.sync.models.LookupFieldsValue
import com.pelnolio.pms.sync.models.Matrix
import com.pelnolio.pms.sync.models.MatrixAxis
import com.pelnolio.pms.sync.models.MatrixCell
import com.pelnolio.pms.sync.models.MultipleEavDatasheetFilter
import com.pelnolio.pms.sync.models.Picture
import com.pelnolio.pms.sync.models.Progress
import com.pelnolio.pms.sync.models.ProgressHistory
import com.pelnolio.pms.sync.models.ProgressService
import com.pelnolio.pms.sync.models.ProgressServiceHistory
import com.pelnolio.pms.sync.models.ProgressServiceStatus
import com.pelnolio.pms.sync.models.ProgressStatus
import com.pelnolio.pms.sync.models.Project
import com.pelnolio.pms.sync.models.Request
import com.pelnolio.pms.sync.models.RequestStatus
import com.pelnolio.pms.sync.models.Scope
import com.pelnolio.pms.sync.models.ServicePackage
import com.pelnolio.pms.sync.models.ServicePackageContractService
import com.pelnolio.pms.sync.models.Subarea
import com.pelnolio.pms.sync.models.Subproject
import com.pelnolio.pms.sync.models.TimeRecordHistorySetup
import com.pelnolio.pms.sync.models.Unit
import com.pelnolio.pms.sync.models.VariableType
import com.pelnolio.pms.sync.models.VisibleField
import com.pelnolio.pms.sync.models.WorkPosition
import com.pelnolio.pms.sync.models.base.Model

/**
 * A Kotlin object, so every member is reached through the single instance, and the two lists are
 * built once, when the object is first accessed.
 */
object SyncConstants {

    /**
     * DIRTY, DISCARD, REQUESTS_PROGRESS, REQUESTS_SCOPE and SYNC_ERROR, as well as
     * SERVICE_PACKAGES_FILTERED and CONTRACT_SERVICES_COLUMNS, appear neither in ALL nor as
     * converter branches, so converter returns Model::class.java for each of them.
     */
    const val DIRTY = "dirty"
    const val DISCARD = "discard"
    const val PICTURES = "pictures"
    const val REQUESTS_PROGRESS = "request_progress"
    const val REQUESTS_SCOPE = "request_scope"
    const val SYNC_ERROR = "sync_error"
    const val SERVICE_PACKAGES = "service_packages"
    const val SERVICE_PACKAGES_FILTERED = "service_packages_filtered"
    const val SERVICE_PACKAGES_CONTRACT_SERVICES = "service_packages_contract_services"
    const val REQUEST_STATUSES = "request_statuses"
    const val AREAS = "areas"
    const val ASSETS = "assets"
    const val COLUMN_TYPES = "column_types"
    const val CONTRACT_SERVICES = "contract_services"
    const val CONTRACT_SERVICES_COLUMNS = "contract_services_columns"
    const val DATASHEETS = "datasheets"
    const val DATASHEET_CATEGORIES = "datasheet_categories"
    const val DISCIPLINES = "disciplines"
    const val REQUESTS= "requests"
    const val SCOPES= "scopes"
    const val EAV_AGGREGATION_FUNCTIONS = "eav_aggregation_functions"
    const val EAV_COLUMNS = "eav_columns"
    const val EAV_DATASHEET_AGGREGATIONS = "eav_datasheet_aggregations"
    const val EAV_DATASHEET_FILTERS = "eav_datasheet_filters"
    const val MULTIPLE_EAV_DATASHEET_FILTERS = "multiple_eav_datasheet_filters"
    const val EAV_SECTIONS = "eav_sections"
    const val EAV_TEMPLATES = "eav_templates"
    const val EMPLOYEES = "employees"
    const val ESTIMATES = "estimates"
    const val ESTIMATE_SERVICES = "estimate_services"
    const val ESTIMATE_STATUSES = "estimate_statuses"
    const val FORMULAS = "formulas"
    const val FORMULAS_SERVICES = "formulas_services"
    const val LOOKUP_FIELDS = "lookup_fields"
    /**
     * The value follows the Inspection spelling rather than the constant's own name, the same
     * spelling that getClassName and switch use for the Inspect class.
     */
    const val INSPECTS = "inspections"
    const val INSPECT_STATUSES = "inspect_statuses"
    const val MATRICES = "matrices"
    const val MATRIX_AXES = "matrix_axes"
    const val MATRIX_CELLS = "matrix_cells"
    const val PROGRESS_HISTORIES = "progress_histories"
    const val PROGRESS_SERVICE_HISTORIES = "progress_service_histories"
    const val PROGRESSES = "progresses"
    const val PROGRESS_SERVICES = "progress_services"
    const val PROGRESS_STATUSES = "progress_statuses"
    const val PROGRESS_SERVICE_STATUSES = "progress_service_statuses"
    const val PROJECTS = "projects"
    const val SUBPROJECTS = "subprojects"
    const val SUBAREAS = "subareas"
    const val TIME_RECORD_HISTORY_SETUPS = "time_record_history_setups"
    const val UNITS = "units"
    const val VARIABLE_TYPES = "variable_types"
    const val VISIBLE_FIELDS = "visible_fields"
    const val WORK_POSITIONS = "work_positions"

    /**
     * Every key here has its own branch in converter, so passing any entry of ALL to converter
     * never reaches the Model fallback. A new collection key needs both an entry here and a branch
     * there; otherwise it is missing from any loop over ALL, or its records resolve to Model. Each
     * key appears once, and callers see them in this order.
     */
    val ALL = listOf(AREAS,
            ASSETS,
            SUBAREAS,
            COLUMN_TYPES,
            CONTRACT_SERVICES,
            DATASHEETS,
            DATASHEET_CATEGORIES,
            EAV_DATASHEET_FILTERS,
            MULTIPLE_EAV_DATASHEET_FILTERS,
            DISCIPLINES,
            EAV_DATASHEET_AGGREGATIONS,
            EAV_AGGREGATION_FUNCTIONS,
            EAV_COLUMNS,
            EAV_SECTIONS,
            EAV_TEMPLATES,
            EMPLOYEES,
            ESTIMATE_SERVICES,
            ESTIMATE_STATUSES,
            ESTIMATES,
            FORMULAS,
            FORMULAS_SERVICES,
            INSPECTS,
            INSPECT_STATUSES,
            MATRICES,
            MATRIX_AXES,
            MATRIX_CELLS,
            PROJECTS,
            SCOPES,
            UNITS,
            VARIABLE_TYPES,
            VISIBLE_FIELDS,
            WORK_POSITIONS,
            REQUESTS,
            REQUEST_STATUSES,
            SERVICE_PACKAGES,
            SERVICE_PACKAGES_CONTRACT_SERVICES,
            TIME_RECORD_HISTORY_SETUPS,
            PROGRESSES,
            PROGRESS_SERVICES,
            PROGRESS_HISTORIES,
            PROGRESS_SERVICE_HISTORIES,
            PROGRESS_STATUSES,
            PROGRESS_SERVICE_STATUSES,
            SUBPROJECTS,
            LOOKUP_FIELDS
    )

    /**
     * Every key here is also in ALL. switch maps class names back to eight of these keys.
     * ESTIMATES, PROGRESS_HISTORIES and PROGRESS_SERVICE_HISTORIES have no case there, so the
     * Estimate, ProgressHistory and ProgressServiceHistory names get the empty string from switch.
     */
    val COMPLEX = listOf(
            REQUESTS,
            ESTIMATES,
            ESTIMATE_SERVICES,
            SCOPES,
            INSPECTS,
            PROGRESSES,
            PROGRESS_HISTORIES,
            PROGRESS_SERVICES,
            PROGRESS_SERVICE_HISTORIES,
            CONTRACT_SERVICES,
            DATASHEETS
    )

    /**
     * Matches the argument by string equality against the constant values, so it needs a key such
     * as "inspections" (INSPECTS, giving Inspect::class.java), not a class name. A class name like
     * "Inspect", any other unknown string, or the empty string that switch returns falls through
     * to Model::class.java instead of failing. The result is an unchecked Class<*>.
     */
    fun converter(constant: String): Class<*> {
        return when (constant) {
            AREAS -> Area::class.java
            ASSETS -> Asset::class.java
            SUBAREAS -> Subarea::class.java
            COLUMN_TYPES -> ColumnType::class.java
            CONTRACT_SERVICES -> ContractService::class.java
            DATASHEETS -> Datasheet::class.java
            DATASHEET_CATEGORIES -> DatasheetCategory::class.java
            EAV_DATASHEET_FILTERS -> EavDatasheetFilter::class.java
            MULTIPLE_EAV_DATASHEET_FILTERS -> MultipleEavDatasheetFilter::class.java
            DISCIPLINES -> Discipline::class.java
            EAV_DATASHEET_AGGREGATIONS -> EavDatasheetAggregation::class.java
            EAV_AGGREGATION_FUNCTIONS -> EavAggregationFunction::class.java
            EAV_COLUMNS -> EavColumn::class.java
            EAV_SECTIONS -> EavSection::class.java
            EAV_TEMPLATES -> EavTemplate::class.java
            EMPLOYEES -> Employee::class.java
            ESTIMATE_SERVICES -> EstimateService::class.java
            ESTIMATE_STATUSES -> EstimateStatus::class.java
            ESTIMATES -> Estimate::class.java
            FORMULAS -> Formula::class.java
            FORMULAS_SERVICES -> FormulaService::class.java
            INSPECTS -> Inspect::class.java
            INSPECT_STATUSES -> InspectStatus::class.java
            MATRICES -> Matrix::class.java
            MATRIX_AXES -> MatrixAxis::class.java
            MATRIX_CELLS -> MatrixCell::class.java
            PROJECTS -> Project::class.java
            SCOPES -> Scope::class.java
            UNITS -> Unit::class.java
            VARIABLE_TYPES -> VariableType::class.java
            VISIBLE_FIELDS -> VisibleField::class.java
            WORK_POSITIONS -> WorkPosition::class.java
            REQUESTS -> Request::class.java
            REQUEST_STATUSES -> RequestStatus::class.java
            SERVICE_PACKAGES -> ServicePackage::class.java
            SERVICE_PACKAGES_CONTRACT_SERVICES -> ServicePackageContractService::class.java
            TIME_RECORD_HISTORY_SETUPS -> TimeRecordHistorySetup::class.java
            // PICTURES resolves to a class here even though it is left out of ALL, so it is
            // reached only when a caller passes this key directly.
            PICTURES -> Picture::class.java
            PROGRESSES -> Progress::class.java
            PROGRESS_SERVICES -> ProgressService::class.java
            PROGRESS_HISTORIES -> ProgressHistory::class.java
            PROGRESS_SERVICE_HISTORIES -> ProgressServiceHistory::class.java
            PROGRESS_STATUSES -> ProgressStatus::class.java
            PROGRESS_SERVICE_STATUSES -> ProgressServiceStatus::class.java
            SUBPROJECTS -> Subproject::class.java
            LOOKUP_FIELDS -> LookupFieldsValue::class.java
            else -> Model::class.java
        }
    }

    /**
     * Compares the argument with simple class names, not package-qualified ones, and returns the
     * matching collection key. A null argument, or a name with no case such as "EstimateStatus",
     * returns the empty string; converter then maps that string to Model.
     */
    fun switch(constant: String?): String {
        return when {
            constant == ContractService::class.java.simpleName -> CONTRACT_SERVICES
            constant == Datasheet::class.java.simpleName -> DATASHEETS
            constant == EstimateService::class.java.simpleName -> ESTIMATE_SERVICES
            // Both the class's own simple name and the "Inspection" spelling from getClassName map
            // to INSPECTS, so getClassName(Inspect::class.java) passed to switch gives INSPECTS.
            constant == Inspect::class.java.simpleName || constant == "Inspection" -> INSPECTS
            constant == Scope::class.java.simpleName -> SCOPES
            constant == Request::class.java.simpleName -> REQUESTS
            constant == Progress::class.java.simpleName -> PROGRESSES
            constant == ProgressService::class.java.simpleName -> PROGRESS_SERVICES
            else -> ""
        }
    }

    /**
     * Returns the simple name for every class except Inspect, which becomes "Inspection". For
     * example, getClassName(Progress::class.java) gives "Progress", and switch("Progress") gives
     * PROGRESSES. Only the Class object is needed, not an instance.
     */
    fun <T> getClassName(clazz: Class<T>): String {
        return if (clazz == Inspect::class.java) {
            "Inspection"
        } else {
            clazz.simpleName
        }
    }

}
