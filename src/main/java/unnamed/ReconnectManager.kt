package unnamed

import com.brivetia.websocket.SocketManager
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay

/**
 * Schedules the live-call socket's reconnects with exponential backoff (1 s, 2 s, 4 s … up to 30 s),
 * at most [MAX_ATTEMPTS] tries until a connection opens again (resetState). A network that comes
 * back cancels the wait and retries at once.
 */
object ReconnectManager {
    private const val TAG = "viduSocket"
    const val BASE_DELAY_MS = 1_000L
    const val MAX_DELAY_MS = 30_000L
    const val MAX_ATTEMPTS = 10

    private val scope = CoroutineScope(DispatcherHolder.dispatcher + JobFactory.create())
    private var pending: Job? = null
    private var attempts = 0

    private val onNetworkAvailable: () -> Unit = { onNetworkBack() }

    /** The wait before attempt number [attempt] (0-based). */
    fun delayFor(attempt: Int): Long = (BASE_DELAY_MS shl attempt.coerceIn(0, 15)).coerceAtMost(MAX_DELAY_MS)

    /** Schedules the next attempt, unless one is already waiting or the attempts are used up. */
    @Synchronized
    fun start() {
        if (pending?.isActive == true) return
        if (attempts >= MAX_ATTEMPTS) {
            AppLogger.w(TAG, "ReconnectManager 已重试 $attempts 次，停止重连")
            return
        }
        val wait = delayFor(attempts)
        attempts++
        AppLogger.i(TAG, "ReconnectManager 第 $attempts 次重连，${wait}ms 后执行")
        pending = launchCoroutine(scope) {
            delay(wait)
            // Cleared before reconnecting, so a failure reported during reconnect() can schedule the next try.
            synchronized(this@ReconnectManager) { pending = null }
            if (SocketManager.isActive()) SocketManager.reconnect()
        }
    }

    /** A connection opened: the next drop starts again from the shortest wait. */
    @Synchronized
    fun resetState() {
        attempts = 0
        pending?.cancel()
        pending = null
    }

    /** The socket was closed on purpose: nothing more is scheduled. */
    fun stop() = resetState()

    /** Retries at once whenever NetworkMonitor reports the network back. */
    fun registerNetworkCallback() {
        NetworkMonitor.instance.addListener(onNetworkAvailable)
    }

    private fun onNetworkBack() {
        if (!SocketManager.isActive() || SocketManager.isConnected()) return
        AppLogger.i(TAG, "ReconnectManager 网络恢复，立即重连")
        resetState()
        SocketManager.reconnect()
    }
}
