/*
 * Declares the Retrofit HTTP contract for the sync backend. Each method maps to one endpoint and
 * returns an unexecuted Call, so nothing is sent until a caller enqueues or executes it. Almost
 * every method takes the Authorization header value as an argument on each call. Most methods also
 * take a query map that route classes fill with pagination, date-range and project filters.
 * Entities follow a shared shape of get by id, get by id with params, paged list, create, update
 * and destroy, and some add bodiless state-change endpoints. Updates and deletes reply with a
 * plain String, so callers that need the stored entity must fetch it again.
 */
package com.pelnolio.pms.sync.api.pms.api.routes

import com.pelnolio.pms.sync.api.pms.model.BatchResponse
import com.pelnolio.pms.sync.api.pms.model.PMSResponse
import com.pelnolio.pms.sync.api.pms.model.PollRoutes
import com.pelnolio.pms.sync.models.Area
import com.pelnolio.pms.sync.models.Asset
import com.pelnolio.pms.sync.models.Datasheet
import com.pelnolio.pms.sync.models.Estimate
import com.pelnolio.pms.sync.models.EstimateService
import com.pelnolio.pms.sync.models.Inspect
import com.pelnolio.pms.sync.models.LookupFieldValue
import com.pelnolio.pms.sync.models.Picture
import com.pelnolio.pms.sync.models.Poll
import com.pelnolio.pms.sync.models.Progress
import com.pelnolio.pms.sync.models.ProgressHistory
import com.pelnolio.pms.sync.models.ProgressService
import com.pelnolio.pms.sync.models.ProgressServiceHistory
import com.pelnolio.pms.sync.models.Project
import com.pelnolio.pms.sync.models.Scope
import com.pelnolio.pms.sync.models.Session
import com.pelnolio.pms.sync.models.Subproject
import com.pelnolio.pms.sync.models.User
import com.pelnolio.pms.sync.models.Version

import okhttp3.MultipartBody
import okhttp3.RequestBody

import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Part
import retrofit2.http.Path
import retrofit2.http.QueryMap

/**
 * Every path literal begins with a slash, so Retrofit resolves it against the host of the
 * configured base URL and discards any path that base URL carries; the version prefix therefore
 * lives in each literal here, not in the base URL.
 */
interface Routes {

    /**
     * Values used inside annotation arguments must be compile-time constants, which is why these
     * are const val in the companion.
     */
    companion object {
        /**
         * Holds the same prefix that each path literal below spells out inline; changing it here
         * does not move any endpoint.
         */
        const val API_V1: String = "/api/v1/"
        const val AUTHORIZATION: String = "Authorization"
    }

    // Version
    @GET("/api/v1/versions")
    fun version(): Call<Version>

    /**
     * Unlike most query maps in this interface, this one is not marked encoded, so Retrofit
     * percent-encodes its keys and values before appending them.
     */
    @GET("/api/v1/eav_lookups/{id}/field_values")
    fun getLookupFieldValues(
        @Header(Routes.AUTHORIZATION) auth: String,
        @Path("id") id: Int, @QueryMap params: Map<String, String>
    ): Call<PMSResponse<LookupFieldValue>>

    // Session
    @POST("/api/v1/sessions")
    fun login(@Body session: Session): Call<User>

    /**
     * Returns a paged wrapper of projects for the user whose id fills the path.
     */
    @GET("/api/v1/users/{id}/projects")
    fun allowedProjects(
        @Header(Routes.AUTHORIZATION) auth: String,
        @Path("id") userId: Int
    ): Call<PMSResponse<Project>>

    /**
     * The Int argument fills the {id} of the users path, exactly as in allowedProjects, and the
     * reply is a paged wrapper of subprojects.
     */
    @GET("/api/v1/users/{id}/subprojects")
    fun allowedSubprojects(
        @Header(Routes.AUTHORIZATION) auth: String,
        @Path("id") subProjectId: Int
    ): Call<PMSResponse<Subproject>>

    // Datasheet
    @GET("/api/v1/datasheets/{id}")
    fun getDatasheet(@Header(Routes.AUTHORIZATION) auth: String, @Path("id") id: Int): Call<Datasheet>

    /**
     * Overload of the single-datasheet fetch that also appends the caller's query map; encoded =
     * true sends keys such as query[latest] and their values verbatim, so the caller must escape
     * anything that is unsafe in a URL.
     */
    @GET("/api/v1/datasheets/{id}")
    fun getDatasheet(
        @Header(Routes.AUTHORIZATION) auth: String,
        @Path("id") id: Int,
        @QueryMap(encoded = true) params: Map<String, String>
    ): Call<Datasheet>

    /**
     * Paged list endpoint; filters such as those SyncableRoute builds go in the query map, and an
     * empty map adds no query parameters at all.
     */
    @GET("/api/v1/datasheets")
    fun getDatasheets(
        @Header(Routes.AUTHORIZATION) auth: String,
        @QueryMap(encoded = true) params: Map<String, String>
    ): Call<PMSResponse<Datasheet>>

    /**
     * Update returns Call<String> rather than a Datasheet, so the saved entity is not decoded from
     * the reply; UpdateableRoute.update follows a successful update with a get call.
     */
    @PUT("/api/v1/datasheets/{id}")
    fun updateDatasheet(
        @Header(Routes.AUTHORIZATION) auth: String, @Path("id") id: Int,
        @Body datasheet: Datasheet, @QueryMap(encoded = true) params: Map<String, String>
    ): Call<String>

    @POST("/api/v1/datasheets")
    fun createDatasheet(
        @Header(Routes.AUTHORIZATION) auth: String,
        @Body datasheet: Datasheet,
        @QueryMap(encoded = true) params: Map<String, String>
    ): Call<Datasheet>

    /**
     * Delete returns the raw reply as a String; the id goes in the path and no body is sent.
     */
    @DELETE("/api/v1/datasheets/{id}")
    fun destroyDatasheet(
        @Header(Routes.AUTHORIZATION) auth: String, @Path("id") id: Int,
        @QueryMap(encoded = true) params: Map<String, String>
    ): Call<String>

    // Inspect
    @GET("/api/v1/inspections/{id}")
    fun getInspect(@Header(Routes.AUTHORIZATION) auth: String, @Path("id") id: Int): Call<Inspect>

    /**
     * Same endpoint as the one-argument getInspect; the two overloads differ only in whether a
     * query map is appended.
     */
    @GET("/api/v1/inspections/{id}")
    fun getInspect(
        @Header(Routes.AUTHORIZATION) auth: String, @Path("id") id: Int,
        @QueryMap(encoded = true) params: Map<String, String>
    ): Call<Inspect>

    /**
     * Paged list of inspections, filtered by whatever the query map holds.
     */
    @GET("/api/v1/inspections")
    fun getInspects(
        @Header(Routes.AUTHORIZATION) auth: String,
        @QueryMap(encoded = true) params: Map<String, String>
    ): Call<PMSResponse<Inspect>>

    /**
     * Update sends the whole Inspect as the request body plus the query map, and yields only a
     * String reply.
     */
    @PUT("/api/v1/inspections/{id}")
    fun updateInspect(
        @Header(Routes.AUTHORIZATION) auth: String, @Path("id") id: Int,
        @Body inspect: Inspect, @QueryMap(encoded = true) params: Map<String, String>
    ): Call<String>

    @POST("/api/v1/inspections")
    fun createInspect(
        @Header(Routes.AUTHORIZATION) auth: String, @Body inspect: Inspect,
        @QueryMap(encoded = true) params: Map<String, String>
    ): Call<Inspect>

    /**
     * Delete by id; params are still appended, so any filters the caller builds reach the server
     * on deletes too.
     */
    @DELETE("/api/v1/inspections/{id}")
    fun destroyInspect(
        @Header(Routes.AUTHORIZATION) auth: String, @Path("id") id: Int,
        @QueryMap(encoded = true) params: Map<String, String>
    ): Call<String>

    /**
     * State-change endpoint: a PUT with no body and the id in the path, with the reply decoded as
     * an Inspect.
     */
    @PUT("/api/v1/inspections/{id}/approve")
    fun approveInspect(
        @Header(Routes.AUTHORIZATION) auth: String, @Path("id") id: Int,
        @QueryMap(encoded = true) params: Map<String, String>
    ): Call<Inspect>

    /**
     * Mirror of approveInspect that hits the reject action for the same inspection id.
     */
    @PUT("/api/v1/inspections/{id}/reject")
    fun rejectInspect(
        @Header(Routes.AUTHORIZATION) auth: String, @Path("id") id: Int,
        @QueryMap(encoded = true) params: Map<String, String>
    ): Call<Inspect>

    // ProgressHistory
    @GET("/api/v1/progress_histories/{id}")
    fun getProgressHistory(
        @Header(Routes.AUTHORIZATION) auth: String,
        @Path("id") id: Int
    ): Call<ProgressHistory>

    /**
     * getProgressHistory has three overloads: by id, by id with params, and the list form below
     * that returns a paged wrapper; Kotlin picks among them by argument count and types.
     */
    @GET("/api/v1/progress_histories/{id}")
    fun getProgressHistory(
        @Header(Routes.AUTHORIZATION) auth: String,
        @Path("id") id: Int,
        @QueryMap(encoded = true) params: Map<String, String>
    ): Call<ProgressHistory>

    /**
     * This list form shares its name with the single-item fetch but takes no id and returns
     * PMSResponse, so a call with only auth and a map selects it.
     */
    @GET("/api/v1/progress_histories")
    fun getProgressHistory(
        @Header(Routes.AUTHORIZATION) auth: String,
        @QueryMap(encoded = true) params: Map<String, String>
    ): Call<PMSResponse<ProgressHistory>>

    /**
     * The path literal already carries content=false, and Retrofit appends the query map after it,
     * so a map entry named content adds a second content parameter instead of replacing the first.
     */
    @PUT("/api/v1/progress_histories/{id}?content=false")
    fun updateProgressHistory(
        @Header(Routes.AUTHORIZATION) auth: String,
        @Path("id") id: Int,
        @Body progressHistory: ProgressHistory,
        @QueryMap(encoded = true) params: Map<String, String>
    ): Call<String>

    @POST("/api/v1/progress_histories")
    fun createProgressHistory(
        @Header(Routes.AUTHORIZATION) auth: String,
        @Body progressHistory: ProgressHistory,
        @QueryMap(encoded = true) params: Map<String, String>
    ): Call<ProgressHistory>

    @DELETE("/api/v1/progress_histories/{id}")
    fun destroyProgressHistory(
        @Header(Routes.AUTHORIZATION) auth: String,
        @Path("id") id: Int,
        @QueryMap(encoded = true) params: Map<String, String>
    ): Call<String>

    // Progress Service History
    @GET("/api/v1/progress_service_histories/{id}")
    fun getProgressServiceHistory(
        @Header(Routes.AUTHORIZATION) auth: String,
        @Path("id") id: Int
    ): Call<ProgressServiceHistory>

    /**
     * Overload of the one-argument fetch that appends the query map verbatim.
     */
    @GET("/api/v1/progress_service_histories/{id}")
    fun getProgressServiceHistory(
        @Header(Routes.AUTHORIZATION) auth: String,
        @Path("id") id: Int,
        @QueryMap(encoded = true) params: Map<String, String>
    ): Call<ProgressServiceHistory>

    /**
     * Paged list of progress service histories; its name differs from the single-item fetch, so it
     * is not an overload of it.
     */
    @GET("/api/v1/progress_service_histories")
    fun getProgressServicesHistory(
        @Header(Routes.AUTHORIZATION) auth: String,
        @QueryMap(encoded = true) params: Map<String, String>
    ): Call<PMSResponse<ProgressServiceHistory>>

    /**
     * As in updateProgressHistory, content=false is fixed in the path and sent on every update
     * alongside the map.
     */
    @PUT("/api/v1/progress_service_histories/{id}?content=false")
    fun updateProgressServiceHistory(
        @Header(Routes.AUTHORIZATION) auth: String,
        @Path("id") id: Int,
        @Body progressServiceHistory: ProgressServiceHistory,
        @QueryMap(encoded = true) params: Map<String, String>
    ): Call<String>

    @POST("/api/v1/progress_service_histories")
    fun createProgressServiceHistory(
        @Header(Routes.AUTHORIZATION) auth: String,
        @Body progressServiceHistory: ProgressServiceHistory,
        @QueryMap(encoded = true) params: Map<String, String>
    ): Call<ProgressServiceHistory>

    @DELETE("/api/v1/progress_service_histories/{id}")
    fun destroyProgressServiceHistory(
        @Header(Routes.AUTHORIZATION) auth: String,
        @Path("id") id: Int,
        @QueryMap(encoded = true) params: Map<String, String>
    ): Call<String>

    // Project Asset
    @GET("/api/v1/project_assets/{id}")
    fun getAsset(@Header(Routes.AUTHORIZATION) auth: String, @Path("id") id: Int): Call<Asset>

    /**
     * Project assets have only reads in this interface: by id, by id with params, and a paged
     * list.
     */
    @GET("/api/v1/project_assets/{id}")
    fun getAsset(
        @Header(Routes.AUTHORIZATION) auth: String,
        @Path("id") id: Int,
        @QueryMap(encoded = true) params: Map<String, String>
    ): Call<Asset>

    @GET("/api/v1/project_assets")
    fun getAssets(
        @Header(Routes.AUTHORIZATION) auth: String,
        @QueryMap(encoded = true) params: Map<String, String>
    ): Call<PMSResponse<Asset>>

    // Area
    @GET("/api/v1/areas")
    fun getAreas(
        @Header(Routes.AUTHORIZATION) auth: String,
        @QueryMap(encoded = true) params: Map<String, String>
    ): Call<PMSResponse<Area>>

    // Picture
    @POST("/api/v1/{type}/{id}/upload_photo")
    @Multipart
    fun uploadPhoto(
        @Header(Routes.AUTHORIZATION) auth: String,
        @Path("type") type: String,
        @Path("id") id: Int,
        @Part file: MultipartBody.Part,
        @Part("comment") comment: RequestBody,
        @QueryMap params: Map<String, String>
    ): Call<Picture>

    /**
     * Same multipart shape as uploadPhoto, posted to upload_signature: {type} fills one path
     * segment and {id} the record, the unnamed file part carries its own part headers, and comment
     * is sent as the part named comment.
     */
    @POST("/api/v1/{type}/{id}/upload_signature")
    @Multipart
    fun uploadSignature(
        @Header(Routes.AUTHORIZATION) auth: String,
        @Path("type") type: String,
        @Path("id") id: Int,
        @Part file: MultipartBody.Part,
        @Part("comment") comment: RequestBody,
        @QueryMap params: Map<String, String>
    ): Call<Picture>

    /**
     * The picture is addressed by a String uuid rather than an Int id, and no body is declared, so
     * whatever the update needs travels in the query map, which Retrofit percent-encodes because
     * it is not marked encoded.
     */
    @PUT("/api/v1/pictures/{uuid}/update_comment")
    fun updatePictureComment(
        @Header(Routes.AUTHORIZATION) auth: String,
        @Path("uuid") uuid: String,
        @QueryMap params: Map<String, String>
    ): Call<Picture>

    // Estimate
    @GET("/api/v1/estimates")
    fun getEstimates(
        @Header(Routes.AUTHORIZATION) auth: String,
        @QueryMap(encoded = true) params: Map<String, String>
    ): Call<PMSResponse<Estimate>>

    /**
     * Estimates have reads plus an update, with no create or destroy endpoint in this interface.
     */
    @GET("/api/v1/estimates/{id}")
    fun getEstimate(@Header(Routes.AUTHORIZATION) auth: String, @Path("id") id: Int): Call<Estimate>

    @GET("/api/v1/estimates/{id}")
    fun getEstimate(
        @Header(Routes.AUTHORIZATION) auth: String, @Path("id") id: Int,
        @QueryMap(encoded = true) params: Map<String, String>
    ): Call<Estimate>

    /**
     * The only update in this interface with no query map: the request carries just the
     * Authorization header and the Estimate body.
     */
    @PUT("/api/v1/estimates/{id}")
    fun updateEstimate(
        @Header(Routes.AUTHORIZATION) auth: String,
        @Path("id") id: Int,
        @Body estimate: Estimate
    ): Call<String>

    // Estimate Service
    @GET("/api/v1/estimate_services")
    fun getEstimateServices(
        @Header(Routes.AUTHORIZATION) auth: String,
        @QueryMap(encoded = true) params: Map<String, String>
    ): Call<PMSResponse<EstimateService>>

    @GET("/api/v1/estimate_services/{id}")
    fun getEstimateService(
        @Header(Routes.AUTHORIZATION) auth: String, @Path("id") id: Int
    ): Call<EstimateService>

    @GET("/api/v1/estimate_services/{id}")
    fun getEstimateService(
        @Header(Routes.AUTHORIZATION) auth: String, @Path("id") id: Int,
        @QueryMap(encoded = true) params: Map<String, String>
    ): Call<EstimateService>

    @PUT("/api/v1/estimate_services/{id}")
    fun updateEstimateService(
        @Header(Routes.AUTHORIZATION) auth: String, @Path("id") id: Int,
        @Body estimateService: EstimateService, @QueryMap(encoded = true) params: Map<String, String>
    ): Call<String>

    @POST("/api/v1/estimate_services")
    fun createEstimateService(
        @Header(Routes.AUTHORIZATION) auth: String, @Body estimateService: EstimateService,
        @QueryMap(encoded = true) params: Map<String, String>
    ): Call<EstimateService>

    @DELETE("/api/v1/estimate_services/{id}")
    fun destroyEstimateService(
        @Header(Routes.AUTHORIZATION) auth: String, @Path("id") id: Int,
        @QueryMap(encoded = true) params: Map<String, String>
    ): Call<String>

    // Progress
    @GET("/api/v1/progresses/{id}")
    fun getProgress(@Header(Routes.AUTHORIZATION) auth: String, @Path("id") id: Int): Call<Progress>

    @GET("/api/v1/progresses/{id}")
    fun getProgress(
        @Header(Routes.AUTHORIZATION) auth: String, @Path("id") id: Int,
        @QueryMap(encoded = true) params: Map<String, String>
    ): Call<Progress>

    @GET("/api/v1/progresses")
    fun getProgresses(
        @Header(Routes.AUTHORIZATION) auth: String,
        @QueryMap(encoded = true) params: Map<String, String>
    ): Call<PMSResponse<Progress>>

    /**
     * content=false is fixed in the path for Progress updates as well, and the map's entries
     * follow it.
     */
    @PUT("/api/v1/progresses/{id}?content=false")
    fun updateProgress(
        @Header(Routes.AUTHORIZATION) auth: String, @Path("id") id: Int,
        @Body progress: Progress, @QueryMap(encoded = true) params: Map<String, String>
    ): Call<String>

    @POST("/api/v1/progresses")
    fun createProgress(
        @Header(Routes.AUTHORIZATION) auth: String, @Body progress: Progress,
        @QueryMap(encoded = true) params: Map<String, String>
    ): Call<Progress>

    @DELETE("/api/v1/progresses/{id}")
    fun destroyProgress(
        @Header(Routes.AUTHORIZATION) auth: String, @Path("id") id: Int,
        @QueryMap(encoded = true) params: Map<String, String>
    ): Call<String>

    /**
     * Cancel is a bodiless PUT whose reply is decoded as a Progress.
     */
    @PUT("/api/v1/progresses/{id}/cancel")
    fun cancelProgress(
        @Header(Routes.AUTHORIZATION) auth: String, @Path("id") id: Int,
        @QueryMap(encoded = true) params: Map<String, String>
    ): Call<Progress>

    @GET("/api/v1/progress_services")
    fun getProgressServices(
        @Header(Routes.AUTHORIZATION) auth: String,
        @QueryMap(encoded = true) params: Map<String, String>
    ): Call<PMSResponse<ProgressService>>

    /**
     * Progress service updates also carry the fixed content=false parameter.
     */
    @PUT("/api/v1/progress_services/{id}?content=false")
    fun updateProgressService(
        @Header(Routes.AUTHORIZATION) auth: String, @Path("id") id: Int,
        @Body progressService: ProgressService, @QueryMap(encoded = true) params: Map<String, String>
    ): Call<String>

    @POST("/api/v1/progress_services")
    fun createProgressService(
        @Header(Routes.AUTHORIZATION) auth: String, @Body progressService: ProgressService,
        @QueryMap(encoded = true) params: Map<String, String>
    ): Call<ProgressService>

    @DELETE("/api/v1/progress_services/{id}")
    fun destroyProgressService(
        @Header(Routes.AUTHORIZATION) auth: String, @Path("id") id: Int,
        @QueryMap(encoded = true) params: Map<String, String>
    ): Call<String>

    /**
     * Cancel and complete for progress services mirror cancelProgress: a PUT with no body that
     * returns the entity.
     */
    @PUT("/api/v1/progress_services/{id}/cancel")
    fun cancelProgressService(
        @Header(Routes.AUTHORIZATION) auth: String, @Path("id") id: Int,
        @QueryMap(encoded = true) params: Map<String, String>
    ): Call<ProgressService>

    /**
     * The method is named doneProgressService, but the URL action segment is complete.
     */
    @PUT("/api/v1/progress_services/{id}/complete")
    fun doneProgressService(
        @Header(Routes.AUTHORIZATION) auth: String, @Path("id") id: Int,
        @QueryMap(encoded = true) params: Map<String, String>
    ): Call<ProgressService>

    @GET("/api/v1/progress_services/{id}")
    fun getProgressService(
        @Header(Routes.AUTHORIZATION) auth: String, @Path("id") id: Int
    ): Call<ProgressService>

    @GET("/api/v1/progress_services/{id}")
    fun getProgressService(
        @Header(Routes.AUTHORIZATION) auth: String, @Path("id") id: Int,
        @QueryMap(encoded = true) params: Map<String, String>
    ): Call<ProgressService>

    // Scope
    @GET("/api/v1/scopes")
    fun getScopes(
        @Header(Routes.AUTHORIZATION) auth: String,
        @QueryMap(encoded = true) params: Map<String, String>
    ): Call<PMSResponse<Scope>>

    @GET("/api/v1/scopes/{id}")
    fun getScope(@Header(Routes.AUTHORIZATION) auth: String, @Path("id") id: Int): Call<Scope>

    @GET("/api/v1/scopes/{id}")
    fun getScope(
        @Header(Routes.AUTHORIZATION) auth: String, @Path("id") id: Int,
        @QueryMap(encoded = true) params: Map<String, String>
    ): Call<Scope>

    @PUT("/api/v1/scopes/{id}")
    fun updateScope(
        @Header(Routes.AUTHORIZATION) auth: String, @Path("id") id: Int,
        @Body scope: Scope, @QueryMap(encoded = true) params: Map<String, String>
    ): Call<String>

    @POST("/api/v1/scopes")
    fun createScope(
        @Header(Routes.AUTHORIZATION) auth: String, @Body scope: Scope,
        @QueryMap(encoded = true) params: Map<String, String>
    ): Call<Scope>

    @DELETE("/api/v1/scopes/{id}")
    fun destroyScope(
        @Header(Routes.AUTHORIZATION) auth: String, @Path("id") id: Int,
        @QueryMap(encoded = true) params: Map<String, String>
    ): Call<String>

    // PULL LATEST CHANGE
    @POST("/api/v1/sync/polling")
    fun polling(
        @Header(Routes.AUTHORIZATION) auth: String,
        @Body routes: PollRoutes,
        @QueryMap(encoded = true) params: Map<String, String>
    ): Call<PMSResponse<Poll>>

    /**
     * Posts the same PollRoutes body type as polling, but to the batch endpoint, and the reply is
     * a single BatchResponse rather than a paged PMSResponse.
     */
    @POST("/api/v1/sync/batch")
    fun batch(
        @Header(Routes.AUTHORIZATION) auth: String,
        @Body routes: PollRoutes,
        @QueryMap(encoded = true) params: Map<String, String>
    ): Call<BatchResponse>

}
