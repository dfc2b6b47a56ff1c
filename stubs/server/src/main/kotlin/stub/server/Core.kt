// Stand-in for the app's backend (not the real service): routing, request reading, replies and the
// JSON error envelope shared by every area of the stand-in server.
package stub.server

import java.net.URLDecoder
import java.time.Instant
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonNull
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import okhttp3.HttpUrl
import okhttp3.WebSocketListener
import okhttp3.mockwebserver.RecordedRequest

/**
 * A refused request. It is sent as the backend's error body, `{"code","reason","message","metadata"}`
 * (the app's ErrorEntity), with `code` equal to the HTTP status.
 */
class ApiError(val status: Int, val reason: String, override val message: String, val metadata: JsonObject? = null) :
    RuntimeException(message)

fun badRequest(reason: String, message: String): Nothing = throw ApiError(400, reason, message)
fun notFound(what: String): Nothing = throw ApiError(404, "NotFound", "$what not found")
fun fieldInvalid(message: String): Nothing = badRequest("FieldInvalid", message)

/** What a handler answers; the server turns it into an HTTP response. */
sealed class Reply {
    class Json(val body: JsonElement, val status: Int = 200) : Reply()
    class Bytes(val bytes: ByteArray, val contentType: String, val status: Int = 200, val headers: Map<String, String> = emptyMap()) : Reply()
    /** A whole `text/event-stream` body, sent chunked (no Content-Length), so it is read as a stream. */
    class EventStream(val text: String) : Reply()
    /** An error inside a stream: a `text/event-stream` body with a length that holds one ErrorEntity. */
    class EventStreamError(val error: ApiError) : Reply()
    class Upgrade(val listener: WebSocketListener) : Reply()
}

fun ok(body: JsonElement = JsonObject(emptyMap())): Reply = Reply.Json(body)
fun html(title: String, text: String): Reply = Reply.Bytes(
    "<!doctype html><html><head><meta charset=\"utf-8\"><title>${esc(title)}</title></head><body><h1>${esc(title)}</h1><p>${esc(text)}</p></body></html>"
        .toByteArray(), "text/html; charset=utf-8")
private fun esc(s: String) = s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;")

// ---- JSON building and reading ----

fun jsonOf(value: Any?): JsonElement = when (value) {
    null -> JsonNull
    is JsonElement -> value
    is String -> JsonPrimitive(value)
    is Number -> JsonPrimitive(value)
    is Boolean -> JsonPrimitive(value)
    is Instant -> JsonPrimitive(value.toString())
    is Map<*, *> -> JsonObject(value.entries.associate { it.key.toString() to jsonOf(it.value) })
    is Iterable<*> -> JsonArray(value.map { jsonOf(it) })
    else -> throw IllegalArgumentException("no JSON form for ${value::class}")
}

/** A JSON object from pairs, in order; a null value is written as JSON null. */
fun obj(vararg pairs: Pair<String, Any?>): JsonObject = JsonObject(linkedMapOf(*pairs.map { it.first to jsonOf(it.second) }.toTypedArray()))

fun JsonObject.str(key: String): String? = (this[key] as? JsonPrimitive)?.takeIf { it !is JsonNull }?.content
fun JsonObject.long(key: String): Long? = str(key)?.toLongOrNull()
fun JsonObject.int(key: String): Int? = str(key)?.toIntOrNull()
fun JsonObject.bool(key: String): Boolean? = str(key)?.toBooleanStrictOrNull()
fun JsonObject.objAt(key: String): JsonObject? = this[key] as? JsonObject
fun JsonObject.arr(key: String): JsonArray? = this[key] as? JsonArray
fun JsonObject.strings(key: String): List<String> = arr(key)?.mapNotNull { (it as? JsonPrimitive)?.takeIf { p -> p !is JsonNull }?.content } ?: emptyList()

val lenientJson = Json { ignoreUnknownKeys = true; isLenient = true }

// ---- One request as a handler sees it ----

class Call(val server: StandInServer, val req: RecordedRequest, val params: Map<String, String>) {
    val state: State get() = server.state
    val url: HttpUrl = req.requestUrl!!
    val base: String get() = server.baseUrl
    var user: User? = null
    val token: String? get() = req.getHeader("Authorization")?.removePrefix("Bearer")?.trim()?.takeIf { it.isNotEmpty() }
    val me: User get() = user ?: throw ApiError(401, "Unauthorized", "login required")

    val bytes: ByteArray by lazy { req.body.readByteArray() }
    val body: JsonObject by lazy {
        if (bytes.isEmpty()) JsonObject(emptyMap()) else try {
            lenientJson.parseToJsonElement(bytes.decodeToString()) as? JsonObject ?: fieldInvalid("the body must be a JSON object")
        } catch (e: ApiError) {
            throw e
        } catch (e: Exception) {
            fieldInvalid("the body is not JSON")
        }
    }

    fun path(name: String): String = params[name]!!
    fun q(name: String): String? = url.queryParameter(name)?.takeIf { it.isNotEmpty() }
    fun qList(name: String): List<String> = url.queryParameterValues(name).filterNotNull().flatMap { it.split(',') }.filter { it.isNotBlank() }
    fun qInt(name: String): Int? = q(name)?.let { it.toIntOrNull() ?: fieldInvalid("$name must be a number") }
    fun qLong(name: String): Long? = q(name)?.let { it.toLongOrNull() ?: fieldInvalid("$name must be a number") }
    fun qBool(name: String): Boolean? = q(name)?.toBooleanStrictOrNull()
    fun requireLong(name: String): Long = qLong(name) ?: fieldInvalid("$name is required")
    fun requireQ(name: String): String = q(name) ?: fieldInvalid("$name is required")

    /** An absolute URL for something this server serves; a URL that is already absolute is kept. */
    fun abs(pathOrUrl: String): String = when {
        pathOrUrl.isEmpty() -> ""
        pathOrUrl.startsWith("http://") || pathOrUrl.startsWith("https://") -> pathOrUrl
        else -> base + pathOrUrl.removePrefix("/")
    }

    fun blobUrl(key: String?): String = key?.let { k -> state.blobs[k]?.let { abs("blobs/$k/${urlSegment(it.name)}") } } ?: ""

    fun now(): Instant = state.now()
}

fun urlSegment(s: String): String = java.net.URLEncoder.encode(s, "UTF-8").replace("+", "%20")

/**
 * One page of [items]. The page token is the offset as text and wins over `pager.page`, which
 * counts from 0 (the app's view models start at page 0). The next token is null on the last page.
 */
fun <T> Call.page(items: List<T>, defaultSize: Int = 20): Pair<List<T>, String?> {
    val size = (qInt("pager.pagesz") ?: defaultSize).coerceIn(1, 500)
    val offset = q("pager.page_token")?.toIntOrNull() ?: ((qInt("pager.page") ?: 0).coerceAtLeast(0) * size)
    val slice = items.drop(offset).take(size)
    val next = if (offset + slice.size < items.size) (offset + slice.size).toString() else null
    return slice to next
}

// ---- Routing ----

enum class Auth { REQUIRED, OPTIONAL, NONE }

class Route(val method: String, val segments: List<String>, val auth: Auth, val handler: (Call) -> Reply)

class Router {
    val routes = mutableListOf<Route>()

    fun add(method: String, path: String, auth: Auth, handler: (Call) -> Reply) {
        routes += Route(method, path.split('/').filter { it.isNotEmpty() }, auth, handler)
    }

    fun get(path: String, auth: Auth = Auth.REQUIRED, h: (Call) -> Reply) = add("GET", path, auth, h)
    fun post(path: String, auth: Auth = Auth.REQUIRED, h: (Call) -> Reply) = add("POST", path, auth, h)
    fun put(path: String, auth: Auth = Auth.REQUIRED, h: (Call) -> Reply) = add("PUT", path, auth, h)
    fun patch(path: String, auth: Auth = Auth.REQUIRED, h: (Call) -> Reply) = add("PATCH", path, auth, h)
    fun delete(path: String, auth: Auth = Auth.REQUIRED, h: (Call) -> Reply) = add("DELETE", path, auth, h)

    /** The first route, in the order added, whose literal segments and method match. */
    fun match(method: String, encodedPath: String): Pair<Route, Map<String, String>>? {
        val parts = encodedPath.split('/').filter { it.isNotEmpty() }.map { URLDecoder.decode(it.replace("+", "%2B"), "UTF-8") }
        var pathMatched = false
        for (route in routes) {
            if (route.segments.size != parts.size) continue
            val params = HashMap<String, String>()
            val fits = route.segments.indices.all { i ->
                val seg = route.segments[i]
                if (seg.startsWith("{")) { params[seg.trim('{', '}')] = parts[i]; true } else seg == parts[i]
            }
            if (!fits) continue
            pathMatched = true
            if (route.method == method) return route to params
        }
        if (pathMatched) throw ApiError(405, "MethodNotAllowed", "$method is not served on $encodedPath")
        return null
    }
}
