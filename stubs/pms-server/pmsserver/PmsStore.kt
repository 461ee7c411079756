package pmsserver

import com.fasterxml.jackson.databind.JsonNode
import com.fasterxml.jackson.databind.ObjectMapper
import com.fasterxml.jackson.databind.node.ArrayNode
import com.fasterxml.jackson.databind.node.JsonNodeFactory
import com.fasterxml.jackson.databind.node.ObjectNode
import java.io.File
import java.security.MessageDigest
import java.time.Instant
import java.time.LocalDate
import java.time.LocalDateTime
import java.time.ZoneOffset
import java.time.format.DateTimeFormatter

/**
 * The in-memory tables of the PMS stand-in server (see PmsServer.kt): every table is a list of
 * JSON rows loaded from the seed file, plus tombstones of deleted rows, the users, the lookup
 * values of the EAV lookup columns and the Android version. Callers hold the store's lock
 * (synchronized(store)) around every read and write.
 */
class PmsStore private constructor(seed: ObjectNode) {

    class User(val row: ObjectNode, val passwordHash: ByteArray, val subprojectIds: List<Int>?)

    /** A deleted (or deactivated) row: its id, when that happened, and whom it belonged to. */
    class Tombstone(val id: Int, val at: Instant, val owner: Owner)

    /** The project and subproject a row belongs to; null means "not bound" (global reference data). */
    data class Owner(val projectId: Int?, val subprojectId: Int?)

    /** The project/subproject filter of a request (query parameters project_id, subproject_id). */
    data class Filter(val projectId: Int?, val subprojectId: Int?)

    val tables = linkedMapOf<String, MutableList<ObjectNode>>()
    val tombstones = mutableMapOf<String, MutableList<Tombstone>>()
    val users = mutableListOf<User>()
    val lookupValues = mutableMapOf<Int, List<ObjectNode>>()
    val version: ObjectNode
    private var lastStamp: Instant = Instant.EPOCH

    init {
        val start = stamp()
        seed.path("tables").fields().forEach { (name, rows) ->
            val list = rows.map { (it as ObjectNode).deepCopy() }.toMutableList()
            list.forEach { row ->
                if (!row.hasNonNull("updated_at")) row.put("updated_at", start)
                if (!row.hasNonNull("created_at")) row.put("created_at", row.path("updated_at").asText())
                if (!row.has("active")) row.put("active", true)
            }
            tables[name] = list
        }
        for (name in SYNC_TABLES + READ_TABLES + "pictures") tables.getOrPut(name) { mutableListOf() }
        seed.path("users").forEach { u ->
            val row = (u as ObjectNode).deepCopy()
            val password = row.remove("password")?.asText() ?: ""
            val subprojects = row.remove("subproject_ids")?.map { it.asInt() }
            if (!row.hasNonNull("updated_at")) row.put("updated_at", start)
            if (!row.hasNonNull("created_at")) row.put("created_at", start)
            row.put("active", true)
            users += User(row, hash(password), subprojects)
        }
        seed.path("lookup_values").fields().forEach { (columnId, values) ->
            lookupValues[columnId.toInt()] = values.map { it as ObjectNode }
        }
        version = (seed.get("version") as? ObjectNode) ?: JsonNodeFactory.instance.objectNode().also {
            it.putObject("android").put("version", "1.0.0").put("updated_at", LocalDate.now().toString())
        }
    }

    // ---------------------------------------------------------------- time

    /** A new updated_at, strictly later than every earlier one (so no change hides behind another). */
    fun stamp(): String {
        var now = Instant.ofEpochMilli(System.currentTimeMillis())
        if (!now.isAfter(lastStamp)) now = lastStamp.plusMillis(1)
        lastStamp = now
        return STAMP.format(now)
    }

    // ---------------------------------------------------------------- users

    fun authenticate(email: String, password: String): User? {
        val digest = hash(password)
        return users.firstOrNull {
            it.row.path("email").asText().equals(email, ignoreCase = true) &&
                MessageDigest.isEqual(it.passwordHash, digest)
        }
    }

    fun allowedSubprojects(user: User): List<ObjectNode> =
        table("subprojects").filter { active(it) && (user.subprojectIds?.contains(id(it)) ?: true) }

    fun allowedProjects(user: User): List<ObjectNode> {
        val projectIds = allowedSubprojects(user).map { it.path("project_id").asInt() }.toSet()
        return table("projects").filter { active(it) && id(it) in projectIds }
    }

    // ---------------------------------------------------------------- rows

    fun table(name: String): MutableList<ObjectNode> = tables.getOrPut(name) { mutableListOf() }

    fun find(name: String, id: Int?): ObjectNode? = id?.let { table(name).firstOrNull { row -> id(row) == it } }

    fun nextId(name: String): Int =
        maxOf(table(name).maxOfOrNull { id(it) } ?: 0, tombstones[name]?.maxOfOrNull { it.id } ?: 0) + 1

    /** Who a row belongs to: its own subproject_id/project_id, else its parent's (scope → request, …). */
    fun owner(name: String, row: ObjectNode, depth: Int = 0): Owner {
        when (name) {
            "projects" -> return Owner(id(row), null)
            "subprojects" -> return Owner(intOrNull(row, "project_id"), null)
        }
        intOrNull(row, "subproject_id")?.let { sub ->
            return Owner(intOrNull(find("subprojects", sub), "project_id"), sub)
        }
        intOrNull(row, "project_id")?.let { return Owner(it, null) }
        val (fk, parentTable) = PARENTS[name] ?: return Owner(null, null)
        val parent = find(parentTable, intOrNull(row, fk)) ?: return Owner(null, null)
        return if (depth > 8) Owner(null, null) else owner(parentTable, parent, depth + 1)
    }

    fun inScope(owner: Owner, filter: Filter): Boolean =
        (owner.subprojectId == null || filter.subprojectId == null || owner.subprojectId == filter.subprojectId) &&
            (owner.projectId == null || filter.projectId == null || owner.projectId == filter.projectId)

    /** Rows and inactives of one table that match a filter, a where clause and an order. */
    class Selection(val rows: List<ObjectNode>, val inactives: List<Tombstone>)

    fun select(name: String, filter: Filter, where: JsonNode?, order: JsonNode?): Selection {
        val range = where?.get("updated_at")?.takeIf { !it.isNull }?.let { parseRange(it.asText()) }
        fun inRange(at: Instant) = range == null || (!at.isBefore(range.first) && !at.isAfter(range.second))
        val candidates = table(name).filter { row ->
            inRange(instant(row.path("updated_at").asText())) && inScope(owner(name, row), filter)
        }
        val rows = candidates.filter { active(it) && matches(it, where) }.sortedWith(comparator(order))
        val inactives = candidates.filter { !active(it) }.map { Tombstone(id(it), instant(it.path("updated_at").asText()), owner(name, it)) } +
            (tombstones[name] ?: emptyList<Tombstone>()).filter { inRange(it.at) && inScope(it.owner, filter) }
        return Selection(rows, inactives.sortedBy { it.id })
    }

    private fun matches(row: ObjectNode, where: JsonNode?): Boolean {
        where?.fields()?.forEach { (key, value) ->
            val ok = when {
                key == "updated_at" || key == "active" -> true
                value.isObject -> { // a join on a referenced table, e.g. request_statuses: {i18n_id: [...]}
                    val ref = find(key, intOrNull(row, singular(key) + "_id"))
                    ref != null && value.fields().asSequence().all { (column, wanted) -> valueIn(ref.get(column), wanted) }
                }
                else -> valueIn(row.get(key), value)
            }
            if (!ok) return false
        }
        return true
    }

    private fun valueIn(actual: JsonNode?, wanted: JsonNode): Boolean {
        val text = actual?.takeIf { !it.isNull }?.asText()
        return if (wanted.isArray) wanted.any { it.asText() == text } else wanted.asText() == text
    }

    private fun comparator(order: JsonNode?): Comparator<ObjectNode> {
        var result: Comparator<ObjectNode> = Comparator { _, _ -> 0 }
        order?.fields()?.forEach { (column, direction) ->
            val one = Comparator<ObjectNode> { a, b -> compareValues(a.get(column), b.get(column)) }
            result = result.then(if (direction.asText().equals("desc", true)) one.reversed() else one)
        }
        return result.thenBy { id(it) }
    }

    private fun compareValues(a: JsonNode?, b: JsonNode?): Int {
        val an = a == null || a.isNull
        val bn = b == null || b.isNull
        return when {
            an || bn -> an.compareTo(bn).let { -it }
            a!!.isNumber && b!!.isNumber -> a.asDouble().compareTo(b.asDouble())
            else -> a.asText().compareTo(b!!.asText())
        }
    }

    // ---------------------------------------------------------------- writes

    /** Keeps only what a record of this table stores: its columns and its template's flexible columns. */
    fun clean(name: String, record: ObjectNode, stored: ObjectNode? = null): ObjectNode {
        val out = JsonNodeFactory.instance.objectNode()
        val columns = COLUMNS[name].orEmpty() + COMMON
        val templateId = intOrNull(record, "eav_template_id") ?: intOrNull(stored, "eav_template_id")
        val flexible = table("eav_columns")
            .filter { templateId != null && intOrNull(it, "eav_template_id") == templateId }
            .mapNotNull { it.get("description")?.asText() }
        record.fields().forEach { (key, value) ->
            when (key) {
                in columns, in flexible -> out.set<JsonNode>(key, value)
                "flexibleComments" -> out.set<JsonNode>("flexible_comments", value)
            }
        }
        return out
    }

    fun touch(row: ObjectNode) {
        row.put("updated_at", stamp())
    }

    fun delete(name: String, row: ObjectNode) {
        val owner = owner(name, row)
        table(name).remove(row)
        tombstones.getOrPut(name) { mutableListOf() } += Tombstone(id(row), instant(stamp()), owner)
    }

    fun statusId(statusTable: String, i18nId: String): Int? =
        table(statusTable).firstOrNull { it.path("i18n_id").asText() == i18nId }?.let { id(it) }

    /** The next record number among the rows sharing the record's parent (or the whole table). */
    fun nextNumber(name: String, row: ObjectNode): Int {
        val fk = PARENTS[name]?.first
        val siblings = table(name).filter { fk == null || intOrNull(it, fk) == intOrNull(row, fk) }
        return (siblings.maxOfOrNull { it.path("number").asInt(0) } ?: 0) + 1
    }

    /** A record as the app receives it: with its uploaded pictures and signatures embedded. */
    fun render(name: String, row: ObjectNode): ObjectNode {
        val type = IMAGEABLE_TYPES[name] ?: return row
        val out = row.deepCopy()
        val pictures = table("pictures").filter {
            it.path("imageable_type").asText() == type && it.path("imageable_id").asInt() == id(row)
        }
        out.set<ArrayNode>("pictures", JsonNodeFactory.instance.arrayNode().addAll(pictures.filter { !it.path("signature").asBoolean() }))
        out.set<ArrayNode>("signatures", JsonNodeFactory.instance.arrayNode().addAll(pictures.filter { it.path("signature").asBoolean() }))
        return out
    }

    companion object {
        private val STAMP: DateTimeFormatter = DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'").withZone(ZoneOffset.UTC)

        /** The routes the app polls and fetches in batches (PollRoutesFactory), plus subprojects. */
        val SYNC_TABLES = listOf(
            "areas", "subareas", "projects", "subprojects", "column_types", "variable_types", "scopes",
            "estimates", "estimate_services", "estimate_statuses", "inspections", "inspect_statuses",
            "matrices", "matrix_axes", "matrix_cells", "eav_columns", "eav_sections", "eav_templates",
            "visible_fields", "contract_services", "service_packages", "service_packages_contract_services",
            "disciplines", "requests", "request_statuses", "employees", "formulas", "formulas_services",
            "work_positions", "units", "datasheets", "datasheet_categories", "time_record_history_setups",
            "eav_datasheet_filters", "multiple_eav_datasheet_filters", "eav_datasheet_aggregations",
            "eav_aggregation_functions", "progresses", "progress_services", "progress_histories",
            "progress_service_histories", "progress_statuses", "progress_service_statuses"
        )

        /** Tables behind GET /api/v1/{table} and GET /api/v1/{table}/{id}. */
        val READ_TABLES = listOf(
            "datasheets", "inspections", "progress_histories", "progress_service_histories", "project_assets",
            "areas", "estimates", "estimate_services", "progresses", "progress_services", "scopes"
        )

        /** Tables the app creates, updates and deletes records of, with the root key of their bodies. */
        val ROOTS = mapOf(
            "datasheets" to "datasheet", "inspections" to "inspection", "scopes" to "scope",
            "progresses" to "progress", "progress_services" to "progress_service",
            "estimate_services" to "estimate_service", "progress_histories" to "progress_history",
            "progress_service_histories" to "progress_service_history", "estimates" to "estimate"
        )

        /** Tables whose records own pictures and signatures, with their imageable_type. */
        val IMAGEABLE_TYPES = mapOf(
            "scopes" to "Scope", "inspections" to "Inspection", "progresses" to "Progress",
            "progress_services" to "ProgressService", "datasheets" to "Datasheet", "requests" to "Request",
            "estimate_services" to "EstimateService", "contract_services" to "ContractService"
        )

        /** How a record without subproject_id finds its subproject: through this foreign key. */
        val PARENTS = mapOf(
            "scopes" to ("request_id" to "requests"),
            "inspections" to ("request_id" to "requests"),
            "estimates" to ("request_id" to "requests"),
            "progresses" to ("request_id" to "requests"),
            "estimate_services" to ("estimate_id" to "estimates"),
            "progress_services" to ("progress_id" to "progresses"),
            "progress_histories" to ("progress_id" to "progresses"),
            "progress_service_histories" to ("progress_service_id" to "progress_services"),
            "subareas" to ("area_id" to "areas"),
            "matrix_axes" to ("matrix_id" to "matrices"),
            "matrix_cells" to ("matrix_id" to "matrices")
        )

        private val COMMON = setOf("uuid", "flexible_comments")
        private val CREW = listOf("crews", "crew_size", "working_hours")
        private val HOURS = listOf("norm_hours", "team_target_hours", "budget_target_hours")
        private val HISTORY = listOf(
            "date", "daily_quantity", "accumulated_quantity", "daily_progress", "accumulated_progress",
            "daily_hours", "accumulated_hours", "comment"
        ) + CREW

        /** The stored columns of the tables the app writes (flexible columns come from eav_columns). */
        val COLUMNS: Map<String, Set<String>> = mapOf(
            "scopes" to (listOf("number", "request_id", "quantity", "eav_template_id") + HOURS + CREW).toSet(),
            "inspections" to setOf(
                "request_id", "number", "inspect_status_id", "responsible_id", "inspect_date", "json_data",
                "inspect_result", "inspect_detail_id", "inspected_id", "inspected_type", "eav_template_id"
            ),
            "progresses" to (listOf(
                "progress_status_id", "number", "request_id", "scope_id", "scope_revision", "description",
                "quantity", "eav_template_id"
            ) + CREW).toSet(),
            "progress_services" to (listOf(
                "progress_id", "progress_service_status_id", "number", "discipline_id", "estimate_service_id",
                "contract_service_id", "service_price_id", "responsible_id", "description", "application_price",
                "materials_price", "equipment_price", "other_price", "quantity", "eav_template_id",
                "service_package_id", "factor", "start_date", "end_date"
            ) + HOURS + CREW).toSet(),
            "estimate_services" to (listOf(
                "estimate_id", "number", "discipline_id", "contract_service_id", "service_price_id", "scope_id",
                "description", "quantity", "service_package_id", "factor", "weight", "latitude", "longitude",
                "observation", "eav_template_id"
            ) + HOURS + CREW).toSet(),
            "progress_histories" to (HISTORY + "progress_id").toSet(),
            "progress_service_histories" to (HISTORY + listOf("progress_service_id", "drop_formula_id", "drop_formula_variables")).toSet(),
            "datasheets" to setOf("subproject_id", "eav_template_id", "number"),
            "estimates" to setOf(
                "estimate_date", "date_start", "date_end", "title", "total_application_price",
                "total_materials_price", "total_equipment_price", "total_other_price", "total_norm_hours",
                "total_team_target_hours", "total_budget_target_hours", "estimate_cost", "request_id",
                "responsible_id", "estimate_status_id"
            )
        )

        fun load(seed: File): PmsStore = PmsStore(ObjectMapper().readTree(seed) as ObjectNode)

        fun hash(password: String): ByteArray =
            MessageDigest.getInstance("SHA-256").digest(("pms-stand-in:" + password).toByteArray())

        fun id(row: JsonNode?): Int = row?.path("id")?.asInt() ?: 0

        fun intOrNull(row: JsonNode?, key: String): Int? =
            row?.get(key)?.takeIf { !it.isNull && (it.isNumber || it.asText().toIntOrNull() != null) }?.asInt()

        fun active(row: JsonNode): Boolean = row.path("active").asBoolean(true)

        fun singular(table: String): String = when {
            table.endsWith("statuses") -> table.removeSuffix("es")
            table.endsWith("ies") -> table.removeSuffix("ies") + "y"
            else -> table.removeSuffix("s")
        }

        /** "from..to" as sent by the app (both ends inclusive, like the server's range queries). */
        fun parseRange(text: String): Pair<Instant, Instant>? {
            val parts = text.split("..")
            if (parts.size != 2) return null
            return instant(parts[0]) to instant(parts[1], endOfDay = true)
        }

        /** Reads the app's timestamps: yyyy-MM-dd'T'HH:mm:ss(.SSS)'Z', without zone, or a plain date. */
        fun instant(text: String, endOfDay: Boolean = false): Instant {
            val t = text.trim()
            runCatching { return Instant.parse(t) }
            runCatching { return LocalDateTime.parse(t.removeSuffix("Z")).toInstant(ZoneOffset.UTC) }
            runCatching {
                val day = LocalDate.parse(t)
                return if (endOfDay) day.plusDays(1).atStartOfDay().toInstant(ZoneOffset.UTC).minusMillis(1)
                else day.atStartOfDay().toInstant(ZoneOffset.UTC)
            }
            return Instant.EPOCH
        }

        fun format(instant: Instant): String = STAMP.format(instant)
    }
}
