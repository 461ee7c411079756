/*
 * A small stand-in for the PMS REST server, written for this project's tests and runs.
 *
 * It answers the routes the app calls (sync/api/pms/api/routes/Routes.kt) on the JDK's own HTTP
 * server with Jackson, keeping its tables in memory, loaded at start from a seed file
 * (stubs/pms-server/seed.json): HTTP Basic on every /api/v1 route but /versions and /sessions,
 * login against the seeded users, lists and the polling → batch sync filtered by project and
 * subproject and by the updated_at range and paged by skip/page_size, create / update / delete of
 * the records the app writes (with tombstones for deletes), the status actions, picture and
 * signature uploads, comment updates, lookup field values and the app version. It listens on
 * 127.0.0.1 only. Nothing is written back to the seed; uploaded files go to a temporary folder.
 *
 * Start: main class pmsserver.PmsServerKt, arguments [port (default 8089; 0 = a free port)]
 * [seed file (default stubs/pms-server/seed.json, relative to the project root)]; it is compiled
 * with the app (the build copies stubs/ into its sources). Tests use PmsServer(seed).start(),
 * .port / .baseUrl and .stop(). Uploaded files are served back, without authentication, at
 * /uploads/<uuid>-<file name> (the pictures' file_path), so image loaders can fetch them.
 */
package pmsserver

import com.fasterxml.jackson.databind.JsonNode
import com.fasterxml.jackson.databind.ObjectMapper
import com.fasterxml.jackson.databind.node.ArrayNode
import com.fasterxml.jackson.databind.node.JsonNodeFactory
import com.fasterxml.jackson.databind.node.ObjectNode
import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import java.io.ByteArrayInputStream
import java.io.File
import java.net.InetAddress
import java.net.InetSocketAddress
import java.net.URLDecoder
import java.nio.file.Files
import java.util.Base64
import java.util.UUID
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import javax.imageio.ImageIO
import kotlin.system.exitProcess

class PmsServer(seed: File, private val requestedPort: Int = 0, uploadDir: File? = null) {

    val store: PmsStore = PmsStore.load(seed)
    private val uploads: File = uploadDir ?: Files.createTempDirectory("pms-server-uploads").toFile()
    private val json = ObjectMapper()
    private var http: HttpServer? = null
    private var executor: ExecutorService? = null

    /** The port it listens on (after start). */
    val port: Int get() = http?.address?.port ?: error("PMS stand-in server is not started")

    /** What the app's BaseRoute.setEndpoint takes. */
    val baseUrl: String get() = "http://127.0.0.1:$port"

    fun start(): PmsServer {
        uploads.mkdirs()
        val server = HttpServer.create(InetSocketAddress(InetAddress.getByName("127.0.0.1"), requestedPort), 0)
        val pool = Executors.newFixedThreadPool(4) { r -> Thread(r, "pms-server").apply { isDaemon = true } }
        server.executor = pool
        server.createContext("/") { exchange -> handle(exchange) }
        server.start()
        http = server
        executor = pool
        return this
    }

    fun stop() {
        http?.stop(0)
        executor?.shutdownNow()
        http = null
        executor = null
    }

    // ---------------------------------------------------------------- plumbing

    private class Fail(val status: Int, message: String) : Exception(message)

    private class Reply(val status: Int, val body: ByteArray = ByteArray(0), val type: String = "application/json")

    private class Call(val exchange: HttpExchange) {
        val method: String = exchange.requestMethod.uppercase()
        val path: List<String> = exchange.requestURI.rawPath.split("/").filter { it.isNotEmpty() }.map { decode(it) }
        val query: Map<String, String> = (exchange.requestURI.rawQuery ?: "").split("&").filter { it.isNotEmpty() }
            .associate { part -> part.substringBefore("=").let(::decode) to decode(part.substringAfter("=", "")) }
        val body: ByteArray by lazy { exchange.requestBody.readBytes() }
        var user: PmsStore.User? = null

        fun int(name: String): Int? = query[name]?.toIntOrNull()
        val filter get() = PmsStore.Filter(int("project_id"), int("subproject_id"))

        companion object {
            fun decode(s: String): String = URLDecoder.decode(s.replace("+", "%2B"), "UTF-8")
        }
    }

    private fun handle(exchange: HttpExchange) {
        val reply = try {
            val call = try {
                Call(exchange)
            } catch (e: IllegalArgumentException) {
                throw Fail(400, "Malformed URL")
            }
            synchronized(store) { route(call) }
        } catch (f: Fail) {
            Reply(f.status, (f.message ?: "").toByteArray(), "text/plain; charset=utf-8")
        } catch (e: Exception) {
            Reply(500, "Internal error: ${e.javaClass.simpleName}: ${e.message}".toByteArray(), "text/plain; charset=utf-8")
        }
        try {
            exchange.responseHeaders.set("Content-Type", reply.type)
            if (reply.status == 204) {
                exchange.sendResponseHeaders(204, -1)
            } else {
                exchange.sendResponseHeaders(reply.status, if (reply.body.isEmpty()) -1 else reply.body.size.toLong())
                if (reply.body.isNotEmpty()) exchange.responseBody.use { it.write(reply.body) }
            }
        } finally {
            exchange.close()
        }
    }

    private fun ok(node: JsonNode) = Reply(200, json.writeValueAsBytes(node))

    private val noContent get() = Reply(204)

    private fun obj(): ObjectNode = JsonNodeFactory.instance.objectNode()

    private fun page(call: Call, rows: List<JsonNode>): ObjectNode {
        val pageSize = call.int("page_size") ?: 100
        val skip = call.int("skip") ?: 0
        return obj().put("page_size", pageSize).put("skip", skip).put("total", rows.size).also { out ->
            out.putArray("data").addAll(rows.drop(skip).take(pageSize))
        }
    }

    private fun bodyJson(call: Call): JsonNode =
        try {
            if (call.body.isEmpty()) obj() else json.readTree(call.body)
        } catch (e: Exception) {
            throw Fail(400, "Body is not JSON")
        }

    /** The record inside a body wrapped by its root name ({"scope": {...}}), or the body itself. */
    private fun unwrap(body: JsonNode, vararg roots: String): ObjectNode {
        roots.forEach { root -> (body.get(root) as? ObjectNode)?.let { return it } }
        if (body.size() == 1) (body.elements().next() as? ObjectNode)?.let { return it }
        return body as? ObjectNode ?: throw Fail(400, "Expected a JSON object")
    }

    private fun authenticate(call: Call) {
        val header = call.exchange.requestHeaders.getFirst("Authorization") ?: throw Fail(401, "Authorization required")
        if (!header.startsWith("Basic ", ignoreCase = true)) throw Fail(401, "Authorization required")
        val decoded = try {
            String(Base64.getDecoder().decode(header.substring(6).trim()), Charsets.UTF_8)
        } catch (e: IllegalArgumentException) {
            throw Fail(401, "Authorization required")
        }
        call.user = store.authenticate(decoded.substringBefore(":"), decoded.substringAfter(":", ""))
            ?: throw Fail(401, "Invalid email or password")
    }

    // ---------------------------------------------------------------- routes

    private fun route(call: Call): Reply {
        val p = call.path
        if (call.method == "GET" && p.size == 2 && p[0] == "uploads") return download(p[1])
        if (p.size < 3 || p[0] != "api" || p[1] != "v1") throw Fail(404, "Not found")
        val r = p.drop(2)
        val m = call.method
        if (m == "GET" && r == listOf("versions")) return ok(store.version)
        if (m == "POST" && r == listOf("sessions")) return login(call)
        authenticate(call)
        return when {
            m == "GET" && r.size == 3 && r[0] == "users" -> userScoped(call, r[1], r[2])
            m == "POST" && r == listOf("sync", "polling") -> polling(call)
            m == "POST" && r == listOf("sync", "batch") -> batch(call)
            m == "GET" && r.size == 3 && r[0] == "eav_lookups" && r[2] == "field_values" -> lookupValues(call, r[1])
            m == "PUT" && r.size == 3 && r[0] == "pictures" && r[2] == "update_comment" -> updateComment(call, r[1])
            m == "POST" && r.size == 3 && r[2] in setOf("upload_photo", "upload_signature") ->
                upload(call, r[0], r[1], r[2] == "upload_signature")
            m == "PUT" && r.size == 3 -> action(r[0], recordId(r[1]), r[2])
            m == "GET" && r.size == 1 && r[0] in PmsStore.READ_TABLES -> list(call, r[0])
            m == "GET" && r.size == 2 && r[0] in PmsStore.READ_TABLES -> ok(store.render(r[0], existing(r[0], r[1])))
            m == "POST" && r.size == 1 && r[0] in PmsStore.ROOTS && r[0] != "estimates" -> create(call, r[0])
            m == "PUT" && r.size == 2 && r[0] in PmsStore.ROOTS -> update(call, r[0], r[1])
            m == "DELETE" && r.size == 2 && r[0] in PmsStore.ROOTS && r[0] != "estimates" -> {
                store.delete(r[0], existing(r[0], r[1]))
                noContent
            }
            else -> throw Fail(404, "No route for $m /${p.joinToString("/")}")
        }
    }

    private fun recordId(text: String): Int = text.toIntOrNull() ?: throw Fail(404, "Not found")

    private fun existing(table: String, id: String): ObjectNode =
        store.find(table, recordId(id)) ?: throw Fail(404, "${PmsStore.singular(table)} $id not found")

    private fun userJson(user: PmsStore.User): ObjectNode = user.row.deepCopy().also {
        if (!it.has("remember_token")) it.put("remember_token", "")
        it.putNull("password_digest")
    }

    private fun login(call: Call): Reply {
        val session = unwrap(bodyJson(call), "session", "Session", "user")
        val user = store.authenticate(session.path("email").asText(), session.path("password").asText())
            ?: throw Fail(401, "Invalid email or password")
        return ok(userJson(user))
    }

    private fun userScoped(call: Call, userId: String, what: String): Reply {
        val user = call.user!!
        if (userId.toIntOrNull() != PmsStore.id(user.row)) throw Fail(403, "Forbidden")
        val rows = when (what) {
            "subprojects" -> store.allowedSubprojects(user)
            "projects" -> store.allowedProjects(user)
            else -> throw Fail(404, "Not found")
        }
        return ok(obj().put("page_size", rows.size).put("skip", 0).put("total", rows.size).also { it.putArray("data").addAll(rows) })
    }

    private fun pollRoutes(call: Call): List<JsonNode> {
        val body = bodyJson(call)
        val routes = body.get("routes") ?: body
        if (!routes.isArray) throw Fail(400, "Expected {\"routes\": [...]}")
        return routes.toList()
    }

    private fun selection(call: Call, route: JsonNode): PmsStore.Selection {
        val query = route.path("query")
        return store.select(route.path("name").asText(), call.filter, query.get("where"), query.get("order"))
    }

    /** Counts, per polled route, the rows and inactives that changed in its range. */
    private fun polling(call: Call): Reply {
        val polls = pollRoutes(call).map { route ->
            val s = selection(call, route)
            obj().put("name", route.path("name").asText()).put("news", s.rows.size + s.inactives.size)
        }
        return ok(obj().put("page_size", polls.size).put("skip", 0).put("total", polls.size).also { it.putArray("data").addAll(polls) })
    }

    /** One page (skip, page_size) of the records and inactives of every requested route. */
    private fun batch(call: Call): Reply {
        val pageSize = call.int("page_size") ?: 100
        val skip = call.int("skip") ?: 0
        val items = pollRoutes(call).map { route ->
            val name = route.path("name").asText()
            val s = selection(call, route)
            obj().put("name", name).put("total", s.rows.size).put("inactives_total", s.inactives.size).also { item ->
                item.putArray("data").addAll(s.rows.drop(skip).take(pageSize).map { store.render(name, it) })
                val inactives = item.putArray("inactives")
                s.inactives.drop(skip).take(pageSize).forEach {
                    inactives.addObject().put("id", it.id).put("updated_at", PmsStore.format(it.at))
                }
            }
        }
        return ok(obj().put("total", items.sumOf { it.path("total").asInt() }).also { it.putArray("data").addAll(items) })
    }

    private fun list(call: Call, table: String): Reply {
        val where = obj()
        call.query.forEach { (key, value) ->
            Regex("""query\[where]\[(\w+)]""").matchEntire(key)?.let { where.put(it.groupValues[1], value) }
        }
        val rows = store.select(table, call.filter, where, null).rows.map { store.render(table, it) }
        return ok(page(call, rows))
    }

    private fun lookupValues(call: Call, columnId: String): Reply =
        ok(page(call, store.lookupValues[recordId(columnId)] ?: emptyList()))

    private fun create(call: Call, table: String): Reply {
        val record = unwrap(bodyJson(call), PmsStore.ROOTS.getValue(table))
        val row = store.clean(table, record)
        val now = store.stamp()
        row.put("id", store.nextId(table))
        if (!row.hasNonNull("uuid") || row.path("uuid").asText().isEmpty()) row.put("uuid", UUID.randomUUID().toString())
        if (PmsStore.COLUMNS.getValue(table).contains("number") && !row.hasNonNull("number")) {
            row.put("number", store.nextNumber(table, row))
        }
        row.put("created_at", now).put("updated_at", now).put("active", true)
        store.table(table).add(row)
        return ok(store.render(table, row))
    }

    private fun update(call: Call, table: String, id: String): Reply {
        val row = existing(table, id)
        val changes = store.clean(table, unwrap(bodyJson(call), PmsStore.ROOTS.getValue(table)), row)
        if (row.hasNonNull("uuid")) changes.remove("uuid")
        row.setAll<ObjectNode>(changes)
        store.touch(row)
        return noContent
    }

    /** approve / reject an inspection, cancel a progress, cancel / complete a progress service. */
    private fun action(table: String, id: Int, action: String): Reply {
        val (statusTable, field, i18nId) = when (table to action) {
            "inspections" to "approve" -> Triple("inspect_statuses", "inspect_status_id", "approved")
            "inspections" to "reject" -> Triple("inspect_statuses", "inspect_status_id", "rejected")
            "progresses" to "cancel" -> Triple("progress_statuses", "progress_status_id", "canceled")
            "progress_services" to "cancel" -> Triple("progress_service_statuses", "progress_service_status_id", "canceled")
            "progress_services" to "complete" -> Triple("progress_service_statuses", "progress_service_status_id", "done")
            else -> throw Fail(404, "No route for PUT /api/v1/$table/$id/$action")
        }
        val row = store.find(table, id) ?: throw Fail(404, "${PmsStore.singular(table)} $id not found")
        val status = store.statusId(statusTable, i18nId) ?: throw Fail(422, "No $statusTable with i18n_id $i18nId")
        row.put(field, status)
        store.touch(row)
        return ok(store.render(table, row))
    }

    // ---------------------------------------------------------------- pictures

    private fun upload(call: Call, table: String, id: String, signature: Boolean): Reply {
        val type = PmsStore.IMAGEABLE_TYPES[table] ?: throw Fail(404, "No pictures for $table")
        val ownerId = recordId(id)
        val parts = Multipart.parse(call.exchange.requestHeaders.getFirst("Content-Type") ?: "", call.body)
        val file = parts["picture"] ?: throw Fail(422, "Missing the picture part")
        val uuid = call.query["uuid"]?.takeIf { it.isNotBlank() } ?: UUID.randomUUID().toString()
        if (store.table("pictures").any { it.path("uuid").asText() == uuid }) throw Fail(422, "Uuid is already in use")
        val image = try {
            ImageIO.read(ByteArrayInputStream(file.bytes))
        } catch (e: Exception) {
            null
        } ?: throw Fail(422, "The picture is not a readable image")
        val fileName = (file.fileName ?: "picture.jpg").replace(Regex("[^A-Za-z0-9._-]"), "_")
        val stored = "$uuid-$fileName"
        File(uploads, stored).writeBytes(file.bytes)
        val now = store.stamp()
        val columnId = call.int("eav_column_id")
        val picture = obj().put("id", store.nextId("pictures")).put("uuid", uuid)
            .put("imageable_type", type).put("imageable_id", ownerId)
            .put("eav_column_id", columnId).put("eavColumnId", columnId)
            .put("comment", parts["comment"]?.text ?: "").put("description", fileName)
            .put("photo_file_name", fileName).put("photo_file_size", file.bytes.size)
            .put("file_path", "$baseUrl/uploads/$stored")
            .put("width", image.width).put("height", image.height).put("signature", signature)
            .put("photo_updated_at", now).put("created_at", now).put("updated_at", now).put("active", true)
        store.table("pictures").add(picture)
        // The owner lists the picture's uuid in its picture column and changes, so other devices sync it.
        store.find(table, ownerId)?.let { owner ->
            val column = store.find("eav_columns", columnId)?.path("description")?.asText()
            if (!column.isNullOrEmpty()) {
                val uuids = owner.get(column)?.takeIf { it.isArray } as? ArrayNode
                    ?: owner.putArray(column)
                if (uuids.none { it.asText() == uuid }) uuids.add(uuid)
            }
            store.touch(owner)
        }
        return ok(picture)
    }

    private fun updateComment(call: Call, uuid: String): Reply {
        val picture = store.table("pictures").firstOrNull { it.path("uuid").asText() == uuid }
            ?: throw Fail(404, "Picture $uuid not found")
        picture.put("comment", call.query["comment"] ?: "")
        store.touch(picture)
        PmsStore.IMAGEABLE_TYPES.entries.firstOrNull { it.value == picture.path("imageable_type").asText() }?.let { (table, _) ->
            store.find(table, picture.path("imageable_id").asInt())?.let { store.touch(it) }
        }
        return ok(picture)
    }

    private fun download(name: String): Reply {
        val file = File(uploads, name)
        if (name.contains("/") || name.startsWith(".") || !file.isFile) throw Fail(404, "Not found")
        return Reply(200, file.readBytes(), if (name.endsWith(".png", true)) "image/png" else "image/jpeg")
    }
}

/** A tiny multipart/form-data reader: part name → bytes (and file name, if any). */
internal object Multipart {
    class Part(val bytes: ByteArray, val fileName: String?) {
        val text: String get() = String(bytes, Charsets.UTF_8)
    }

    fun parse(contentType: String, body: ByteArray): Map<String, Part> {
        val boundary = Regex("boundary=\"?([^\";]+)\"?").find(contentType)?.groupValues?.get(1) ?: return emptyMap()
        val delimiter = "--$boundary".toByteArray(Charsets.ISO_8859_1)
        val parts = mutableMapOf<String, Part>()
        var start = indexOf(body, delimiter, 0)
        while (start >= 0) {
            var from = start + delimiter.size
            if (from + 1 < body.size && body[from] == '-'.code.toByte() && body[from + 1] == '-'.code.toByte()) break
            from += 2 // CRLF after the delimiter
            val next = indexOf(body, delimiter, from)
            if (next < 0) break
            val headerEnd = indexOf(body, "\r\n\r\n".toByteArray(), from)
            if (headerEnd in 0 until next) {
                val headers = String(body, from, headerEnd - from, Charsets.UTF_8)
                val contentEnd = maxOf(headerEnd + 4, next - 2) // CRLF before the next delimiter
                val name = Regex("name=\"([^\"]*)\"").find(headers)?.groupValues?.get(1)
                val fileName = Regex("filename=\"([^\"]*)\"").find(headers)?.groupValues?.get(1)
                if (name != null) parts[name] = Part(body.copyOfRange(headerEnd + 4, contentEnd), fileName)
            }
            start = next
        }
        return parts
    }

    private fun indexOf(data: ByteArray, pattern: ByteArray, from: Int): Int {
        var i = from
        outer@ while (i <= data.size - pattern.size) {
            for (j in pattern.indices) if (data[i + j] != pattern[j]) { i++; continue@outer }
            return i
        }
        return -1
    }
}

/** Starts the stand-in: args = [port (default 8089; 0 = any free port)] [seed file (default stubs/pms-server/seed.json)]. */
fun main(args: Array<String>) {
    val port = args.getOrNull(0)?.toIntOrNull() ?: 8089
    val seed = File(args.getOrNull(1) ?: "stubs/pms-server/seed.json")
    if (!seed.isFile) {
        System.err.println("Seed file not found: ${seed.absolutePath}")
        exitProcess(2)
    }
    val server = PmsServer(seed, port).start()
    Runtime.getRuntime().addShutdownHook(Thread { server.stop() })
    println("PMS stand-in server listening on ${server.baseUrl} (seed ${seed.path})")
    Thread.currentThread().join()
}
