/*
 * Runs read-only ObjectBox queries over the locally synced models and returns entities, id arrays,
 * titles or grouped payloads to the sync layer. Search entry points turn a Search into typed
 * fields with SearchFieldsBuilder and wrap those fields in filter objects. The filters are then
 * handed to generic helpers that open a query on ObjectBox.boxStore, add a sort, drop rows flagged
 * pendingDestroy and apply the filter. Request results pass through mapRequest, which joins them
 * with per-request sort data built by getRequestIdsAndUpdatedAt and sortRequestSortData. Because
 * every chain starts with a safe call on boxStore, a missing store ends in empty, null or
 * zero-date results rather than an exception.
 */
package com.pelnolio.pms.sync.storage.objectbox

import android.util.Log
import com.pelnolio.pms.sync.models.AppState
import com.pelnolio.pms.sync.models.AxisType
import com.pelnolio.pms.sync.models.ContractService
import com.pelnolio.pms.sync.models.ContractService_
import com.pelnolio.pms.sync.models.Datasheet
import com.pelnolio.pms.sync.models.Datasheet_
import com.pelnolio.pms.sync.models.EavTemplate
import com.pelnolio.pms.sync.models.EavTemplate_
import com.pelnolio.pms.sync.models.Estimate
import com.pelnolio.pms.sync.models.EstimateService
import com.pelnolio.pms.sync.models.EstimateService_
import com.pelnolio.pms.sync.models.EstimateStatus
import com.pelnolio.pms.sync.models.EstimateStatus_
import com.pelnolio.pms.sync.models.Estimate_
import com.pelnolio.pms.sync.models.Inspect
import com.pelnolio.pms.sync.models.Inspect_
import com.pelnolio.pms.sync.models.Matrix
import com.pelnolio.pms.sync.models.MatrixCell
import com.pelnolio.pms.sync.models.MatrixCell_
import com.pelnolio.pms.sync.models.ModelTitle
import com.pelnolio.pms.sync.models.Progress
import com.pelnolio.pms.sync.models.ProgressHistory
import com.pelnolio.pms.sync.models.ProgressHistory_
import com.pelnolio.pms.sync.models.ProgressService
import com.pelnolio.pms.sync.models.ProgressServiceHistory
import com.pelnolio.pms.sync.models.ProgressServiceHistory_
import com.pelnolio.pms.sync.models.ProgressService_
import com.pelnolio.pms.sync.models.Progress_
import com.pelnolio.pms.sync.models.Request
import com.pelnolio.pms.sync.models.RequestSortData
import com.pelnolio.pms.sync.models.RequestTitle
import com.pelnolio.pms.sync.models.Request_
import com.pelnolio.pms.sync.models.Scope
import com.pelnolio.pms.sync.models.Scope_
import com.pelnolio.pms.sync.models.ServicePackage
import com.pelnolio.pms.sync.models.ServicePackageContractService
import com.pelnolio.pms.sync.models.ServicePackageContractService_
import com.pelnolio.pms.sync.models.ServicePackage_
import com.pelnolio.pms.sync.models.base.getContent
import com.pelnolio.pms.sync.models.batch.Search
import com.pelnolio.pms.sync.models.payloads.DatasheetGroupPayload
import com.pelnolio.pms.sync.models.payloads.ScheduleAllResponsiblesFilter
import com.pelnolio.pms.sync.models.payloads.ScheduleFilter
import com.pelnolio.pms.sync.models.payloads.TitlePayload
import com.pelnolio.pms.sync.storage.objectbox.search.DatasheetSearchField
import com.pelnolio.pms.sync.storage.objectbox.search.EstimateSearchVisibleField
import com.pelnolio.pms.sync.storage.objectbox.search.InspectionSearchField
import com.pelnolio.pms.sync.storage.objectbox.search.PerformanceSearchField
import com.pelnolio.pms.sync.storage.objectbox.search.ProgressServiceSearchField
import com.pelnolio.pms.sync.storage.objectbox.search.RequestSearchField
import com.pelnolio.pms.sync.storage.objectbox.search.ScopeSearchField
import com.pelnolio.pms.sync.storage.objectbox.search.SearchFieldsBuilder
import com.pelnolio.pms.sync.storage.objectbox.search.SearchVisibleFieldItem
import io.objectbox.query.QueryBuilder
import java.util.Date

object Queries {
    /**
     * Upper bound shared by mapRequest, the capped search helpers and several loaders for how many
     * rows, ids or preview entries one call returns.
     */
    const val MAX_LIMIT = 100

    /**
     * Finds requests whose title matches the search through RequestTitleContainsFilter. mapRequest
     * then keeps the first MAX_LIMIT ids and attaches sort data computed from rows of clazz, keyed
     * by request id.
     */
    fun <T> searchRequests(
        clazz: Class<T>,
        search: Search
    ): Map<Int, Request> {
        val filter = RequestTitleContainsFilter(search)
        val requestIds = searchRequestIds(callback = filter)

        return mapRequest(clazz, requestIds)
    }

    fun searchScopesByParams(
        state: AppState,
        search: Search
    ): List<Scope> {
        // A scope search needs both a request id and search params; without either, no query runs
        // and the result is empty.
        val requestId = search.requestId ?: return emptyList()
        val searchParams = search.params ?: return emptyList()
        val searchFields = SearchFieldsBuilder(state, searchParams)
            .build()
            .filterIsInstance<ScopeSearchField>()

        // With no scope-specific fields, the search becomes a plain listing: up to MAX_LIMIT
        // non-deleted scopes of the request, newest update first.
        if (searchFields.isEmpty()) {
            return getByRequestIds(
                clazz = Scope::class.java,
                requestIds = intArrayOf(requestId),
                size = MAX_LIMIT,
                callback = { it.equal(Scope_.pendingDestroy, false) }
            )
        }

        val filter = ScopeSearchFilter(
            fieldParams = searchFields,
            requestId = requestId,
            state = state
        )

        // Passing null as sort keeps searchScopes' default ascending updatedAt order, which is the
        // reverse of the listing used when no fields are given.
        return searchScopes(filter, null)
    }

    fun searchProgressesByParams(
        state: AppState,
        search: Search
    ): List<Progress> {
        // Follows the same rules as the scope search: request id and params are required, and an
        // empty field list falls back to the request's newest non-deleted progresses.
        val requestId = search.requestId ?: return emptyList()
        val searchParams = search.params ?: return emptyList()
        val searchFields = SearchFieldsBuilder(state, searchParams)
            .build()
            .filterIsInstance<PerformanceSearchField>()

        if (searchFields.isEmpty()) {
            return getByRequestIds(
                clazz = Progress::class.java,
                requestIds = intArrayOf(requestId),
                size = MAX_LIMIT,
                callback = { it.equal(Progress_.pendingDestroy, false) }
            )
        }

        val filter = ProgressSearchFilter(
            fieldParams = searchFields,
            requestId = requestId,
            state = state
        )

        return searchProgresses(filter, null)
    }

    fun searchInspectsByParams(
        state: AppState,
        search: Search
    ): List<Inspect> {
        val searchParams = search.params ?: return emptyList()
        val searchFields = SearchFieldsBuilder(state, searchParams)
            .build()
            .filterIsInstance<InspectionSearchField>()

        // Inspections carry no single request id here, so the fallback derives request ids from
        // the request and estimate fields of the same search. A null there, meaning no such
        // fields, ends in an empty list.
        if (searchFields.isEmpty()) {
            val requestIds = getRequestIdsBySearchParams(state, search)
                ?: return emptyList()
            return getByRequestIds(
                clazz = Inspect::class.java,
                requestIds = requestIds,
                size = MAX_LIMIT,
                callback = { it.equal(Inspect_.pendingDestroy, false) }
            )
        }

        val filter = InspectSearchFilter(
            fieldParams = searchFields,
            state = state
        )

        return searchInspects(filter, null)
    }

    fun searchDatasheetsByParams(
        state: AppState,
        search: Search
    ): List<Datasheet> {
        val searchParams = search.params ?: return emptyList()
        val searchFields = SearchFieldsBuilder(state, searchParams)
            .build()
        // The template id is checked only after the fields are built, so a search without
        // eavTemplateId still runs the builder once before returning empty.
        val templateId = search.eavTemplateId ?: return emptyList()
        val datasheetFields = searchFields.filterIsInstance<DatasheetSearchField>()

        // There is no fallback for an empty field list here: the filter is built and applied
        // whatever datasheet fields remain, and searchDatasheets returns its results uncapped.
        val filter = DatasheetSearchFilter(
            eavTemplateId = templateId,
            fieldParams = datasheetFields,
            state = state
        )

        return searchDatasheets(filter)
    }

    fun searchProgressServicesByParams(
        state: AppState,
        search: Search
    ): List<ProgressService> {
        val searchParams = search.params ?: return emptyList()
        val searchFields = SearchFieldsBuilder(state, searchParams)
            .build()
            .filterIsInstance<ProgressServiceSearchField>()

        // Without progress-service fields the search returns nothing, instead of listing all
        // services as the scope and progress searches do.
        if (searchFields.isEmpty()) {
            return emptyList()
        }

        val filter = ProgressServiceSearchFilter(
            fieldParams = searchFields,
            state = state
        )

        return searchProgressServices(filter)
    }

    fun searchProgressServicesByRequest(
        search: Search,
        state: AppState
    ): List<ProgressService> {
        // Gathers three id sources: requests matched by RequestIdSearchFilter, progress_service
        // templates matched by title, and later the progresses that belong to the matched
        // requests.
        val ids = RequestIdSearchFilter(search)
        val requestIds = searchRequestIds(callback = ids)
        val templateFilter = EavTemplateTitleContainsFilter(search)
        val templateIds = searchTemplatesIds(templateFilter, "progress_service")
        // [i18nId] = in_planning
        val status = state.progressServiceStatuses.values.firstOrNull { item ->
            item.i18nId == "in_planning"
        }

        // Matches services whose searchParam contains the query text, or whose progress belongs to
        // a matched request, or whose template matched, together with the planning-status
        // exclusion. Results are ordered newest update first and are not capped at MAX_LIMIT.
        return ObjectBox.boxStore
            ?.boxFor(ProgressService::class.java)
            ?.query()
            ?.contains(ProgressService_.searchParam, search.query)
            ?.or()
            ?.`in`(ProgressService_.progressId, getProgressIdsByRequest(requestIds))
            ?.or()
            ?.`in`(ProgressService_.eavTemplateId, templateIds)
            ?.and()
            ?.notEqual(ProgressService_.progressServiceStatusId, (status?.id ?: 0).toLong())
            ?.orderDesc(ProgressService_.updatedAt)
            ?.build()
            ?.find() ?: emptyList()
    }

    fun <T> searchRequestsByParams(
        clazz: Class<T>,
        state: AppState,
        search: Search,
    ): Map<Int, Request> {
        // A null from getRequestIdsBySearchParams means the search had neither request nor
        // estimate fields, and it is reported as no results.
        val requestIds = getRequestIdsBySearchParams(state, search) ?: return emptyMap()

        return mapRequest(clazz, requestIds)
    }


    /**
     * Loads only the first MAX_LIMIT ids. Sort data comes from every non-deleted row of clazz, so
     * a request with no such rows gets childUpdatedAt null and count 0. For example, two scope
     * rows on request 7, dated 100 and 250, give request 7 childUpdatedAt Date(250) and count 2.
     */
    private fun <T> mapRequest(
        clazz: Class<T>,
        requestIds: IntArray
    ): Map<Int, Request> {
        val sortRequests = getRequestSortData(clazz)
        val requests = getRequests(requestIds.take(MAX_LIMIT).toIntArray(), 0, MAX_LIMIT)

        return requests.map { request ->
            val count = sortRequests.find { it.requestId == request.id }
            val updatedAt = count?.lastUpdatedAt
            val contentCount = count?.count ?: 0
            Pair(request.id, request.copy(childUpdatedAt = updatedAt, count = contentCount))
        }.toMap()
    }

    /**
     * Returns null when params are missing, or when there are neither request fields nor estimate
     * fields; callers read null as "no filter was given". A non-null empty array instead means
     * that filters existed but matched nothing.
     */
    fun getRequestIdsBySearchParams(state: AppState, search: Search): IntArray? {
        val searchParams = search.params ?: return null
        val searchFields = SearchFieldsBuilder(state, searchParams).build()
        val requestFields = searchFields.filterIsInstance<RequestSearchField>()
        // Estimate fields are resolved to request ids first. Null means no estimate field was
        // present, while an empty array means estimate fields matched no estimate; the empty array
        // is still passed on to RequestSearchFilter.
        val estimateIds = searchEstimateRequestIds(state, searchFields)

        return when {
            requestFields.isEmpty() && estimateIds == null ->
                null

            else -> {
                val filter = RequestSearchFilter(
                    requestFieldParams = requestFields,
                    requestIds = estimateIds,
                    search = search,
                    state = state
                )

                searchRequestIds(callback = filter)
            }
        }
    }

    fun searchRequests(search: Search, from: Int, to: Int): List<Request> {
        val filter = RequestTitleContainsFilter(search)
        val ids = searchRequestIds(callback = filter)

        // The getRequests overload below passes from and to straight to find as its offset and
        // limit.
        return getRequests(ids, from, to)
    }

    fun <T> filterRequests(
        clazz: Class<T>,
        filter: ScheduleFilter
    ): Map<Int, Request> {
        // Passed as order, this replaces the default updatedAt-descending sort of
        // searchRequestIds. The schedule filter supplies the conditions.
        val sort = RequestIdsIdentity
        val callback = RequestScheduleFilter(filter)
        val ids = searchRequestIds(order = sort, callback = callback)

        return mapRequest(clazz, ids)
    }

    fun <T> filterRequestsAllResponsibles(
        clazz: Class<T>,
        filter: ScheduleAllResponsiblesFilter
    ): Map<Int, Request> {
        // Works like filterRequests, but uses the all-responsibles sort and filter pair so that no
        // single responsible is required.
        val sort = AllResponsiblesRequestIdsIdentity
        val callback = AllResponsiblesRequestScheduleFilter(filter)
        val ids = searchRequestIds(order = sort, callback = callback)

        return mapRequest(clazz, ids)
    }

    fun filterInspects(
        filter: ScheduleFilter
    ): Map<Int, Inspect> {
        // InspectFilterBuilder becomes the callback, and InspectOrderByDate replaces the ascending
        // updatedAt default of searchInspects. The capped list is then keyed by inspection id.
        val callback = InspectFilterBuilder(filter)

        return searchInspects(
            callback = callback,
            sort = InspectOrderByDate
        ).map {
            Pair(it.id, it)
        }.toMap()
    }

    /**
     * Returns ids of requests matching [callback], ordered by [order] or by updatedAt descending
     */
    fun searchRequestIds(
        order: ((QueryBuilder<Request>) -> QueryBuilder<Request>?)? = null,
        callback: (QueryBuilder<Request>) -> QueryBuilder<Request>?,
    ): IntArray {
        // The chain ends in let, so ids stays null when the store is absent, and the function
        // returns an empty array.
        var ids: IntArray? = null

        ObjectBox.boxStore
            ?.boxFor(Request::class.java)
            ?.query()
            ?.let {
                // If an order is given but returns null, the default updatedAt-descending order is
                // used instead.
                order?.invoke(it) ?: it.orderDesc(Request_.updatedAt)
            }
            ?.equal(Request_.pendingDestroy, false)
            ?.let { callback(it) }
            ?.build()
            ?.property(Request_.id)
            ?.findInts()
            ?.let {
                ids = it
            }

        return ids ?: intArrayOf()
    }

    /**
     * Returns ids of templates of [templateType] matching [callback], ordered by updatedAt descending
     */
    fun searchTemplatesIds(
        callback: (QueryBuilder<EavTemplate>) -> QueryBuilder<EavTemplate>?,
        templateType: String,
    ): IntArray {
        // Like searchRequestIds, this collects into a nullable local and returns an empty array
        // when the store is absent. Only the id property is read, so no template objects are
        // built.
        var ids: IntArray? = null

        ObjectBox.boxStore
            ?.boxFor(EavTemplate::class.java)
            ?.query()
            ?.orderDesc(EavTemplate_.updatedAt)
            ?.equal(EavTemplate_.pendingDestroy, false)
            ?.and()
            ?.equal(EavTemplate_.templateType, templateType)
            ?.let { callback(it) }
            ?.build()
            ?.property(EavTemplate_.id)
            ?.findInts()
            ?.let {
                ids = it
            }

        return ids ?: intArrayOf()
    }

    fun searchScopes(
        callback: (QueryBuilder<Scope>) -> QueryBuilder<Scope>?,
        sort: ((QueryBuilder<Scope>) -> QueryBuilder<Scope>?)? = null,
    ): List<Scope> {
        // The default order here is ascending updatedAt, unlike searchRequestIds, which defaults
        // to descending. Results start at offset 0 and stop at MAX_LIMIT.
        return ObjectBox.boxStore
            ?.boxFor(Scope::class.java)
            ?.query()
            ?.let {
                sort?.invoke(it) ?: it.order(Scope_.updatedAt)
            }
            ?.equal(Scope_.pendingDestroy, false)
            ?.let { callback(it) }
            ?.build()
            ?.find(0, MAX_LIMIT.toLong())
            ?.toList() ?: emptyList()
    }

    fun searchProgresses(
        callback: (QueryBuilder<Progress>) -> QueryBuilder<Progress>?,
        sort: ((QueryBuilder<Progress>) -> QueryBuilder<Progress>?)? = null
    ): List<Progress> {
        // Has the same shape as searchScopes: an optional sort with ascending updatedAt as
        // fallback, non-deleted rows only, capped at MAX_LIMIT.
        return ObjectBox.boxStore
            ?.boxFor(Progress::class.java)
            ?.query()
            ?.let {
                sort?.invoke(it) ?: it.order(Progress_.updatedAt)
            }
            ?.equal(Progress_.pendingDestroy, false)
            ?.let { callback(it) }
            ?.build()
            ?.find(0, MAX_LIMIT.toLong())
            ?.toList()
            ?: emptyList()
    }

    fun searchDatasheets(
        callback: (QueryBuilder<Datasheet>) -> QueryBuilder<Datasheet>?
    ): List<Datasheet> {
        // Datasheets come back oldest update first, with no sort override and no cap.
        return ObjectBox.boxStore
            ?.boxFor(Datasheet::class.java)
            ?.query()
            ?.order(Datasheet_.updatedAt)
            ?.equal(Datasheet_.pendingDestroy, false)
            ?.let { callback(it) }
            ?.build()
            ?.find()
            ?.toList() ?: emptyList()
    }

    fun searchInspects(
        callback: (QueryBuilder<Inspect>) -> QueryBuilder<Inspect>?,
        sort: ((QueryBuilder<Inspect>) -> QueryBuilder<Inspect>?)? = null,
    ): List<Inspect> {
        // Has the same shape as searchScopes: an optional sort with ascending updatedAt as
        // fallback, non-deleted rows only, capped at MAX_LIMIT.
        return ObjectBox.boxStore
            ?.boxFor(Inspect::class.java)
            ?.query()
            ?.let {
                sort?.invoke(it) ?: it.order(Inspect_.updatedAt)
            }
            ?.equal(Inspect_.pendingDestroy, false)
            ?.let { callback(it) }
            ?.build()
            ?.find(0, MAX_LIMIT.toLong())
            ?.toList()
            ?: emptyList()
    }

    fun searchProgressServices(
        callback: (QueryBuilder<ProgressService>) -> QueryBuilder<ProgressService>?
    ): List<ProgressService> {
        // Orders by startDate ascending and returns every match, with no cap.
        return ObjectBox.boxStore
            ?.boxFor(ProgressService::class.java)
            ?.query()
            ?.order(ProgressService_.startDate)
            ?.equal(ProgressService_.pendingDestroy, false)
            ?.let { callback(it) }
            ?.build()
            ?.find()
            ?.toList()
            ?: emptyList()
    }

    fun searchEstimateRequestIds(
        state: AppState,
        searchFields: List<SearchVisibleFieldItem<*>>
    ): IntArray? {
        // Returns null when no estimate field is present, so callers can tell "not filtered by
        // estimate" apart from "no estimate matched".
        val fields = searchFields.filterIsInstance<EstimateSearchVisibleField>()

        return when {
            fields.isNotEmpty() -> {
                val filter = EstimateSearchFilter(fields, state)
                getRequestIdsByEstimate(filter)
            }
            else -> null
        }
    }

    /**
     * Restricts inspections to the filter period, unless the period is open
     */
    internal fun applyInspectScheduleFilter(
        filter: ScheduleFilter,
        query: QueryBuilder<Inspect>?
    ): QueryBuilder<Inspect>? {
        // If either bound is missing, the query is left unchanged. With both present the range is
        // inclusive: a period from day 1 to day 5 keeps inspections dated day 1, 3 and 5 and drops
        // day 6.
        val startDate = filter.period.startDate ?: return query
        val endDate = filter.period.endDate ?: return query

        return query
            ?.and()
            ?.greaterOrEqual(Inspect_.inspectDate, startDate)
            ?.and()
            ?.lessOrEqual(Inspect_.inspectDate, endDate)
    }

    /**
     * Restricts inspections to the filter responsible, unless no responsible is set
     */
    internal fun applyInspectResponsibleFilter(
        filter: ScheduleFilter,
        query: QueryBuilder<Inspect>?
    ): QueryBuilder<Inspect>? {
        // Any responsibleId below 1, including 0, is treated as no responsible selected, and no
        // condition is added.
        if (filter.responsibleId < 1) return query

        return query
            ?.and()
            ?.equal(Inspect_.responsibleId, filter.responsibleId.toLong())
    }

    /**
     * Restricts requests to those overlapping the filter period for the filter responsible,
     * ordered by start date
     */
    internal fun applyScheduleFilter(
        filter: ScheduleFilter,
        query: QueryBuilder<Request>?
    ): QueryBuilder<Request>? {
        // QueryProperties picks the start, end and responsible properties for the scheduleType, so
        // one period test serves several schedule kinds. For a period from 10 to 20, a request
        // running 5 to 10 is kept because its end equals the period start, while one running 21 to
        // 25 is dropped. The result ends up ordered by start date.
        return query
            ?.and()
            ?.greater(QueryProperties.endDateProperty(filter.scheduleType), filter.period.startDate)
            ?.or()
            ?.equal(QueryProperties.endDateProperty(filter.scheduleType), filter.period.startDate)
            ?.and()
            ?.less(QueryProperties.startDateProperty(filter.scheduleType), filter.period.endDate)
            ?.or()
            ?.equal(QueryProperties.startDateProperty(filter.scheduleType), filter.period.endDate)
            ?.and()
            ?.equal(QueryProperties.responsibleProperty(filter.scheduleType), filter.responsibleId.toLong())
            ?.order(QueryProperties.startDateProperty(filter.scheduleType))
    }

    /**
     * Restricts requests to those overlapping the filter period
     */
    internal fun applyScheduleAllResponsiblesFilter(
        filter: ScheduleAllResponsiblesFilter,
        query: QueryBuilder<Request>?
    ): QueryBuilder<Request>? {
        // Runs the same period test as applyScheduleFilter but adds no responsible condition and
        // no ordering, so the caller's sort decides the order.
        return query
            ?.and()
            ?.greater(QueryProperties.endDateProperty(filter.scheduleType), filter.period.startDate)
            ?.or()
            ?.equal(QueryProperties.endDateProperty(filter.scheduleType), filter.period.startDate)
            ?.and()
            ?.less(QueryProperties.startDateProperty(filter.scheduleType), filter.period.endDate)
            ?.or()
            ?.equal(QueryProperties.startDateProperty(filter.scheduleType), filter.period.endDate)
    }

    /**
     * Returns sort data per request for [clazz], newest first, including content counts
     */
    fun <T> getRequestSortData(clazz: Class<T>): List<RequestSortData> {
        // hasCount is true, so each entry also carries how many non-deleted rows of clazz point at
        // that request.
        val list = getRequestIdsAndUpdatedAt(clazz = clazz)

        return sortRequestSortData(list, true)
    }

    /**
     * Returns sort data per request for estimates with status [i18n], newest first, without counts
     */
    fun getRequestSortDataByEstimate(i18n: String?): List<RequestSortData> {
        // hasCount is false, so every entry has count 0 and only the latest estimate date matters.
        val list = getRequestIdsByEstimate(i18n)

        return sortRequestSortData(list, false)
    }

    fun getRequestIdsByEstimate(i18n: String?): List<Pair<Int, Long?>> {
        // A null status name short-circuits to an empty list. The status is then looked up in the
        // store rather than in AppState, and a status that is not found also gives an empty list.
        if (i18n == null) return emptyList()

        val status = ObjectBox.boxStore
            ?.boxFor(EstimateStatus::class.java)
            ?.query()
            ?.equal(EstimateStatus_.i18nId, i18n)
            ?.build()
            ?.findFirst() ?: return emptyList()

        // The filter is handed to getRequestIdsAndUpdatedAt, which applies it to the builder in
        // place before building the query.
        val callback = EstimateStatusFilter(status)

        return getRequestIdsAndUpdatedAt(Estimate::class.java, callback)
    }

    /**
     * Groups the pairs by request id, keeps the latest date per request and sorts newest first.
     * For example, [(5,100),(5,300),(8,null)] with hasCount gives request 5 at Date(300) with
     * count 2, then request 8 at Date(0) with count 1.
     */
    fun sortRequestSortData(list: List<Pair<Int, Long?>>, hasCount: Boolean): List<RequestSortData> {
        return list
            .groupBy { it.first }
            .mapValues {
                // Null dates count as 0L, so a request whose rows all lack a date lands at Date(0)
                // and sorts last.
                it.value.maxByOrNull { item -> item.second ?: 0L }?.second ?: 0L
            }.mapValues { (requestId, lastValue) ->
                val date = Date(lastValue)
                // The count rescans the whole input list for each request and includes rows whose
                // date was null.
                val count = if (hasCount) list.count { it.first == requestId } else 0

                RequestSortData(requestId, date, count)
            }.values.sortedByDescending {
                it.lastUpdatedAt
            }
    }


    /**
     * Resolves the updatedAt, request and pendingDestroy properties for clazz through
     * QueryProperties. A type that lacks any of them yields an empty list before any query runs.
     */
    fun <T> getRequestIdsAndUpdatedAt(
        clazz: Class<T>,
        callback: ((QueryBuilder<T>) -> Unit)? = null
    ): List<Pair<Int, Long?>> {
        val updatedAt = QueryProperties.getUpdatedAtValueProperty(clazz)
            ?: return emptyList()
        val request = QueryProperties.getRequestProperty(clazz)
            ?: return emptyList()
        val pendingDestroy = QueryProperties.getPendingDestroyProperty(clazz)
            ?: return emptyList()

        val query = ObjectBox.boxStore
            ?.boxFor(clazz)
            ?.query()
            ?.equal(pendingDestroy, false)
            ?.and()
            ?.notNull(updatedAt)
            ?.and()
            ?.notNull(request)

        // The callback mutates the builder in place. QueryBuilder calls return the same builder,
        // so the conditions it adds carry into build.
        callback?.let { block -> query?.let { block(it) } }

        val builtQuery = query?.build()

        // Two property reads run on one built query. The notNull conditions keep both reads to the
        // same rows, and zip pairs them by position: ids [3,3,7] with dates [50,90,20] give
        // (3,50), (3,90) and (7,20).
        val requestIds = builtQuery
            ?.property(request)
            ?.findInts()
            ?: intArrayOf()

        val updatedAtList = builtQuery
            ?.property(updatedAt)
            ?.findLongs()
            ?: longArrayOf()

        return requestIds.toList().zip(updatedAtList.toList())
    }

    fun <T> getLastUpdatedAt(
        clazz: Class<T>,
        requestId: Long
    ): Date {
        // Returns Date(0) when the type lacks a needed property or the store is absent. Otherwise
        // it returns the largest updatedAt among the request's non-deleted rows.
        val request = QueryProperties.getRequestProperty(clazz) ?: return Date(0)
        val pendingDestroy = QueryProperties.getPendingDestroyProperty(clazz) ?: return Date(0)
        val updatedAt = QueryProperties.getUpdatedAtProperty(clazz) ?: return Date(0)

        val lastUpdated = ObjectBox.boxStore
            ?.boxFor(clazz)
            ?.query()
            ?.equal(pendingDestroy, false)
            ?.and()
            ?.equal(request, requestId)
            ?.build()
            ?.property(updatedAt)
            ?.max()
            ?: 0L

        return Date(lastUpdated)
    }

    fun getRequestIdsByEstimate(
        callback: (QueryBuilder<Estimate>) -> QueryBuilder<Estimate>?
    ): IntArray {
        // The callback is applied before the sort. distinct keeps each request id once, in the
        // order of the first matching estimate.
        return ObjectBox.boxStore
            ?.boxFor(Estimate::class.java)
            ?.query()
            ?.equal(Estimate_.pendingDestroy, false)
            ?.let { callback(it) }
            ?.orderDesc(Estimate_.updatedAt)
            ?.build()
            ?.property(Estimate_.requestId)
            ?.distinct()
            ?.findInts()
            ?: intArrayOf()
    }

    /**
     * Yields one id per non-deleted row with duplicates kept; for example, three scopes on request
     * 4 put 4 into the array three times.
     */
    fun <T> getContentRequestIds(clazz: Class<T>): IntArray {
        val request = QueryProperties.getRequestProperty(clazz) ?: return intArrayOf()
        val pendingDestroy = QueryProperties.getPendingDestroyProperty(clazz) ?: return intArrayOf()

        val ids = ObjectBox.boxStore
            ?.boxFor(clazz)
            ?.query()
            ?.equal(pendingDestroy, false)
            ?.build()
            ?.property(request)
            ?.findInts()

        log("Get request ids at ${clazz.simpleName} database, returned ${ids?.size ?: 0}")

        return ids ?: intArrayOf()
    }

    /**
     * Applies no pendingDestroy condition itself; the search entry points pass it in through the
     * callback. At most size rows are read from offset 0, and pictures are loaded for them before
     * returning.
     */
    fun <T> getByRequestIds(
        clazz: Class<T>,
        requestIds: IntArray,
        size: Int,
        callback: ((QueryBuilder<T>) -> Unit)? = null
    ): List<T> {
        val request = QueryProperties.getRequestProperty(clazz) ?: return emptyList()
        val updatedAt = QueryProperties.getUpdatedAtValueProperty(clazz) ?: return emptyList()
        val queryBuilder = ObjectBox.boxStore
            ?.boxFor(clazz)
            ?.query()
            ?.`in`(request, requestIds)
            ?.orderDesc(updatedAt)

        // Callback conditions are added after the in condition and the sort, and join them with
        // the default AND.
        callback?.let { block -> queryBuilder?.let { block(it) } }

        return queryBuilder
            ?.build()
            ?.find(0, size.toLong())
            .also {
                log("Get ${clazz.simpleName}, returned ${it?.size ?: 0} items")
            }
            .let {
                PictureObjectBox.loadPictures(ObjectBox.boxStore, it, clazz)
            }
            .orEmpty()
    }

    fun getRequests(ids: IntArray): List<Request> {
        // Delegates to ObjectBox.getByPropertyIds, matching the given ids against Request_.id with
        // no extra conditions.
        return ObjectBox.getByPropertyIds(
            clazz = Request::class.java,
            property = Request_.id,
            ids = ids,
            callback = null
        )
    }

    fun getRequests(requestIds: IntArray, from: Int, to: Int): List<Request> {
        // No pendingDestroy filter is applied here. Rows are read with from as offset and to as
        // limit, then passed through PictureObjectBox.loadPictures.
        return ObjectBox.boxStore
            ?.boxFor(Request::class.java)
            ?.query()
            ?.`in`(Request_.id, requestIds)
            ?.build()
            ?.find(from.toLong(), to.toLong())
            .also {
                log("Get requests, returned ${it?.size ?: 0} items")
            }
            .let {
                PictureObjectBox.loadPictures(ObjectBox.boxStore, it.orEmpty(), Request::class.java)
            }
            .orEmpty()
    }


    /**
     * Starts from every non-deleted request, newest first. A request's updatedAt is then raised to
     * its newest scope or progress update when that update is later, and the top MAX_LIMIT are
     * returned. For example, a request dated 10:00 with a scope updated at 11:00 is returned with
     * updatedAt 11:00.
     */
    fun getOrderedRequests(): List<Request> {
        val list = ObjectBox.boxStore
            ?.boxFor(Request::class.java)
            ?.query()
            ?.equal(Request_.pendingDestroy, false)
            ?.orderDesc(Request_.updatedAt)
            ?.build()
            ?.find() ?: return emptyList()

        val map = mutableMapOf<Int, Request>()
        list.forEach {
            map[it.id] = it
        }

        // Child rows arrive newest first from getOrderedClazz, so distinctBy keeps only the most
        // recent scope for each request.
        getOrderedClazz(Scope::class.java).distinctBy { it.requestId }.forEach { scope ->
            if (map.containsKey(scope.requestId)) {
                if (scope.requestId != null && scope.updatedAt != null) {
                    val scopeUpdate = scope.updatedAt

                    // A request without updatedAt is compared against Date(0), so any dated child
                    // replaces it.
                    if (scopeUpdate != null && scopeUpdate > (map[scope.requestId]?.updatedAt ?: Date(0))) {
                        map[scope.requestId!!] = map[scope.requestId]!!.copy(updatedAt = scope.updatedAt)
                    }
                }
            }
        }

        // Progress updates are applied after scope updates, so whichever of the two is later wins
        // for each request.
        getOrderedClazz(Progress::class.java).distinctBy { it.requestId }.forEach { progress ->
            if (map.containsKey(progress.requestId)) {
                val performanceUpdate = progress.updatedAt

                if (performanceUpdate != null && performanceUpdate > (map[progress.requestId]?.updatedAt ?: Date(0))) {
                    map[progress.requestId!!] = map[progress.requestId]!!.copy(updatedAt = progress.updatedAt)
                }
            }
        }

        // The descending comparator places requests whose updatedAt is null after all dated ones
        // before the list is cut to MAX_LIMIT.
        return map.values.sortedWith(nullsLast(compareByDescending<Request> { it.updatedAt })).take(MAX_LIMIT)
    }

    private fun <T> getOrderedClazz(clazz: Class<T>): List<T> {
        // Types without updatedAt or pendingDestroy properties in QueryProperties give an empty
        // list. Otherwise the result is every non-deleted row, newest first.
        val updatedAt = QueryProperties.getUpdatedAtProperty(clazz) ?: return emptyList()
        val pendingDestroy = QueryProperties.getPendingDestroyProperty(clazz) ?: return emptyList()

        return ObjectBox.boxStore
            ?.boxFor(clazz)
            ?.query()
            ?.equal(pendingDestroy, false)
            ?.orderDesc(updatedAt)
            ?.build()
            ?.find() ?: emptyList()
    }

    /**
     * Get source objects from database by matched local identities
     * [clazz] the type of source object
     */
    fun <T> getFlexible(clazz: Class<T>, ids: IntArray): List<T> {
        // Types for which QueryProperties has no id property give an empty list instead of a
        // query.
        val idProperty = QueryProperties.getIdProperty(clazz) ?: return emptyList()

        return ObjectBox.getByPropertyIds(clazz, idProperty, ids, null)
    }

    /**
     * Matches the ids against Scope_.id through ObjectBox.getByPropertyIds, with no extra
     * conditions.
     */
    fun getScopes(ids: IntArray): List<Scope> =
        ObjectBox.getByPropertyIds(
            clazz = Scope::class.java,
            property = Scope_.id,
            ids = ids,
            callback = null
        )

    /**
     * The ids here are progress ids, not history ids, and each progress's histories come back
     * newest first.
     */
    fun getProgressHistories(ids: IntArray): List<ProgressHistory> =
        ObjectBox.getByPropertyIds(
            clazz = ProgressHistory::class.java,
            property = ProgressHistory_.progressId,
            ids = ids,
            callback = { it.orderDesc(ProgressHistory_.updatedAt) }
        )

    /**
     * Returns every stored progress, newest first, with no pendingDestroy condition and no cap.
     */
    fun getProgresses(): List<Progress> =
        ObjectBox.boxStore
            ?.boxFor(Progress::class.java)
            ?.query()
            ?.orderDesc(Progress_.updatedAt)
            ?.build()
            ?.find()
            .orEmpty()

    /**
     * progressId must be set: the !! throws when it is null. The result is null when the store is
     * absent or no progress matches.
     */
    fun getProgressByService(progressService: ProgressService): Progress? =
        ObjectBox.boxStore
            ?.boxFor(Progress::class.java)
            ?.query()
            ?.equal(Progress_.id, progressService.progressId!!.toLong())
            ?.build()
            ?.findFirst()

    /**
     * Matches the ids against Progress_.id through ObjectBox.getByPropertyIds, with no extra
     * conditions.
     */
    fun getProgresses(ids: IntArray): List<Progress> =
        ObjectBox.getByPropertyIds(
            clazz = Progress::class.java,
            property = Progress_.id,
            ids = ids,
            callback = null
        )

    /**
     * The ids are request ids; every progress under those requests is returned, unordered and
     * uncapped.
     */
    fun getProgressesByRequest(ids: IntArray): List<Progress> =
        ObjectBox.boxStore
            ?.boxFor(Progress::class.java)
            ?.query()
            ?.`in`(Progress_.requestId, ids)
            ?.build()
            ?.find()
            .orEmpty()

    /**
     * Reads only the progress ids, which searchProgressServicesByRequest uses as one of its id
     * sources.
     */
    private fun getProgressIdsByRequest(requestIds: IntArray): IntArray =
        ObjectBox.boxStore
            ?.boxFor(Progress::class.java)
            ?.query()
            ?.`in`(Progress_.requestId, requestIds)
            ?.build()
            ?.property(Progress_.id)
            ?.findInts()
            ?: intArrayOf()

    /**
     * Both dates must be present. With a date, only services spanning it inclusively remain: date
     * 15 keeps a 10 to 20 service but not a 16 to 20 one. Such results are ordered by startDate
     * and then by updatedAt descending. Without a date, only updatedAt descending applies. The
     * result is capped at MAX_LIMIT and pictures are loaded.
     */
    fun getProgressServices(date: Date? = null, responsibleId: Int? = null): List<ProgressService> =
        ObjectBox.boxStore
            ?.boxFor(ProgressService::class.java)
            ?.query()
            ?.notNull(ProgressService_.startDate)
            ?.and()
            ?.notNull(ProgressService_.endDate)
            ?.run {
                date?.let {
                    and().lessOrEqual(ProgressService_.startDate, it)
                        .and().greaterOrEqual(ProgressService_.endDate, it)
                } ?: this
            }
            ?.run {
                responsibleId?.let { and().equal(ProgressService_.responsibleId, it.toLong()) } ?: this
            }
            ?.run {
                date?.let { order(ProgressService_.startDate) } ?: this
            }
            ?.orderDesc(ProgressService_.updatedAt)
            ?.build()
            ?.find(0, MAX_LIMIT.toLong())
            .let {
                PictureObjectBox.loadPictures(ObjectBox.boxStore, it.orEmpty(), ProgressService::class.java)
            }
            .orEmpty()

    /**
     * The ids are progress ids, so this returns every service under those progresses.
     */
    fun getProgressServices(ids: IntArray): List<ProgressService> =
        ObjectBox.getByPropertyIds(
            clazz = ProgressService::class.java,
            property = ProgressService_.progressId,
            ids = ids,
            callback = null
        )

    /**
     * The ids are progress-service ids, and each service's histories come back newest first.
     */
    fun getProgressServiceHistories(ids: IntArray): List<ProgressServiceHistory> =
        ObjectBox.getByPropertyIds(
            clazz = ProgressServiceHistory::class.java,
            property = ProgressServiceHistory_.progressServiceId,
            ids = ids,
            callback = { it.orderDesc(ProgressServiceHistory_.updatedAt) }
        )

    /**
     * The ids are scope ids; every estimate service attached to those scopes is returned.
     */
    fun getEstimateServicesByScopes(ids: IntArray): List<EstimateService> =
        ObjectBox.getByPropertyIds(
            clazz = EstimateService::class.java,
            property = EstimateService_.scopeId,
            ids = ids,
            callback = null
        )

    /**
     * The ids are estimate ids; every estimate service belonging to those estimates is returned.
     */
    fun getEstimateServicesByEstimateIds(ids: IntArray): List<EstimateService> =
        ObjectBox.getByPropertyIds(
            clazz = EstimateService::class.java,
            property = EstimateService_.estimateId,
            ids = ids,
            callback = null
        )

    /**
     * The ids are estimate-service ids themselves.
     */
    fun getEstimateServices(ids: IntArray): List<EstimateService> =
        ObjectBox.getByPropertyIds(
            clazz = EstimateService::class.java,
            property = EstimateService_.id,
            ids = ids,
            callback = null
        )

    /**
     * Limits titles to requests that have at least one non-deleted estimate in the "progress"
     * status.
     */
    fun getRequestTitlesForScoping(state: AppState): Map<Int, RequestTitle> {
        val requestIds = getRequestIdsByEstimatesInProgress(state)

        return loadRequestTitles(requestIds, state)
    }

    /**
     * Passing null removes the id restriction, so every request that is not done or canceled gets
     * a title.
     */
    fun getRequestTitlesForInspection(state: AppState): Map<Int, RequestTitle> =
        loadRequestTitles(null, state)

    /**
     * Each title is the scope number, followed by " - " and the first value when there is one. For
     * example, number 12 with first value Pump gives "12 - Pump", and with no value just "12". A
     * scope without an id throws at the !!.
     */
    fun getScopeTitles(payload: TitlePayload, state: AppState): Map<Int, ModelTitle> {
        val scopeTitles = mutableMapOf<Int, ModelTitle>()

        ObjectBox.boxStore
            ?.boxFor(Scope::class.java)
            ?.query()
            ?.equal(Scope_.requestId, payload.requestId.toLong())
            ?.and()
            ?.equal(Scope_.eavTemplateId, payload.templateId.toLong())
            ?.build()
            ?.find()
            ?.forEach {
                scopeTitles[it.id!!] = ModelTitle(
                    id = it.id,
                    title = "${it.number}${it.firstValue(state)?.let { description -> " - $description" }.orEmpty()}"
                )
            }

        return scopeTitles
    }

    /**
     * Builds titles the same way as getScopeTitles, but skips progresses in the canceled status.
     */
    fun getProgressTitles(state: AppState, payload: TitlePayload): Map<Int, ModelTitle> {
        val progressTitles = mutableMapOf<Int, ModelTitle>()
        // [i18nId] = canceled
        val status = state.progressStatuses.values.firstOrNull { it.i18nId == "canceled" }
        // When the state has no canceled status, 0 is used for the notEqual condition.
        val statusId = status?.id ?: 0

        ObjectBox.boxStore
            ?.boxFor(Progress::class.java)
            ?.query()
            ?.notEqual(Progress_.progressStatusId, statusId.toLong())
            ?.and()
            ?.equal(Progress_.requestId, payload.requestId.toLong())
            ?.and()
            ?.equal(Progress_.eavTemplateId, payload.templateId.toLong())
            ?.build()
            ?.find()
            ?.forEach {
                progressTitles[it.id!!] = ModelTitle(
                    id = it.id,
                    title = "${it.number}${it.firstValue(state)?.let { description -> " - $description" }.orEmpty()}"
                )
            }

        return progressTitles
    }

    /**
     * Finds the "progress" estimate status in the state, falling back to id 0, and returns the
     * distinct request ids of non-deleted estimates in that status.
     */
    private fun getRequestIdsByEstimatesInProgress(state: AppState): IntArray {
        // [i18nId] = progress
        val status = state.estimateStatuses.values.firstOrNull { it.i18nId == "progress" }

        return ObjectBox.boxStore
            ?.boxFor(Estimate::class.java)
            ?.query()
            ?.equal(Estimate_.pendingDestroy, false)
            ?.and()
            ?.equal(Estimate_.estimateStatusId, (status?.id ?: 0).toLong())
            ?.build()
            ?.property(Estimate_.requestId)
            ?.distinct()
            ?.findInts()
            ?: intArrayOf()
    }

    /**
     * Excludes requests in the done and canceled statuses, each resolved from the state with 0 as
     * fallback. A null requestIds means no id restriction. Titles fall back to an empty string
     * when cardTitle is null.
     */
    fun loadRequestTitles(requestIds: IntArray?, state: AppState): Map<Int, RequestTitle> {
        val requestTitles = mutableMapOf<Int, RequestTitle>()
        // [i18nId] = done
        val doneStatus = state.requestStatuses.values.firstOrNull { it.i18nId == "done" }
        // [i18nId] = canceled
        val canceledStatus = state.requestStatuses.values.firstOrNull { it.i18nId == "canceled" }

        val requests = ObjectBox.boxStore
            ?.boxFor(Request::class.java)
            ?.query()
            ?.notEqual(Request_.requestStatusId, (doneStatus?.id ?: 0).toLong())
            ?.and()
            ?.notEqual(Request_.requestStatusId, (canceledStatus?.id ?: 0).toLong())
            ?.orderDesc(Request_.updatedAt)
            ?.run {
                // The in condition is added after the sort call and joins the status conditions
                // with the default AND.
                requestIds?.let { `in`(Request_.id, it) } ?: this
            }
            ?.build()
            ?.find().orEmpty()

        requests.forEach {
            requestTitles[it.id] = RequestTitle(id = it.id, title = it.cardTitle.orEmpty())
        }

        // toMap returns a read-only copy, so callers cannot change the working map.
        return requestTitles.toMap()
    }

    fun getMatrixCell(state: AppState, matrixId: Int, column: String, row: String): MatrixCell? {
        // Axis names are resolved to ids through Matrix.getMatrixAxis. An unknown name gives a
        // null id and therefore a null cell.
        val columnId = Matrix.getMatrixAxis(state, matrixId, column, "column")?.id
        val rowId = Matrix.getMatrixAxis(state, matrixId, row, "row")?.id

        return getMatrixCell(matrixId, columnId, rowId)
    }

    fun getMatrixCell(
        matrixId: Int,
        columnId: Int? = null,
        rowId: Int? = null
    ): MatrixCell? {
        val query = ObjectBox.boxStore?.boxFor(MatrixCell::class.java)?.query()
            ?.equal(MatrixCell_.matrixId, matrixId.toLong())
        // A cell is looked up only when both column and row ids are given; otherwise the function
        // returns null.
        if (columnId != null && rowId != null) {
            query?.equal(MatrixCell_.columnId, columnId.toLong())
                ?.and()
                ?.equal(MatrixCell_.rowId, rowId.toLong())
                ?.build()
                ?.let {
                    return it.findFirst()
                }
        }

        return null
    }

    /**
     * Given one axis, returns the sorted distinct ids of the opposite axis that share a cell with
     * it. For example, cells at (column 2, row 5) and (column 2, row 3) give [3, 5] for COLUMN 2.
     */
    fun getAnotherMatrixAxisList(
        matrixId: Int,
        axisId: Int,
        axisType: AxisType
    ): List<Int> {
        val query = ObjectBox.boxStore?.boxFor(MatrixCell::class.java)?.query()
            ?.equal(MatrixCell_.matrixId, matrixId.toLong())

        when (axisType) {
            AxisType.COLUMN -> {

                query?.equal(MatrixCell_.columnId, axisId.toLong())
                    ?.build()
                    ?.property(MatrixCell_.rowId)
                    ?.distinct()
                    ?.findInts()
                    ?.let {
                        return it.sorted().toList()
                    }
            }
            AxisType.ROW -> {
                query?.equal(MatrixCell_.rowId, axisId.toLong())
                    ?.build()
                    ?.property(MatrixCell_.columnId)
                    ?.distinct()
                    ?.findInts()
                    ?.let {
                        return it.sorted().toList()
                    }
            }
        }

        return emptyList()
    }

    /**
     * Returns number of local stored objects
     * [clazz] the type of searching object
     */
    fun <T> getCount(clazz: Class<T>): Long? =
        ObjectBox.boxStore
            ?.boxFor(clazz)
            ?.query()
            ?.build()
            ?.count()

    fun getFilteredContractServices(contractIds: List<Int>): List<ContractService> {
        // An empty id list returns early, without opening a query.
        if (contractIds.isEmpty()) return emptyList()

        return ObjectBox.boxStore
            ?.boxFor(ContractService::class.java)
            ?.query()
            ?.`in`(ContractService_.id, contractIds.toIntArray())
            ?.build()
            ?.find()
            .orEmpty()
    }

    /**
     * Keeps contract services of the discipline whose flexibleColumns text contains columnTarget,
     * optionally only those linked to a service package. Each selected column entry is then
     * applied through containsOr. The result is the distinct flexibleColumns strings of the
     * matches.
     */
    fun getContractServicesColumnValues(
        disciplineId: Int,
        columnTarget: String,
        columnsSelected: Map<String, Any>?,
        isPackage: Boolean = false
    ): Array<String> {
        val query = ObjectBox.boxStore?.boxFor(ContractService::class.java)?.query()
            ?.equal(ContractService_.disciplineId, disciplineId.toLong())
            ?.contains(ContractService_.flexibleColumns, columnTarget)
            ?.run {
                if (isPackage) {
                    // These are the ids of package-linked contract services for the same
                    // discipline, as resolved by getContractServiceIdsHasPackage.
                    val ids: IntArray = getContractServiceIdsHasPackage(disciplineId)
                    `in`(ContractService_.id, ids)
                } else {
                    this
                }
            }
            ?.run {
                // Entries are folded one by one onto the builder, with each value converted by
                // toString. A null map leaves the query as it was.
                columnsSelected?.entries
                    ?.fold(this) { acc, (k, v) ->
                        acc.containsOr(ContractService_.flexibleColumns, k, v.toString())
                    }
                    ?: this
            }

        return query
            ?.build()
            ?.property(ContractService_.flexibleColumns)
            ?.distinct()
            ?.findStrings()
            ?: emptyArray()
    }

    /**
     * Works in two steps: it reads the ids of service packages in the discipline, then returns the
     * distinct contract-service ids linked to those packages through
     * ServicePackageContractService.
     */
    fun getContractServiceIdsHasPackage(disciplineId: Int): IntArray {
        val store = ObjectBox
            .boxStore ?: return intArrayOf()

        val servicePackageIds = store
            .boxFor(ServicePackage::class.java)
            .query()
            .equal(ServicePackage_.disciplineId, disciplineId.toLong())
            .build()
            .property(ServicePackage_.id)
            .findInts() ?: intArrayOf()

        return store
            .boxFor(ServicePackageContractService::class.java)
            .query()
            .`in`(
                ServicePackageContractService_.servicePackageId,
                servicePackageIds
            )
            .build()
            .property(ServicePackageContractService_.contractServiceId)
            .distinct()
            .findInts() ?: intArrayOf()
    }

    /**
     * Goes the opposite way through the link table: distinct package ids for the given contract
     * services, then a capped load of those packages.
     */
    fun getServicePackagesByContractServices(contractIds: List<Int>): List<ServicePackage> {
        if (contractIds.isEmpty()) return emptyList()

        val packageIds = ObjectBox.boxStore
            ?.boxFor(ServicePackageContractService::class.java)
            ?.query()
            ?.`in`(ServicePackageContractService_.contractServiceId, contractIds.toIntArray())
            ?.build()
            ?.property(ServicePackageContractService_.servicePackageId)
            ?.distinct()
            ?.findInts()
            ?: intArrayOf()

        return getFilteredServicePackages(packageIds)
    }

    fun getFilteredServicePackages(packageIds: IntArray): List<ServicePackage> {
        // An empty id array returns early; otherwise at most MAX_LIMIT packages are returned.
        if (packageIds.isEmpty()) return emptyList()

        return ObjectBox.boxStore
            ?.boxFor(ServicePackage::class.java)
            ?.query()
            ?.`in`(ServicePackage_.id, packageIds)
            ?.build()
            ?.find(0, MAX_LIMIT.toLong())
            .orEmpty()
    }

    /**
     * Loads at most MAX_LIMIT non-deleted datasheets of the template, newest first, loads their
     * pictures and keys them by id.
     */
    fun getDatasheetsByTemplate(templateId: Int): Map<Int, Datasheet> {
        return ObjectBox.boxStore
            ?.boxFor(Datasheet::class.java)
            ?.query()
            ?.orderDesc(Datasheet_.updatedAt)
            ?.equal(Datasheet_.pendingDestroy, false)
            ?.and()
            ?.equal(Datasheet_.eavTemplateId, templateId.toLong())
            ?.build()
            ?.find(0, MAX_LIMIT.toLong())
            .let {
                PictureObjectBox.loadPictures(ObjectBox.boxStore, it.orEmpty(), Datasheet::class.java)
            }
            ?.map { Pair(it.id, it)}?.toMap()
            .orEmpty()
    }

    /**
     * Groups every non-deleted datasheet of the template by its value in one chosen column. Each
     * group records its full size but at most MAX_LIMIT ids, and each id has a null placeholder
     * that getDatasheetGroupContent fills later.
     */
    fun getDatasheetGroups(templateId: Int, state: AppState): Map<String, DatasheetGroupPayload> {
        val datasheets = ObjectBox.boxStore
            ?.boxFor(Datasheet::class.java)
            ?.query()
            ?.orderDesc(Datasheet_.updatedAt)
            ?.equal(Datasheet_.pendingDestroy, false)
            ?.and()
            ?.equal(Datasheet_.eavTemplateId, templateId.toLong())
            ?.build()
            ?.find()
            ?: return emptyMap()

        // The grouping column is the template's previewOnMobile column with the smallest position.
        // If there is none, no groups are produced.
        val groupColumn = state.eavColumns.filter { item ->
            templateId == item.value.eavTemplateId && item.value.previewOnMobile == true
        }.values.minByOrNull { it.position }
            ?: return emptyMap()

        val datasheetsByGroupColumn = mutableMapOf<String, MutableList<Int>>()
        datasheets.forEach { datasheet ->
            val value = datasheet.getContent(groupColumn.description.orEmpty()).orEmpty()

            if (datasheetsByGroupColumn.containsKey(value)) {
                datasheetsByGroupColumn[value]?.add(datasheet.id)
            } else {
                datasheetsByGroupColumn[value] = mutableListOf(datasheet.id)
            }
        }

        return datasheetsByGroupColumn
            .map { datasheet ->
                val value = datasheet.key
                val count = datasheet.value.size
                // count keeps the full size while the preview is capped: 150 datasheets with value
                // A give count 150 and 100 null placeholders.
                val preview = datasheet.value.take(MAX_LIMIT).map { Pair(it, null) }.toMap()
                val datasheetGroup = DatasheetGroupPayload(value, preview, count)

                Pair(datasheet.key, datasheetGroup)
            }
            .toMap()
    }

    /**
     * Replaces the group's placeholders with loaded datasheets, reading at most MAX_LIMIT
     * non-deleted rows. Ids that are not found keep their previous entry, and the rest of the
     * payload is copied unchanged.
     */
    fun getDatasheetGroupContent(
        datasheetGroup: DatasheetGroupPayload,
    ): DatasheetGroupPayload {
        val datasheets = datasheetGroup.datasheets.toMutableMap()
        ObjectBox.boxStore
            ?.boxFor(Datasheet::class.java)
            ?.query()
            ?.orderDesc(Datasheet_.updatedAt)
            ?.equal(Datasheet_.pendingDestroy, false)
            ?.and()
            ?.`in`(Datasheet_.id, datasheets.keys.toIntArray())
            ?.build()
            ?.find(0, MAX_LIMIT.toLong())
            .orEmpty()
            .forEach { datasheet ->
                datasheets[datasheet.id] = datasheet
            }

        return datasheetGroup.copy(datasheets = datasheets)
    }

    /**
     * Writes at debug level under the object's simple name as tag, with an "<ObjectBox>" prefix on
     * each message.
     */
    private fun log(message: String) {
        Log.d(Queries::class.java.simpleName, "<ObjectBox> $message")
    }
}
