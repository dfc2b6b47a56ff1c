/*
 * SocketManager keeps a single WebSocket connection for the whole process and turns the
 * SocketConnection listener events into callbacks that callers can swap in. Call init first: it
 * builds the ws or wss address from AppConfig.baseUrl and registers network, foreground and
 * reconnect hooks. connect(liveId) then marks the manager active and creates the connection on
 * first use. While active, an error, an abnormal close or a return to the foreground hands off to
 * ReconnectManager, and a successful open resets it. close clears the active flag and drops the
 * connection, so later events stop scheduling reconnects and the next connect builds a fresh
 * connection.
 */
package com.brivetia.websocket

import android.app.Application
import com.brivetia.websocket.core.SocketConnection
import okhttp3.OkHttpClient
import unnamed.AppConfig
import unnamed.AppLifecycle
import unnamed.AppLogger
import unnamed.NetworkMonitor
import unnamed.ReconnectManager
import unnamed.StringHolder
import unnamed.UserSessionManager

/**
 * SocketManager 是应用内统一的 WebSocket 管理入口。
 *
 * 它负责把底层的 OkHttp WebSocket、业务层的重连策略和代码层面的调用方式包起来。
 * 业务侧只需要 `connect()` 和发送消息，剩下的断网、后台恢复、重连等细节都在这里统一处理。
 */
object SocketManager {

    /**
     * Only connect sets this to true and only close clears it. The listener and onAppForeground
     * check it before they start ReconnectManager.
     */
    @Volatile private var active = false
    /**
     * Only reconnect sets this to true. onOpen reads it before clearing it, so the success
     * callback's first argument tells a reconnect apart from a first connect.
     */
    @Volatile private var reconnecting = false
    /**
     * Set at each connect or reconnect. onOpen subtracts it from the current time, so a connect at
     * 1000 ms that opens at 1350 ms reports "time:350".
     */
    @Volatile private var connectTime: Long = 0L
    /**
     * Holds the liveId from connect so that reconnect can reuse it. close sets it to null.
     */
    @Volatile private var url: String? = null
    @Volatile private var connection: SocketConnection?=null

    @Volatile private var application: Application?=null

    // 发送消息：默认为空实现。
    private var textSender: (String) -> Unit = ::ignoreText
    private var binarySender: (ByteArray) -> Unit = ::ignoreBytes

    // 生命周期回调：把连接状态告诉外层。
    private var onStart: (String) -> Unit = ::ignoreUrl
    private var onOpen: (Boolean, String) -> Unit = ::ignoreFlagText
    private var onError: (Int, String) -> Unit = ::ignoreCode
    private var onClose: (Int, String) -> Unit = ::ignoreError

    // lazy 只有在被调用的时候 才会去初始化他
    private val clientLazy = lazy { buildClient() }
    /**
     * Computed once, on first read during init, so later changes to AppConfig.baseUrl do not reach
     * host.
     */
    private val hostLazy = lazy { buildHost() }

    // OkHttp 层返回的状态会在这里被转换成业务层更容易理解的回调。
    private val listener = object : SocketConnection.Listener {
        override fun onConnecting(url: String) {
            onStart("startTime:$connectTime, urls:$url")
        }

        override fun onOpen(url: String) {
            val time = System.currentTimeMillis() - connectTime
            val wasReconnecting = reconnecting
            reconnecting = false
            // The reconnect state is cleared before the callback runs, so callback code already
            // sees a settled state.
            ReconnectManager.resetState()
            onOpen(wasReconnecting, "time:$time url:$url")
        }

        override fun onError(message: String, throwable: Throwable?) {
            // Every error is reported with the fixed code 2, and the throwable is not passed on.
            onError(2, message)
            // 只有在仍然属于活跃状态时才补一次重连，已经主动关闭就不再重试。
            if (active) {
                ReconnectManager.start()
            }
        }

        override fun onClosing(code: Int, reason: String) = Unit

        override fun onClosed(code: Int, reason: String) {
            onClose(code, reason)
            // 非正常关闭默认走一次重连调度，正常关闭（1000）则表示业务主动结束连接。
            if (active && code != 1000) {
                ReconnectManager.start()
            }
        }
    }

    val client: OkHttpClient
        get() = clientLazy.value

    val host: String
        get() = hostLazy.value

    /**
     * 当前ws是否处于激活状态
     */
    fun isActive() = active

    /**
     * 底层 socket 是否建立成功
     */
    fun isConnected(): Boolean {
        val connection = this.connection ?: return false
        return connection.isOpen()
    }

    /**
     * 通过注入的发送函数发送文本。
     */
    fun dispatchText(text: String) {
        textSender.invoke(text)
    }

    /**
     * 通过注入的发送函数发送二进制数据。
     */
    fun dispatchBytes(bytes: ByteArray) {
        binarySender.invoke(bytes)
    }

    fun init(context: android.app.Application, wsPath: String) {
        this.application=context

        val uri="${if (AppConfig.baseUrl().startsWith("https://")) "wss" else "ws"}://${host}/${wsPath}"
        StringHolder.value = uri
        AppLogger.i("viduSocket", "SocketManager.init url=$uri")

        NetworkMonitor.instance.init(context)
        val lifecycle = AppLifecycle
        lifecycle.init(context)
        lifecycle.addForegroundListener(::onAppForeground)
        //  注册监听器
        ReconnectManager.registerNetworkCallback()
    }

    /**
     * 这是socket的入口 创建socket
     */
    fun connect(liveId: String?) {
        AppLogger.i("viduSocket", "SocketManager.connect isConnected=${isConnected()}")
        //连接成功 直接返回
        if (isConnected()) {
            AppLogger.w("viduSocket", "SocketManager.connect already connected, skip")
            return
        }

        active = true
        reconnecting = false
        connectTime = System.currentTimeMillis()

        url =liveId
        // Reuses any existing SocketConnection object, even when its socket is no longer open.
        getOrCreateConnection().connect(liveId)
    }

    /**
     * 发送文本消息
     */
    fun sendText(text: String): Boolean {
        // Returns false when there is no connection or when the send is refused, unlike
        // dispatchText, which goes through the injected sender.
        return connection?.send(text) == true
    }

    /**
     * 自动重连 没有前后台 过度处理
     */
    fun reconnect() {
        AppLogger.i("viduSocket", "SocketManager.reconnect")
        //如果已经连接了 就不走重连逻辑了
        if (isConnected()) {
            return
        }
        reconnecting = true
        connectTime = System.currentTimeMillis()
        // Uses the stored url. After close, url is null and a new connection is built.
        getOrCreateConnection().connect(url)
    }

    fun close() {
        AppLogger.d("viduSocket", "SocketManager.close")
        // Clearing active before disconnect means the close and error events caused by the
        // disconnect do not restart ReconnectManager.
        active = false
        reconnecting = false
        url = null
        //停止重连
        ReconnectManager.stop()
        //关闭连接
        connection?.disconnect()
        // Dropping the reference makes the next connect or reconnect create a new
        // SocketConnection.
        connection = null
    }

    // 应用从后台切回前台时，如果连接已经断开，就立即尝试恢复即时连接。
    private fun onAppForeground() {
        if (!active) return
        if (!isConnected()) {
            AppLogger.w("viduSocket", "SocketManager 回前台检测到需要重连，立即 start")
            ReconnectManager.start()
        }
    }

    // 下面这组方法只负责连接参数的构造
    // OkhttpClient的默认参数
    private fun buildClient(): OkHttpClient {
        // retryOnConnectionFailure(false) leaves retries to ReconnectManager, and the 25-second
        // pingInterval makes OkHttp ping the socket while it is idle.
        return OkHttpClient.Builder()
            .connectTimeout(15000, java.util.concurrent.TimeUnit.MILLISECONDS)
            .readTimeout(20000, java.util.concurrent.TimeUnit.MILLISECONDS)
            .writeTimeout(20000, java.util.concurrent.TimeUnit.MILLISECONDS)
            .pingInterval(25000, java.util.concurrent.TimeUnit.MILLISECONDS)
            .retryOnConnectionFailure(false)
            .build()
    }

    private fun buildHost(): String {
        // 去掉协议前缀和尾部斜杠，便于拼接 WebSocket 地址。
        return AppConfig.baseUrl()
            .removePrefix("https://")
            .removePrefix("http://")
            .trimEnd('/')
    }

    private fun getOrCreateConnection(): SocketConnection {
        val existing = connection
        if (existing != null) {
            return existing
        }
        // The token getter is passed as a function reference, so SocketConnection reads the token
        // only when it calls the getter.
        return SocketConnection(client, UserSessionManager::getToken, listener).also { created ->
            connection = created
        }
    }

    fun setTextSender(sender: (String) -> Unit) {
        textSender = sender
    }

    fun setOnConnectSuccessCallback(sender: (Boolean, String) -> Unit) {
        onOpen = sender
    }

    fun setOnConnectFailureCallback(sender: (Int, String) -> Unit) {
        onError = sender
    }

    fun setOnDisconnectedCallback(sender: (Int, String) -> Unit) {
        onClose = sender
    }

    /**
     * Puts back no-op handlers for every sender and callback but leaves the connection and its
     * state unchanged.
     */
    fun resetCallbacks() {
        textSender = ::ignoreStatus
        binarySender = ::ignoreData
        onStart = ::ignoreMessage
        onOpen = ::ignoreFlagUrl
        onError = ::ignoreCodeText
        onClose = ::ignoreFailure

    }

    private fun ignoreText(message: String) {}
    private fun ignoreUrl(url: String) {}
    private fun ignoreBytes(bytes: ByteArray) {}
    private fun ignoreData(bytes: ByteArray) {}
    private fun ignoreMessage(message: String) {}
    private fun ignoreFlagUrl(flag: Boolean, url: String) {}
    private fun ignoreFlagText(flag: Boolean, message: String) {}
    private fun ignoreError(code: Int, message: String) {}
    private fun ignoreCodeText(code: Int, message: String) {}
    private fun ignoreCode(code: Int, message: String) {}
    private fun ignoreFailure(code: Int, message: String) {}
    private fun ignoreStatus(status: String) {}
}
