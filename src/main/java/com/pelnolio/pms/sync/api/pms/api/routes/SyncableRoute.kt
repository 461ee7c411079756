/*
 * Base for list routes that need recent, project-scoped results. It fills a caller's query map
 * with pagination, an updated_at range starting at lastSyncDate, and project filters, skipping
 * pagination or date keys the caller already set.
 */
package com.pelnolio.pms.sync.api.pms.api.routes

import com.pelnolio.pms.commons.error.HttpNotification
import com.pelnolio.pms.commons.utils.DateHelper
import com.pelnolio.pms.sync.models.Subproject

import java.text.ParseException
import java.util.Date

abstract class SyncableRoute(auth: String, private val subProject: Subproject?) :
    BaseRoute(auth) {

    /**
     * While this is null, no updated_at range is added.
     */
    var lastSyncDate: Date? = null

    protected fun buildParams(
        params: MutableMap<String, String>,
        failed: (t: HttpNotification) -> Unit
    ): MutableMap<String, String> {
        if (!params.containsKey("page_size")) {
            buildPaginatedParams(params)
        }

        if (!params.containsKey("query[where][updated_at]")) {
            try {
                buildRecentDateParams(params)
            } catch (e: ParseException) {
                // A parse failure is reported with code -1, but the map is still returned, just
                // without the date range.
                failed(HttpNotification(e.message ?: "", -1))
            }

        }

        return params
    }

    protected fun buildFilterParams(params: MutableMap<String, String>): MutableMap<String, String> {
        if (subProject != null) {
            params["project_id"] = "" + subProject.projectId
            params["subproject_id"] = subProject.id.toString() + ""
            params["query[latest]"] = "default"
        }

        return params
    }

    /**
     * MutableMap and Map both erase to java.util.Map, so without a distinct JVM name the two
     * overloads would clash; this overload copies first and leaves the caller's map unchanged.
     */
    @JvmName("buildFilterParamsCopy")
    protected fun buildFilterParams(params: Map<String, String>): MutableMap<String, String> = buildFilterParams(params.toMutableMap())

    protected fun defaultParams(): MutableMap<String, String> {
        return buildFilterParams(HashMap())
    }

    @Throws(ParseException::class)
    private fun buildRecentDateParams(params: MutableMap<String, String>) {
        if (lastSyncDate != null) {
            val since = DateHelper.convertDateToUTC(lastSyncDate, DateHelper.getLocalTimeZone())
            // The value has the form <since>..<now>, with both ends formatted in UTC.
            val range = DateHelper.formatDate(since, DateHelper.UTC) + ".." + DateHelper.formatDate(DateHelper.actualDateUTC, DateHelper.UTC)
            params["query[where][updated_at]"] = range
        }
    }

}
