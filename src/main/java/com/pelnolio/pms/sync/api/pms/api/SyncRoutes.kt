package com.pelnolio.pms.sync.api.pms.api

import com.pelnolio.pms.commons.error.HttpNotification
import com.pelnolio.pms.sync.api.pms.api.routes.SyncableRoute
import com.pelnolio.pms.sync.api.pms.model.BatchContent
import com.pelnolio.pms.sync.api.pms.model.BatchItem
import com.pelnolio.pms.sync.api.pms.model.BatchResponse
import com.pelnolio.pms.sync.api.pms.model.PMSResponse
import com.pelnolio.pms.sync.api.pms.model.PollRoutes
import com.pelnolio.pms.sync.api.pms.model.SyncConstants
import com.pelnolio.pms.sync.api.retrofit.JsonSerializer
import com.pelnolio.pms.sync.models.Poll
import com.pelnolio.pms.sync.models.Subproject
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * This file implements the routes needed to sync all PMS data between the local and remote data
 * store.
 *
 * @see SyncableRoute
 */
class SyncRoutes : SyncableRoute {

    /**
     * These parameters need to be passed to the endpoints in all subsequent endpoint calls.
     */
    var query: MutableMap<String, String>

    /**
     * Constructs the Sync routes.
     *
     * @param credentials credentials of the user
     * @param subproject the subproject to filter
     */
    constructor(credentials: String, subproject: Subproject?): super(credentials, subproject) {
        // Starts from the default pagination (page_size 100, skip 0) and then adds the filter
        // params, so a plain instance is ready for the first batch call.
        this.query = buildFilterParams(buildPaginatedParams(mutableMapOf <String, String>()))
    }

    /**
     * Sync routes will update the skip parameter with each paginated response. So each query needs
     * to be self contained `(pageSize, skip)`, without build any extra parameters.
     *
     * @param credentials credentials of the user
     * @param subproject the subproject to filter
     * @param query the parameters for the endpoint
     * @constructor constructs the Sync routes
     */
    constructor(credentials: String, subproject: Subproject?, query: MutableMap<String, String>) : this(credentials, subproject) {
        // Only a missing or blank page_size triggers the defaults, and that also resets skip to 0.
        // A skip passed without page_size does not survive.
        var maxPageSize = query["page_size"]
        if(maxPageSize.isNullOrBlank ()) {
            buildPaginatedParams(query)
        }

        // A query that already has a project_id is kept as given; otherwise the filter params are
        // added to it.
        val projectId = query["project_id"]
        if(projectId.isNullOrBlank()) {
            buildFilterParams(query)
        }

        // The caller's map itself is kept, not a copy, so the skip updates made by batch also show
        // in that map.
        this.query = query
    }

    /**
     * Polls the server for changes of the given entities.
     *
     * @param pollRoutes the entities whose changes are going to be tracked
     * @param success passes the polling result to the success callback
     * @param failed passes the error information to the failure callback
     */
    fun polling(pollRoutes: PollRoutes, success: (List <Poll> ) -> Unit, failed: (HttpNotification) -> Unit) {
        // Polling builds its own map with filter params only, so it sends no pagination and leaves
        // query untouched.
        val pollingParams = buildFilterParams(HashMap())

        this.routes.polling(credentials, pollRoutes, pollingParams).enqueue(object: Callback <PMSResponse<Poll>> {
            override fun onResponse(call: Call<PMSResponse<Poll>>, response: Response<PMSResponse<Poll>>) {
                if (response.isSuccessful) {
                    // A successful response with a null body or null data calls neither success
                    // nor failed.
                    response.body()?.data?.let(success)
                } else {
                    handleResponseFailure(response, failed)
                }
            }

            override fun onFailure(call: Call<PMSResponse<Poll>>, t: Throwable) {
                failed(HttpNotification(t))
            }
        })
    }

    /**
     * Executes the batch and repeats requests until all entity routes are exhausted of content.
     *
     * @param pollRoutes entity routes whose content is going to be retrieved.
     * @param success downloads the content from the given entity route
     * @param complete executes the progress callback after all pagination responses have been
     * retrieved
     * @param failed an error occurred while retrieving paginated information
     */
    fun batch(pollRoutes: PollRoutes, success: (BatchContent<*>) -> Unit, complete: () -> Unit, failed: (HttpNotification) -> Unit) {
        // Without page_size or skip the call returns without any callback. A non-numeric value
        // throws NumberFormatException here.
        val pageSize = query["page_size"]?.toInt() ?: return
        val skip = query["skip"]?.toInt() ?: return

        this.routes.batch(credentials, pollRoutes, query).enqueue(object : Callback <BatchResponse> {
            override fun onResponse(call: Call<BatchResponse>, response: Response<BatchResponse>) {
                if (response.isSuccessful) {
                    // Content is handed out before paging is decided. A parse failure reports
                    // through failed but does not stop paging.
                    parseBatchItems(response, success, failed)

                    var maxTotal = 0
                    val polledRoutes = pollRoutes.associateBy { it.name }

                    val nextPollRoutes = PollRoutes()
                    response.body()?.data?.forEach {
                        // maxTotal is the largest active total in this response and is only used
                        // for progress.
                        maxTotal = Math.max (maxTotal, Math.max (it.total, it.total))

                        // Another page is needed if either the active or the inactive total
                        // exceeds skip + pageSize. With pageSize 100 and total 250: skip 0 and 100
                        // continue, skip 200 stops because 250 > 300 is false.
                        if (shouldTakeNextPage(it.total, skip, pageSize) || shouldTakeNextPage(it.inactivesTotal, skip, pageSize)) {
                            // Entities in the response that were not requested are ignored.
                            val nextPoll = polledRoutes[it.name] ?: return@forEach

                            nextPollRoutes.add(nextPoll)
                        }
                    }
                    // Progress is reported with the skip of the page just received, before it is
                    // advanced.
                    SyncApi.instance.notify(skip, maxTotal)

                    // One shared skip for all remaining entities. It is written into query, which
                    // the recursive call reads back.
                    query["skip"] = (skip + pageSize).toString()

                    // Recursion only carries entities that still have pages. complete runs once,
                    // when none remain, even if some items failed to parse.
                    if(nextPollRoutes.isNotEmpty()) {
                        batch(nextPollRoutes, success, complete, failed)
                    } else {
                        complete()
                    }
                } else {
                    handleResponseFailure(response, failed)
                }
            }

            override fun onFailure(call: Call<BatchResponse>, t: Throwable) {
                failed(HttpNotification(t))
            }
        })
    }

    /**
     * Responsible for parsing the batch items and preparing them for retrieval.
     *
     * @param batchResponse response that contains parsable entity model content
     * @param success retrieval of the parsed batch entity contents
     * @param failed thrown exceptions attempting to parse the batch entity contents
     */
    private fun parseBatchItems(
        batchResponse: Response<BatchResponse>,
        success: (BatchContent<*>) -> Unit,
        failed: (HttpNotification) -> Unit
    ) {
        // Each item is parsed on its own, so one failure reports through failed and the rest are
        // still delivered.
        batchResponse.body()?.data?.forEach {
            try {
                val clazz = SyncConstants.converter(it.name)
                val items = parseBatchItem(it, clazz)

                success(BatchContent(it.name, items.orEmpty(), it.inactives))
            } catch (e: Exception) {
                failed(HttpNotification(e))
            }
        }
    }

    /**
     * Parses the data of the given batch item into a list of the given type.
     *
     * @param batchItem item that contains parsable data
     * @param clazz parsing type
     * @return the parsed data from the given index contained in a list
     */
    private fun parseBatchItem(batchItem: BatchItem, clazz: Class <*>): List <*>? {
        val content = JsonSerializer.fromList(batchItem.data, clazz)
        return JsonSerializer.toList(content, clazz)
    }
}
