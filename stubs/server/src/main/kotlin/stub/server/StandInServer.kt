// Stand-in for the app's backend (not the real service). One MockWebServer on 127.0.0.1 serves the
// REST paths the app's Retrofit services declare, the claw chat SSE stream, the live-call WebSocket
// and the upload URLs it hands out, all computed from the request and the in-memory State.
//
// Run: main class stub.server.StandInServer, flag --port N (default 8787).
// In a test: val server = StandInServer.start(); ... server.baseUrl ... server.state ... server.stop()
package stub.server

import java.net.InetAddress
import java.util.concurrent.CountDownLatch
import java.util.concurrent.Executors
import java.util.concurrent.TimeUnit
import java.util.logging.Level
import java.util.logging.Logger
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.RecordedRequest
import okio.Buffer

class StandInServer private constructor(val state: State, private val web: MockWebServer) {
    val port: Int get() = web.port
    /** For example "http://127.0.0.1:8787/". */
    val baseUrl: String get() = "http://127.0.0.1:$port/"
    /** Where the live-call WebSocket is served (the app adds `?live_id=`). */
    val webSocketUrl: String get() = "ws://127.0.0.1:$port/live/ws/live/connect"

    internal val router = Router()
    internal val scheduler = Executors.newSingleThreadScheduledExecutor { r -> Thread(r, "stand-in-timer").apply { isDaemon = true } }

    init {
        router.authRoutes()
        router.clawRoutes()
        router.creationRoutes()
        router.liveChatRoutes()
        router.productRoutes()
        router.fileRoutes()
        router.diagRoutes()
        router.pageRoutes()
    }

    fun stop() {
        scheduler.shutdownNow()
        web.shutdown()
    }

    internal fun log(line: String) = println("[stand-in] $line")

    private fun dispatch(request: RecordedRequest): MockResponse {
        // MockWebServer queues every request for takeRequest(); nobody takes them here, so drop them.
        while (web.takeRequest(0, TimeUnit.NANOSECONDS) != null) Unit
        val method = request.method ?: "GET"
        val path = request.requestUrl?.encodedPath ?: "/"
        val reply = try {
            val (route, params) = router.match(method, path) ?: throw ApiError(404, "NotFound", "no such path: $method $path")
            val call = Call(this, request, params)
            synchronized(state) {
                if (route.auth != Auth.NONE) {
                    call.user = state.userByToken(call.token)
                    if (route.auth == Auth.REQUIRED && call.user == null) throw ApiError(401, "Unauthorized", "a valid Bearer token is required")
                    if (call.user?.status == "blocked") throw ApiError(400, "UserBlocked", "this account is blocked")
                }
                route.handler(call)
            }
        } catch (e: ApiError) {
            Reply.Json(errorBody(e), e.status)
        } catch (e: Exception) {
            log("error on $method $path: $e")
            Reply.Json(errorBody(ApiError(500, "InternalError", e.toString())), 500)
        }
        log("$method ${request.path} -> ${statusOf(reply)}")
        return toMock(reply)
    }

    private fun statusOf(reply: Reply) = when (reply) {
        is Reply.Json -> reply.status.toString()
        is Reply.Bytes -> reply.status.toString()
        is Reply.EventStream -> "200 event-stream"
        is Reply.EventStreamError -> "200 event-stream error ${reply.error.reason}"
        is Reply.Upgrade -> "101 websocket"
    }

    private fun toMock(reply: Reply): MockResponse = when (reply) {
        is Reply.Json -> MockResponse().setResponseCode(reply.status)
            .setHeader("Content-Type", "application/json; charset=utf-8").setBody(reply.body.toString())
        is Reply.Bytes -> MockResponse().setResponseCode(reply.status).setHeader("Content-Type", reply.contentType)
            .also { r -> reply.headers.forEach { (k, v) -> r.setHeader(k, v) } }
            .setBody(Buffer().write(reply.bytes))
        is Reply.EventStream -> MockResponse().setHeader("Content-Type", "text/event-stream; charset=utf-8")
            .setHeader("Cache-Control", "no-cache").setChunkedBody(reply.text, 256)
        is Reply.EventStreamError -> MockResponse().setHeader("Content-Type", "text/event-stream; charset=utf-8")
            .setBody(errorBody(reply.error).toString())
        is Reply.Upgrade -> MockResponse().withWebSocketUpgrade(reply.listener)
    }

    companion object {
        fun errorBody(e: ApiError) = obj("code" to e.status, "reason" to e.reason, "message" to e.message, "metadata" to (e.metadata ?: obj()))

        /** Starts on 127.0.0.1; port 0 picks a free one. */
        @JvmStatic
        @JvmOverloads
        fun start(port: Int = 0, state: State = State()): StandInServer {
            Logger.getLogger(MockWebServer::class.java.name).level = Level.WARNING
            val web = MockWebServer()
            val server = StandInServer(state, web)
            web.dispatcher = object : Dispatcher() {
                override fun dispatch(request: RecordedRequest): MockResponse = server.dispatch(request)
            }
            web.start(InetAddress.getByName("127.0.0.1"), port)
            return server
        }

        @JvmStatic
        fun main(args: Array<String>) {
            var port = 8787
            var i = 0
            while (i < args.size) {
                val a = args[i]
                when {
                    a == "--port" && i + 1 < args.size -> port = args[++i].toInt()
                    a.startsWith("--port=") -> port = a.substringAfter('=').toInt()
                    else -> { System.err.println("usage: StandInServer [--port N]"); return }
                }
                i++
            }
            val server = start(port)
            val done = CountDownLatch(1)
            Runtime.getRuntime().addShutdownHook(Thread { server.stop(); done.countDown() })
            server.log("stand-in backend listening on ${server.baseUrl} (WebSocket ${server.webSocketUrl})")
            done.await()
        }
    }
}
