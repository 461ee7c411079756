/*
 * Maps a polling trigger name to the PollRoutes to request, using a new PollRoutesBuilder for each
 * call so that no routes carry over between calls. "POLLING_ALL" and "FIRST_POLLING_ALL" both load
 * the same fixed list of route names. The first-poll variant also turns on onlyActives, so every
 * route is filtered with active = true. Any other name builds the empty builder and returns a
 * PollRoutes with no routes.
 */
package br.com.pelnolio.pms.middlewares.rest.polls

import com.pelnolio.pms.sync.api.pms.model.PollRoutes
import com.pelnolio.pms.sync.models.AppState
import java.text.ParseException

object PollRoutesFactory {

    @Throws(ParseException::class)
    fun getPollRoutes(state: AppState, route: String): PollRoutes {
        val routesBuilder = PollRoutesBuilder(state)
        return when {
            route == "POLLING_ALL" -> allRoutes(routesBuilder)
            route == "FIRST_POLLING_ALL" -> allRoutes(routesBuilder, true)
            else -> routesBuilder.build()
        }
    }

    /**
     * The builder keeps insertion order, so the order of these add calls is the order of routes in
     * the result. Related names are grouped by the helper lists below. onlyActives defaults to
     * false for a plain poll.
     */
    @Throws(ParseException::class)
    private fun allRoutes(routesBuilder: PollRoutesBuilder, onlyActives: Boolean = false): PollRoutes =
        routesBuilder.onlyActives(onlyActives)
                .add("areas")
                .add("subareas")
                .add("projects")
                .add("column_types")
                .add("variable_types")
                .add("scopes")
                .add(estimates())
                .add(inspects())
                .add(matrices())
                .add(eavs())
                .add("visible_fields")
                .add(services())
                .add("disciplines")
                .add(requests())
                .add("employees")
                .add("formulas")
                .add("formulas_services")
                .add("work_positions")
                .add("units")
                .add("datasheets")
                .add("datasheet_categories")
                .add("time_record_history_setups")
                .add("eav_datasheet_filters")
                .add("multiple_eav_datasheet_filters")
                .add("eav_datasheet_aggregations")
                .add("eav_aggregation_functions")
                .add(progresses())
                .build()

    private fun estimates(): List<String> =
        listOf("estimates", "estimate_services", "estimate_statuses")

    /**
     * "requests" is the route that the builder gives its request status filter.
     */
    private fun requests(): List<String> =
        listOf("requests", "request_statuses")

    private fun services(): List<String> =
        listOf("contract_services", "service_packages", "service_packages_contract_services")

    /**
     * "inspections" is the route that the builder sorts by inspect_date.
     */
    private fun inspects(): List<String> =
        listOf("inspections", "inspect_statuses")

    /**
     * "eav_columns" and "eav_sections" are sorted by position in the builder.
     */
    private fun eavs(): List<String> =
        listOf("eav_columns", "eav_sections", "eav_templates")

    private fun matrices(): List<String> =
        listOf("matrices", "matrix_axes", "matrix_cells")

    private fun progresses(): List<String> =
        listOf("progresses",
                "progress_services",
                "progress_histories",
                "progress_service_histories",
                "progress_statuses",
                "progress_service_statuses")
}
