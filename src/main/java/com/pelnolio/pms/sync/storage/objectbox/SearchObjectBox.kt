/*
 * Runs a local ObjectBox search for one entity type described by a Search and returns a
 * ChangeStatePayload. search tries the branches in a fixed order: a params search first, then
 * Datasheet by EAV template, then ProgressService by request, then a request-level search when no
 * request id is set, and otherwise a per-type query within that request. Most per-type results go
 * through searchContent, which gathers their request ids, loads those requests and passes both
 * maps to FetchQueries.fetchContent. The size field caps the rows of the direct box queries, while
 * searchByRequests uses a fixed cap of 100.
 */
package com.pelnolio.pms.sync.storage.objectbox

import android.util.Log

import com.pelnolio.pms.sync.models.AppState
import com.pelnolio.pms.sync.models.Datasheet
import com.pelnolio.pms.sync.models.Datasheet_
import com.pelnolio.pms.sync.models.EavTemplate
import com.pelnolio.pms.sync.models.EavTemplate_
import com.pelnolio.pms.sync.models.Inspect
import com.pelnolio.pms.sync.models.Progress
import com.pelnolio.pms.sync.models.ProgressService
import com.pelnolio.pms.sync.models.ProgressService_
import com.pelnolio.pms.sync.models.Progress_
import com.pelnolio.pms.sync.models.Request_
import com.pelnolio.pms.sync.models.Scope
import com.pelnolio.pms.sync.models.Scope_
import com.pelnolio.pms.sync.models.base.Searchable
import com.pelnolio.pms.sync.models.batch.Search
import com.pelnolio.pms.sync.models.payloads.ChangeStatePayload
import com.pelnolio.pms.sync.storage.objectbox.utils.MapUtils

import io.objectbox.Property

/**
 * T is only known at runtime through clazz, so the per-type lists are cast to List<T> unchecked
 * and must match clazz.
 */
class SearchObjectBox<T>(
    private val clazz: Class<T>,
    private val search: Search,
    private val size: Int
) {
    /**
     * The order of checks matters: a Search with params takes the params path even for Datasheet
     * or ProgressService, so those later branches only see params-free searches.
     */
    fun search(state: AppState): ChangeStatePayload {
        // Search by single request id and/or other params
        if (search.params != null) return searchByParams(state)

        // Datasheet objects are searched by EavTemplate
        if (clazz == Datasheet::class.java)
            // Datasheet results go only into searchResult, with no request lookup.
            return searchDatasheetsByEavTemplates()

        // Search service reports by request id & search query
        if (clazz == ProgressService::class.java)
            return searchContent(
                clazz = clazz,
                results = Queries.searchProgressServicesByRequest(search, state)
            )

        // Search by request and eav template objects
        return if (search.requestId == null) {
            // With no request id the search runs over requests for clazz, and fetchContent gets
            // the searchMode.
            val requests = Queries.searchRequests(clazz, search)
            FetchQueries.fetchContent(clazz, requests, searchMode = search.searchMode)
        }
        else {
            searchContent(
                clazz = clazz,
                results = when (clazz) {
                    // With a request id each type runs its own query, and an unlisted class gets
                    // an empty list, which yields an empty payload.
                    Scope::class.java -> searchScopesByEavTemplates(search.requestId.toInt())
                    Progress::class.java -> searchProgressesByEavTemplates(search.requestId.toInt())
                    // Inspect ignores the given request id and matches every request whose card
                    // title contains the query.
                    Inspect::class.java -> searchByRequests(clazz)
                    ProgressService::class.java -> searchProgressServices()
                    else -> listOf()
                } as List<T>
            )
        }
    }

    /**
     * Params searches with a request id support only Scope and Progress; other types fall to an
     * empty list and so an empty payload.
     */
    private fun searchByParams(state: AppState): ChangeStatePayload {
        return if (search.requestId != null) {
            searchContent(
                clazz = clazz,
                results = when (clazz) {
                    Scope::class.java -> Queries.searchScopesByParams(state, search)
                    Progress::class.java -> Queries.searchProgressesByParams(state, search)
                    else -> listOf()
                } as List<T>
            )
        }
        else when (clazz) {
            Inspect::class.java -> searchContent(
                clazz = clazz,
                results = Queries.searchInspectsByParams(state, search)
            )
            ProgressService::class.java -> searchContent(
                clazz = clazz,
                results = Queries.searchProgressServicesByParams(state, search)
            )
            Datasheet::class.java -> searchContent(
                clazz = clazz,
                results = Queries.searchDatasheetsByParams(state, search)
            )
            else -> {
                val requests = Queries.searchRequestsByParams(clazz, state, search)
                // The matched requests themselves become the search result.
                FetchQueries.fetchContent(clazz, requests).copy(searchResult = requests)
            }
        }
    }
    
    /**
     * Maps each result to its request id: a Searchable gives its own, a ProgressService gives that
     * of its Progress, and anything else or a null gives 0. For example, ids 5, 5 and null become
     * [5, 0] after distinct. An empty list returns two empty maps without touching the store.
     */
    private fun <E> searchContent(clazz: Class<E>, results: List<E>): ChangeStatePayload {
        return if (results.isNotEmpty()) {
            val requestIds = results.map {
                if (it is Searchable) it.requestId ?: 0
                else if (it is ProgressService) Queries.getProgressByService(it)?.requestId ?: 0
                else 0
            }.distinct().toIntArray()

            FetchQueries.fetchContent(
                clazz,
                MapUtils.toMap(Queries.getRequests(requestIds)),
                MapUtils.toMap(results)
            )
        }
        else ChangeStatePayload(mapOf(), mapOf())
    }

    private fun searchScopesByEavTemplates(requestId: Int): List<Scope> {
        return searchByEavTemplates(
            clazz = Scope::class.java,
            eavProperty = Scope_.eavTemplateId,
            requestIdProperty = Scope_.requestId,
            eavType = "scoping",
            requestId = requestId
        )
    }

    private fun searchProgressesByEavTemplates(requestId: Int): List<Progress> {
        return searchByEavTemplates(
            clazz = Progress::class.java,
            eavProperty = Progress_.eavTemplateId,
            requestIdProperty = Progress_.requestId,
            eavType = "progress",
            requestId = requestId
        )
    }

    /**
     * Two steps: find the ids of requests whose card title contains the query, then load up to 100
     * objects of clazz that belong to them.
     */
    private fun <E> searchByRequests(clazz: Class<E>): List<E> {
        val requestIds = Queries.searchRequestIds { queryBuilder -> queryBuilder.and()
            .contains(Request_.cardTitle, search.query)
        }

        val objects = Queries.getByRequestIds(
            clazz = clazz,
            requestIds = requestIds,
            size = 100
        )

        log("Search ${clazz.simpleName}, query: [${search.query}], size: ${objects.size}")

        return objects
    }

    /**
     * With no eavTemplateId this returns an empty payload at once. Otherwise it matches datasheets
     * whose id text contains the query within that template, taking at most size rows.
     */
    private fun searchDatasheetsByEavTemplates(): ChangeStatePayload {
        search.eavTemplateId
            ?: return ChangeStatePayload()

        val objects = ObjectBox.boxStore
            ?.boxFor(Datasheet::class.java)
            ?.query()
            ?.contains(Datasheet_.idAsString, search.query)
            ?.and()
            ?.equal(Datasheet_.eavTemplateId, search.eavTemplateId.toLong())
            ?.build().run { this?.find(0, size.toLong()) }
            ?: emptyList()

        log("Search ${clazz.simpleName}, query: [${search.query}], eav template id: ${search.eavTemplateId}, size: ${objects.size}")

        return ChangeStatePayload(searchResult = MapUtils.toMap(objects))
    }
    
    /**
     * Objects match when their template is one of the eavType templates whose title contains the
     * query and their request id equals requestId. A missing box store gives an empty template
     * array and an empty result.
     */
    private fun <E> searchByEavTemplates(
        clazz: Class<E>,
        eavProperty: Property<E>,
        requestIdProperty: Property<E>,
        eavType: String,
        requestId: Int
    ): List<E> {
        val eavTemplateIds = searchEavTemplateIds(eavType) ?: intArrayOf()

        val objects = ObjectBox.boxStore
            ?.boxFor(clazz)
            ?.query()
            ?.`in`(eavProperty, eavTemplateIds)
            ?.and()
            ?.equal(requestIdProperty, requestId.toLong())
            ?.build()?.run {
                find(0, size.toLong())
            }
            ?: emptyList()

        log("Search ${clazz.simpleName}, query: [${search.query}], request id: $requestId, size: ${objects.size}")

        return objects
    }

    /**
     * Matches on description and returns the most recently updated first, at most size rows.
     */
    private fun searchProgressServices(): List<ProgressService> {
        return ObjectBox.boxStore
            ?.boxFor(ProgressService::class.java)
            ?.query()
            ?.contains(ProgressService_.description, search.query)
            ?.orderDesc(ProgressService_.updatedAt)
            ?.build()?.run {
                find(0, size.toLong())
            }
            ?: emptyList()
    }

    /**
     * Both conditions must hold, since ObjectBox joins conditions with AND by default. The result
     * is null when the box store is not open.
     */
    private fun searchEavTemplateIds(templateType: String): IntArray? {
        return ObjectBox.boxStore
            ?.boxFor(EavTemplate::class.java)
            ?.query()
            ?.equal(EavTemplate_.templateType, templateType)
            ?.contains(EavTemplate_.title, search.query)
            ?.build()
            ?.property(EavTemplate_.id)
            ?.findInts()
    }
    
    /**
     * Logs at debug level, tagged with the class name.
     */
    private fun log(message: String) {
        Log.d(SearchObjectBox::class.java.simpleName, "<SearchObjectBox> $message")
    }
}
