/*
 * Manages a single OkHttp WebSocket connection and publishes its lifecycle as a ConnectionState
 * flow. connect() checks the URL and token, moves the state to CONNECTING and opens the socket
 * inside a coroutine. Callbacks on the nested SocketListener move the state on to OPEN, CLOSED or
 * RECONNECTING and forward incoming frames to the current SocketReader. socketRef holds the live
 * socket, and each callback first checks its socket against it, so events from a replaced socket
 * are dropped. disconnect() closes the connection and then cancels the job that owns the scope and
 * the readers, so it should come last.
 */
package com.brivetia.websocket.core

import com.brivetia.websocket.state.ConnectionState
import java.util.concurrent.atomic.AtomicReference
import kotlinx.coroutines.CompletableJob
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response
import okhttp3.WebSocket
import okhttp3.WebSocketListener
import okio.ByteString
import unnamed.AppContextHolder
import unnamed.AppLogger
import unnamed.DispatcherHolder
import unnamed.FlowConverters
import unnamed.FlowUtils
import unnamed.JobFactory
import unnamed.StringHolder
import unnamed.launchCoroutine

/**
 * tokenProvider is called again on each connect(), so a refreshed token is picked up on
 * reconnection.
 */
class SocketConnection(
    private val client: OkHttpClient,
    private val tokenProvider: () -> String?,
    private val listener: Listener
) {
    interface Listener {
        fun onConnecting(url: String)
        fun onOpen(url: String)
        fun onClosing(code: Int, reason: String)
        fun onClosed(code: Int, reason: String)
        fun onError(reason: String, throwable: Throwable?)
    }

    /**
     * Starts at IDLE; stateFlow gives outside observers a read-only view of the same state.
     */
    private val state: MutableStateFlow<ConnectionState> = FlowUtils.createStateFlow(ConnectionState.IDLE)
    val stateFlow: StateFlow<ConnectionState> = FlowConverters.asStateFlow(state)

    /**
     * Written in connect() after newWebSocket returns, and cleared with compareAndSet so that only
     * the matching socket is removed.
     */
    private val socketRef = AtomicReference<WebSocket?>(null)
    /**
     * Replaced on each connect() and cleared on close or failure; frames that arrive while it is
     * null are dropped.
     */
    @Volatile private var reader: SocketReader? = null

    /**
     * Parent job of the scope and of each SocketReader, so cancelling it in disconnect() ends all
     * their coroutines together.
     */
    private val job: CompletableJob = JobFactory.create()
    private val scope = CoroutineScope(DispatcherHolder.dispatcher + job)

    private fun createRequest(url: String, token: String, liveHash: String?): Request {
        AppLogger.i("viduSocket", "createRequest url=$url")
        val builder = Request.Builder()
            .url(url)
            .addHeader("Authorization", "Bearer " + token)
            .addHeader("X-App-Version", AppContextHolder.appVersion())

        // The live-hash header is sent only when a non-empty hash is given, e.g. "abc" is sent as
        // X-Live-Hash: l_abc.
        if (!liveHash.isNullOrEmpty()) {
            builder.addHeader("X-Live-Hash", "l_" + liveHash)
        }
        return builder.build()
    }

    /**
     * Any state other than CONNECTING, OPEN and CLOSING is accepted here, so IDLE, CLOSED and
     * RECONNECTING all allow a new attempt.
     */
    fun connect(liveHash: String?) {
        val current = state.value
        when (current) {
            ConnectionState.CONNECTING, ConnectionState.OPEN, ConnectionState.CLOSING -> {
                AppLogger.d("viduSocket", "SocketConnection connect skip, state=$current")
                return
            }

            else -> Unit
        }

        val wsUrl = StringHolder.value
        if (wsUrl.isEmpty()) {
            AppLogger.e("viduSocket", "SocketConnection URL 为空，无法建立连接")
            listener.onError("WebSocket URL is empty", null)
            return
        }

        val token = tokenProvider()
        if (token.isNullOrEmpty()) {
            AppLogger.e("viduSocket", "SocketConnection token 为空，无法建立连接")
            listener.onError("token is empty", null)
            return
        }

        // The state is set synchronously, before the coroutine starts, so a second connect() made
        // right away sees CONNECTING and returns early.
        state.value = ConnectionState.CONNECTING
        // The previous reader is stopped before the new one takes over, so two readers never
        // receive frames at once.
        reader?.stop()
        reader = SocketReader(job)

        launchCoroutine(scope) {
            try {
                listener.onConnecting(wsUrl)
                val request = createRequest(wsUrl, token, liveHash)
                val socket = client.newWebSocket(request, SocketListener(this@SocketConnection))
                socketRef.set(socket)
                AppLogger.i("viduSocket", "SocketConnection newWebSocket -> $socket")
            } catch (t: Throwable) {
                AppLogger.e("viduSocket", "SocketConnection 建立连接异常", t)
                // A failure to create the socket leaves the state at RECONNECTING, which connect()
                // accepts on the next call.
                state.value = ConnectionState.RECONNECTING
                listener.onError("newWebSocket 异常: ${t.message}", t)
            }
        }
    }

    /**
     * Calls made while the state is already CLOSED or CLOSING return at once; a close() from
     * onClosing therefore does nothing if the client started the close.
     */
    fun close(code: Int = 1000, reason: String = "client close") {
        val current = state.value
        if (current == ConnectionState.CLOSED || current == ConnectionState.CLOSING) return
        state.value = ConnectionState.CLOSING
        val socket = socketRef.get()
        // With no socket there will be no OkHttp onClosed callback, so the close is finished and
        // reported here.
        if (socket == null) {
            state.value = ConnectionState.CLOSED
            listener.onClosed(code, "direct close without live socket")
        } else {
            try {
                socket.close(code, reason)
            } catch (t: Throwable) {
                AppLogger.w("viduSocket", "SocketConnection close 异常", t)
            }
        }
        reader?.stop()
        reader = null
    }

    /**
     * Returns false when the state is not OPEN, when there is no socket, when OkHttp refuses to
     * queue the message, or when an exception is thrown.
     */
    fun send(text: String): Boolean {
        val socket = socketRef.get()
        return try {
            if (state.value != ConnectionState.OPEN || socket == null) {
                AppLogger.w("viduSocket", "SocketConnection send 文本时未连接 state=${state.value}")
                false
            } else {
                val sent = socket.send(text)
                if (!sent) {
                    AppLogger.w("viduSocket", "SocketConnection send 文本返回 false，连接可能已关闭")
                } else {
                    AppLogger.i("viduSocket", "SocketConnection 发送成功数据： $text")
                }
                sent
            }
        } catch (t: Throwable) {
            AppLogger.e("viduSocket", "SocketConnection send 文本异常", t)
            false
        }
    }
    fun disconnect() {
        // 1) 关闭底层连接
        close()

        // 2) 清理实例引用
        socketRef.set(null)
        // 3) 取消整个 scope：所有 reader 协程会在这里被回收
        job.cancel()
    }
    fun isOpen(): Boolean = state.value == ConnectionState.OPEN

    /**
     * The callbacks run on OkHttp threads, not in scope, so they read and write the connection's
     * state directly.
     */
    internal class SocketListener(
        private val connection: SocketConnection
    ) : WebSocketListener() {

        /**
         * Uses reference identity, so a socket replaced by a later connect() or already cleared
         * counts as stale.
         */
        private fun isCurrent(ws: WebSocket): Boolean = connection.socketRef.get() === ws

        override fun onOpen(webSocket: WebSocket, response: Response) {
            if (!isCurrent(webSocket)) {
                AppLogger.w("viduSocket", "onOpen 忽略陈旧 socket")
                // A stale socket that opens is closed right away so it does not stay open unused.
                webSocket.close(1000, "stale socket")
                return
            }
            val current = connection.state.value
            when (current) {
                // close() ran while the handshake was still in progress, so the socket that just
                // opened is shut down and the state is not set to OPEN.
                ConnectionState.CLOSING, ConnectionState.CLOSED -> {
                    AppLogger.w("viduSocket", "onOpen but state=$current, close immediately")
                    runCatching {
                        webSocket.close(1000, "closed before open")
                    }
                    connection.socketRef.compareAndSet(webSocket, null)
                }
                else -> {
                    AppLogger.d("viduSocket", "SocketConnection onOpen url=${webSocket.request().url}")
                    connection.state.value = ConnectionState.OPEN
                    connection.listener.onOpen(webSocket.request().url.toString())
                }
            }
        }

        override fun onMessage(webSocket: WebSocket, bytes: ByteString) {
            if (!isCurrent(webSocket)) return
            // Binary frames go to the reader as a byte array, and text frames go to it unchanged.
            connection.reader?.onBytes(bytes.toByteArray())
        }

        override fun onMessage(webSocket: WebSocket, text: String) {
            if (!isCurrent(webSocket)) return
            connection.reader?.onText(text)
        }

        override fun onClosing(webSocket: WebSocket, code: Int, reason: String) {
            if (!isCurrent(webSocket)) return
            AppLogger.d("viduSocket", "SocketConnection onClosing code=$code reason=$reason")
            connection.listener.onClosing(code, reason)
            // The peer's close is answered with ours, so OkHttp can finish and report onClosed. The
            // answer is 1000, as the peer's code may be one that can't be sent back (1005).
            connection.close(1000, reason)
        }

        override fun onClosed(webSocket: WebSocket, code: Int, reason: String) {
            if (!isCurrent(webSocket)) return
            AppLogger.d("viduSocket", "SocketConnection onClosed code=$code reason=$reason")
            // The socket reference is cleared before the state becomes CLOSED, so send() cannot
            // reach this closed socket.
            connection.socketRef.compareAndSet(webSocket, null)
            connection.reader?.stop()
            connection.reader = null
            connection.state.value = ConnectionState.CLOSED
            connection.listener.onClosed(code, reason)
        }

        override fun onFailure(webSocket: WebSocket, t: Throwable, response: Response?) {
            if (!isCurrent(webSocket)) {
                AppLogger.w("viduSocket", "onFailure 忽略陈旧 socket ${t.message}")
                return
            }
            AppLogger.w("viduSocket", "SocketConnection onFailure ${t.javaClass.simpleName}: ${t.message} url=${webSocket.request().url}")
            val prev = connection.state.value
            connection.socketRef.compareAndSet(webSocket, null)
            // 先停读再改状态
            connection.reader?.stop()
            connection.reader = null
            // A failure after close() has started is reported as a normal close, e.g. a failure in
            // CLOSING ends as CLOSED with code 1000.
            if (prev == ConnectionState.CLOSING || prev == ConnectionState.CLOSED) {
                connection.state.value = ConnectionState.CLOSED
                connection.listener.onClosed(1000, "close-with-failure: ${t.message}")
                return
            }
            // Any other failure, for example while CONNECTING or OPEN, sets the state to
            // RECONNECTING and reports an error, leaving connect() callable again.
            connection.state.value = ConnectionState.RECONNECTING
            connection.listener.onError(t.message ?: "", t)

        }
    }
}
