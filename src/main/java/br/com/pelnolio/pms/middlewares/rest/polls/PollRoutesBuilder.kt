/*
 * Turns a set of sync route names into the PollRoutes sent when polling, with each name becoming a
 * PollRoute that holds a where-map and an order-map. Callers set onlyActives and add names through
 * the chained methods, then call build. For each name, build reads that route's last sync date
 * from AppState and turns it into an updated_at range. The "requests" route also gets a status
 * filter, and when onlyActives is true every route gets an active entry.
 */
package br.com.pelnolio.pms.middlewares.rest.polls

import br.com.pelnolio.pms.models.extensions.getLastSync
import com.pelnolio.pms.commons.utils.DateHelper
import com.pelnolio.pms.sync.api.pms.model.PollRoutes
import com.pelnolio.pms.sync.models.AppState
import com.pelnolio.pms.sync.models.PollRoute
import com.pelnolio.pms.sync.models.PollRouteQuery
import khronos.plus
import khronos.year
import java.text.ParseException
import java.util.Date

class PollRoutesBuilder(val state: AppState) {

    companion object {
        const val UPDATED_AT = "updated_at"
        const val ACTIVE = "active"
        const val I18N_ID = "i18n_id"
        const val REQUEST_STATUSES = "request_statuses"
    }

    private var onlyActives: Boolean = false
    /**
     * mutableSetOf keeps insertion order and drops duplicates, so build emits each name once, in
     * the order it was first added.
     */
    private val routes: MutableSet<String> = mutableSetOf()

    fun onlyActives(onlyActives: Boolean): PollRoutesBuilder {
        this.onlyActives = onlyActives
        return this
    }

    fun add(route: String): PollRoutesBuilder {
        this.routes.add(route)
        return this
    }

    fun add(routes: List<String>): PollRoutesBuilder {
        this.routes.addAll(routes)
        return this
    }

    /**
     * A ParseException thrown while formatting any route's dates ends the whole build, so no
     * partial PollRoutes is returned.
     */
    @Throws(ParseException::class)
    fun build(): PollRoutes {
        val routes = PollRoutes()
        for (route in this.routes) {
            routes.add(get(route))
        }
        return routes
    }

    @Throws(ParseException::class)
    private fun get(route: String): PollRoute {
        // The where-map is chosen by route name; "visible_fields" goes through uiTypeParams, which
        // currently builds the same single updated_at entry as defaultParams.
        val wheres = when (route) {
            "requests" -> requestParams(state.getLastSync(route))
            "visible_fields" -> uiTypeParams(state.getLastSync(route))
            else -> defaultParams(state.getLastSync(route))
        }

        // Adding a pair to the map yields a new map, which is made mutable again to match the
        // other branch. Example: "units" with onlyActives set gives {updated_at: "<from>..<to>",
        // active: true}; with it unset, active is left out rather than sent as false.
        return generatePollRoute(route, if (onlyActives) (wheres + buildActiveParam()).toMutableMap() else wheres)
    }

    /**
     * Only these three routes get an ascending sort; every other route gets an empty order map.
     */
    private fun orders(route: String): MutableMap<String, String> = when (route) {
        "eav_sections" -> mutableMapOf("position" to "asc")
        "eav_columns" -> mutableMapOf("position" to "asc")
        "inspections" -> mutableMapOf("inspect_date" to "asc")
        else -> mutableMapOf()
    }

    @Throws(ParseException::class)
    private fun defaultParams(lastSyncDate: Date?): MutableMap<String, Any> =
        mutableMapOf(buildRecentDateParam(lastSyncDate))

    @Throws(ParseException::class)
    private fun requestParams(lastSyncDate: Date?): MutableMap<String, Any> {
        val wheres: MutableMap<String, Any> = mutableMapOf(buildRecentDateParam(lastSyncDate))
        // Nested filter that keeps only requests whose status i18n_id is one of the four listed
        // values.
        wheres[REQUEST_STATUSES] = mapOf(
            I18N_ID to listOf(
                "confirmed"
                , "in_scoping"
                , "in_planning"
                , "in_performance"
            )
        )
        return wheres
    }

    @Throws(ParseException::class)
    private fun uiTypeParams(lastSyncDate: Date?): MutableMap<String, Any> =
        mutableMapOf(buildRecentDateParam(lastSyncDate))

    // Range from the last sync (in UTC) up to one year after the current UTC date
    @Throws(ParseException::class)
    private fun buildRecentDateParam(lastSyncDate: Date?): Pair<String, String> {
        // The lower bound is the route's last sync time, shifted from the local time zone to UTC
        // and then formatted.
        val from = DateHelper.formatDate(
            DateHelper.convertDateToUTC(lastSyncDate, DateHelper.getLocalTimeZone()),
            DateHelper.UTC
        )
        // The upper bound is one year past the current UTC date, so records stamped slightly in
        // the future still fall inside the range.
        val to = DateHelper.formatDate(DateHelper.actualDateUTC?.plus(1.year), DateHelper.UTC)
        // The value has the form "<from>..<to>" and is stored under the updated_at key.
        return UPDATED_AT to "$from..$to"
    }

    private fun buildActiveParam(): Pair<String, Any> = ACTIVE to onlyActives

    /**
     * The order map is looked up by the same route name that was used to pick the where-map.
     */
    private fun generatePollRoute(name: String, wheres: Map<String, Any>): PollRoute {
        return PollRoute(name, generatePollRouteQuery(wheres, this.orders(name)))
    }

    private fun generatePollRouteQuery(
            wheres: Map<String, Any>,
            orders: Map<String, String>
    ): PollRouteQuery {
        return PollRouteQuery(wheres, orders)
    }

}
