/*
 * Keeps one OkHttp server-sent-events stream open and relays its open, event, close and error
 * callbacks to an SSECallback. When the current source fails, a retry is posted to the main thread
 * with a doubling delay until maxRetries is exceeded, and then onGiveUp fires. Atomic flags for
 * the connection state, the retry count and a disconnect request are shared between OkHttp's
 * callback threads and the retry runnable. disconnect cancels any pending retry and the source,
 * and blocks reconnects until connect is called again.
 */
package com.brivetia.base.core.network

import android.os.Handler
import android.os.Looper
import java.io.IOException
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicInteger
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response
import okhttp3.sse.EventSource
import okhttp3.sse.EventSourceListener
import okhttp3.sse.EventSources
import unnamed.AppLogger
import unnamed.RetrofitClient

/**
 * SSE 客户端
 *
 * 功能：
 * 1. 连接服务器建立 SSE 通道
 * 2. 接收服务器推送的数据
 * 3. 连接失败时自动重连（指数退避）
 * 4. 主动断开连接
 *
 * 使用示例：
 * ```kotlin
 * val client = SSEClient.Builder(request)
 *     .setCallback(object : SSEClient.SSECallback {
 *         override fun onOpen() { ... }
 *         override fun onEvent(event: String, data: String, id: String) { ... }
 *         override fun onError(t: Throwable) { ... }
 *         override fun onClosed() { ... }
 *     })
 *     .build()
 *
 * client.connect()
 * // ...
 * client.disconnect()
 * ```
 */
class SSEClient private constructor(
    @Volatile private var request: Request,
    private val callback: SSECallback,
    private val maxRetries: Int,
    private val reconnectDelayMs: Long
) {

    /**
     * newBuilder keeps the base client's setup, such as its connection pool and interceptors, and
     * changes only the timeouts and the retry flag.
     */
    private val httpClient = RetrofitClient.instance.httpClient.newBuilder()
        .connectTimeout(10, TimeUnit.SECONDS)
        .readTimeout(0, TimeUnit.MILLISECONDS)       // SSE 长连接，不设读超时
        .retryOnConnectionFailure(true)
        .build()

    /**
     * The current source; the listener compares against it to drop failures from sources that have
     * been replaced.
     */
    @Volatile private var eventSource: EventSource? = null
    private val connected = AtomicBoolean(false)
    /**
     * Counts consecutive failed attempts and is reset on a successful open and on disconnect.
     */
    private val retryCount = AtomicInteger(0)
    private val disconnectRequested = AtomicBoolean(false)

    private val handler = Handler(Looper.getMainLooper())
    private var retryRunnable: Runnable? = null

    private val listener = object : EventSourceListener() {
        override fun onOpen(eventSource: EventSource, response: Response) {
            connected.set(true)
            retryCount.set(0)
            callback.onOpen()
            AppLogger.i("SSEClient", "SSE connected successfully")
        }

        override fun onEvent(
            eventSource: EventSource,
            id: String?,
            type: String?,
            data: String
        ) {
            AppLogger.d("SSEClient", "SSE event [${type ?: "message"}]: $data")
            // A missing event type becomes "message", the SSE default, and a missing id becomes a
            // fixed placeholder string.
            callback.onEvent(type ?: "message", data, id ?: "未知")
        }

        // A normal close by the server schedules no reconnect; only onFailure does.
        override fun onClosed(eventSource: EventSource) {
            connected.set(false)
            callback.onClosed()
            AppLogger.i("SSEClient", "SSE connection closed by server")
        }

        override fun onFailure(eventSource: EventSource, t: Throwable?, response: Response?) {
            // Failures of a source that has since been replaced are ignored.
            if (eventSource !== this@SSEClient.eventSource) return
            connected.set(false)
            val throwable = t ?: IOException("Unknown SSE failure (code=${response?.code})")
            callback.onError(throwable)
            AppLogger.e("SSEClient", "SSE error: ${throwable.message}")
            // After disconnect the flag stays set, so late failures still report the error but do
            // not restart the stream.
            if (!disconnectRequested.get()) scheduleReconnect()
        }
    }

    /** 指数退避重连 */
    private fun scheduleReconnect() {
        val currentRetry = retryCount.incrementAndGet()
        if (currentRetry > maxRetries) {
            AppLogger.e("SSEClient", "Max retries ($maxRetries) exceeded, giving up")
            callback.onGiveUp()
            return
        }

        // With the 5000 ms base, attempt 1 waits 5000 ms, attempt 2 waits 10000, attempt 3 waits
        // 20000 and attempt 4 waits 40000. From attempt 5 the shift is capped at 4, which gives
        // 80000, clamped to 60000. Attempt 11 exceeds 10 and gives up.
        val delay = (reconnectDelayMs * (1L shl (currentRetry - 1).coerceAtMost(4)))
            .coerceAtMost(60000L)

        AppLogger.d("SSEClient", "Reconnecting in ${delay}ms (attempt $currentRetry/$maxRetries)...")

        retryRunnable = Runnable {
            // Checked again when the runnable fires, because a connect or disconnect may have
            // happened during the delay.
            if (!connected.get() && !disconnectRequested.get()) {
                // 若子类提供了新请求写法（如带最新 Token 签名），就用它替换
                callback.prepareRetryRequest(request)?.let { request = it }
                AppLogger.d("SSEClient", "Retrying SSE connection...")
                connect()
            }
        }
        // Posted to the main looper, so the retry and its connect call run on the main thread.
        handler.postDelayed(retryRunnable!!, delay)
    }

    private fun cancelScheduledRetry() {
        retryRunnable?.let { handler.removeCallbacks(it) }
        retryRunnable = null
    }

    /** 连接 SSE */
    fun connect() {
        // connected becomes true only in onOpen, so a call while an attempt is still pending opens
        // a new source and cancels the pending one.
        if (connected.get()) {
            AppLogger.w("SSEClient", "Already connected, ignoring connect request")
            return
        }

        // Clearing the flag turns automatic reconnects back on after an earlier disconnect.
        disconnectRequested.set(false)

        AppLogger.d("SSEClient", "Connecting to SSE... (attempt: ${retryCount.get() + 1})")

        val factory = EventSources.createFactory(httpClient)
        val previous = eventSource
        eventSource = factory.newEventSource(request, listener)
        // The new source is stored before the old one is cancelled, so any failure the old one
        // reports then fails the identity check and schedules no extra retry.
        previous?.cancel()
    }

    /** 主动断开 SSE */
    fun disconnect() {
        disconnectRequested.set(true)
        cancelScheduledRetry()
        eventSource?.cancel()
        eventSource = null

        // getAndSet makes onClosed fire only if a connection was open, and at most once for this
        // disconnect.
        if (connected.getAndSet(false)) {
            callback.onClosed()
        }

        // The next connect then starts its backoff again from the base delay.
        retryCount.set(0)
        AppLogger.d("SSEClient", "SSE manually disconnected")
    }

    interface SSECallback {
        fun onOpen()
        fun onEvent(event: String, data: String, id: String)
        fun onError(t: Throwable)
        fun onClosed()

        /**
         * 重连时返回一个新的 Request（可带最新 Token/签名）。
         * 默认返回 null，表示直接复用构造时传入的 request。
         */
        fun prepareRetryRequest(currentRequest: Request): Request? = null

        /** 达到最大重连次数 */
        fun onGiveUp() {}
    }

    /** 便捷基类 —— 关心什么事件重写什么方法即可 */
    abstract class SimpleSSECallback : SSECallback {
        override fun onOpen() {}
        override fun onEvent(event: String, data: String, id: String) {}
        override fun onError(t: Throwable) {}
        override fun onClosed() {}
        override fun prepareRetryRequest(currentRequest: Request): Request? = null
        override fun onGiveUp() {}
    }

    class Builder(private val request: Request) {
        private var callback: SSECallback = object : SimpleSSECallback() {}
        /**
         * Builder has no setters for these, so every client uses 10 retries and a 5000 ms base
         * delay.
         */
        private var maxRetries: Int = 10
        private var reconnectDelayMs: Long = 5000L

        fun setCallback(callback: SSECallback) = apply { this.callback = callback }

        fun build(): SSEClient = SSEClient(
            request = request,
            callback = callback,
            maxRetries = maxRetries,
            reconnectDelayMs = reconnectDelayMs
        )
    }
}
