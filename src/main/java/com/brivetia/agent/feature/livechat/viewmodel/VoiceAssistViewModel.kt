/*
 * Runs a voice-assist session over the shared SocketManager WebSocket and exposes its progress to
 * the UI as boolean state flows. Callers call initWebsocket, which clears per-session state and
 * registers callbacks, then connectSocket. On each transport connect a conn_init signal is sent.
 * Incoming JSON is decoded into WsSignal and handled by type: a successful ack is stored so its
 * userId and connId go on every later outgoing signal, and hangup signals raise their flags. Close
 * or failure resets the connection flows, and closeSocket sends a user hangup before shutting the
 * socket.
 */
package com.brivetia.agent.feature.livechat.viewmodel

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.viewModelScope
import com.brivetia.agent.feature.livechat.model.HangupPayload
import com.brivetia.agent.feature.livechat.model.HangupReason
import com.brivetia.agent.feature.livechat.model.Payload
import com.brivetia.agent.feature.livechat.model.SignalType
import com.brivetia.agent.feature.livechat.model.UserTextInputPayload
import com.brivetia.agent.feature.livechat.model.WsSignal
import com.brivetia.base.core.toast.ToastHelper
import com.brivetia.websocket.SocketManager
import java.util.concurrent.atomic.AtomicBoolean
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import kotlinx.serialization.decodeFromString
import kotlinx.serialization.encodeToString
import unnamed.DispatcherHolder
import unnamed.FlowUtils
import unnamed.HangupReasonMapper
import unnamed.JsonDefaults
import unnamed.Logger

class VoiceAssistViewModel(application: Application) : AndroidViewModel(application) {
    companion object {
        private const val TAG = "VoiceAssist"
    }

    private val context get() = getApplication<Application>()

    // 初始化成功信令，记录userId、connId
    private var initSuccessSignal: WsSignal? = null

    /**
     * Only changed through the synchronized curSeqId and the reset in initWebsocket, so each
     * session's first outgoing signal carries 0.
     */
    @Volatile
    private var seqId: Long = 0

    /**
     * Copied into every outgoing signal and set only by setLiveId. It stays empty until then,
     * which onConnectSuccess logs as an error when the URL carries live_id=.
     */
    private var liveId: String = ""

    /**
     * Makes closeSocket run its hangup-and-close sequence once per session. initWebsocket clears
     * it again.
     */
    private val socketClosing = AtomicBoolean(false)

    /**
     * Set to true on the transport connect callback, and to false on failure or close.
     */
    var connectState: MutableStateFlow<Boolean> = FlowUtils.createStateFlow(false)
    var hangupState: MutableStateFlow<Boolean> = FlowUtils.createStateFlow(false)
    var hangupStateByNoRes: MutableStateFlow<Boolean> = FlowUtils.createStateFlow(false)    // 资源不足，连接超时挂断

    /**
     * Becomes true only when a conn_init_ack with success true arrives.
     */
    val wsInitSuccessState: MutableStateFlow<Boolean> = FlowUtils.createStateFlow(false)

    // 初始化成功状态
    val initSuccessState = FlowUtils.createStateFlow(false)

    /**
     * 管理设置Ws监听信息、发送事件、关闭、业务回调（包括connInit和forceHangup）
     */
    fun initWebsocket(wsPath: String): VoiceAssistViewModel {
        // State is reset before the callbacks are registered, so a reused instance cannot stamp a
        // stale userId or connId onto signals of the new session.
        seqId = 0
        // 覆盖上次销毁遗留的标志位，防止调用方复用已关闭的 ViewModel 时 closeSocket() 无效
        socketClosing.set(false)
        initSuccessSignal = null
        wsInitSuccessState.value = false
        initSuccessState.value = false
        // Returns this so the caller can chain connectSocket on the result.
        SocketManager.init(context = context, wsPath = wsPath)
        SocketManager.setTextSender { text ->
            handleWsMessage(text)
        }
        SocketManager.setOnConnectSuccessCallback { isConnect, msg ->
            onConnectSuccess(wsPath, isConnect, msg)
        }
        SocketManager.setOnConnectFailureCallback { code, msg ->
            onConnectFailure(code, msg)
        }
        SocketManager.setOnDisconnectedCallback { code, msg ->
            onSocketClosed(code, msg)
        }
        return this
    }

    fun connectSocket(liveId: String) {
        // 连接到WebSocket
        SocketManager.connect(liveId = liveId)
    }

    private fun handleWsMessage(text: String) {
        Logger.i(TAG, "接收到Ws数据： $text")
        // Decoding errors are caught and logged here, so a bad frame is dropped instead of
        // throwing back into the SocketManager callback.
        runCatching { onParseMessage(text) }.onFailure {
            Logger.e(TAG, "解析Ws数据失败: ${it.message}")
        }
    }

    private fun onParseMessage(text: String) {
        // Text that is not wrapped in braces or brackets is ignored without a log entry.
        if (text.isJson()) {
            val message = JsonDefaults.json.decodeFromString<WsSignal>(text)
            val ack = message.payload?.conn_init_ack
            when (message.type) {
                // socket初始化成功
                SignalType.SIGNAL_TYPE_CONN_INIT_ACK.type -> {
                    when {
                        ack?.success == true -> {
                            initSuccessSignal = message
                            Logger.i(TAG, "收到socket初始化成功信令")
                            viewModelScope.launch { wsInitSuccessState.emit(true) }
                        }

                        // Retry path. For example, success false, or success missing with
                        // error_code NOT_READY, sends conn_init again under a new seqId. An ack
                        // with both fields null falls to the log-only branch.
                        ack?.success == false || ack?.error_code == "NOT_READY" -> {
                            sendConnectMsg()
                            Logger.i(
                                TAG,
                                "收到socket初始化失败信令 errorCode=${ack?.error_code} errorMsg=${ack?.error_msg}"
                            )
                        }

                        else -> {
                            Logger.i(
                                TAG,
                                "收到socket初始化失败信令 errorCode=${ack?.error_code} errorMsg=${ack?.error_msg}"
                            )
                        }
                    }

                }
                // socket被挂断
                SignalType.SIGNAL_TYPE_FORCE_HANGUP.type -> {
                    // A null reason shows no toast, but hangupState is still raised.
                    val hangupReason = message.payload?.hangup?.hangup_reason
                    Logger.i(TAG, "收到socket强制挂断信令 reason=${hangupReason?.name}")
                    showHangupToast(hangupReason)
                    viewModelScope.launch { hangupState.emit(true) }
                }
                // 资源不足，连接超时
                SignalType.SIGNAL_TYPE_TIMEOUT_HANGUP.type -> {
                    Logger.i(TAG, "收到资源不足连接超时挂断")
                    viewModelScope.launch { hangupStateByNoRes.emit(true) }
                }
                // 语音打断事件
                SignalType.SIGNAL_TYPE_AUDIO_INTERRUPTED.type -> {
                    Logger.i(TAG, "收到socket语音打断信令，清空下行PCM缓冲")
                }

            }
        }
    }

    private fun sendConnectMsg() {
        sendSignalMessage(signalType = SignalType.SIGNAL_TYPE_CONN_INIT.type)
    }

    private fun sendHangUpMsg() {
        val hangupPayload = HangupPayload(hangup_reason = HangupReason.USER_HANGUP)
        val payload = Payload(hangup = hangupPayload)
        sendSignalMessage(signalType = SignalType.SIGNAL_TYPE_CALL_HANGUP.type, payload = payload)
    }

    private fun sendSignalMessage(
        signalType: Int,
        payload: Payload? = null
    ) {
        // userId and connId are null until a successful ack is stored, so the first conn_init goes
        // out without them.
        val message = WsSignal(
            seqId = curSeqId(),
            type = signalType,
            userId = initSuccessSignal?.userId,
            connId = initSuccessSignal?.connId,
            liveId = liveId,
            payload = payload
        )
        SocketManager.sendText(JsonDefaults.json.encodeToString(message))
    }

    private fun showHangupToast(reason: HangupReason?) {
        reason?.let {
            // The mapper may return null for a reason, and then no toast is shown.
            HangupReasonMapper.toStringResId(it)?.let { resId ->
                ToastHelper.show(context.getString(resId))
            }
        }
    }

    private fun onSocketClosed(code: Int, msg: String) {
        // The flows update asynchronously, while initSuccessSignal is cleared at once below.
        viewModelScope.launch {
            connectState.emit(false)
            wsInitSuccessState.emit(false)
            initSuccessState.emit(false)
        }
        initSuccessSignal = null
        Logger.i(tag = TAG, msg = "Socket 关闭成功 code=$code msg=$msg")
    }

    private fun onConnectFailure(code: Int, msg: String) {
        Logger.i(tag = TAG, msg = "setOnConnectFailureCallback 连接失败 code=$code msg=$msg")
        viewModelScope.launch {
            connectState.emit(false)
            wsInitSuccessState.emit(false)
            initSuccessState.emit(false)
        }
    }

    private fun onConnectSuccess(wsPath: String, isConnect: Boolean, msg: String) {
        Logger.i(tag = TAG, msg = "setOnConnectSuccessCallback 连接成功 isReconnect=$isConnect")
        viewModelScope.launch { connectState.emit(true) }
        // liveId 仍为空且 URL 中包含 live_id 参数时给出提示
        if (liveId.isEmpty() && wsPath.contains("live_id=")) {
            Logger.e(TAG, "发送 conn_init 时 liveId 仍为空，可能被服务端拒绝，请确认已在获取到 liveId 后调用 setLiveId()")
        }
        // Sent on every connect callback, including reconnects, so each new transport session is
        // initialised again.
        sendConnectMsg()
    }

    // 收到首帧远端视频后调用，标记初始化完成
    fun completeInitAfterFirstRemoteVideoFrame() {
        // This only has an effect after a successful ack, and it emits at most once until the
        // state is reset.
        if (initSuccessSignal != null && !initSuccessState.value) {
            viewModelScope.launch { initSuccessState.emit(true) }
        }
    }

    fun setInitSuccessSignal(signal: WsSignal?) {
        this.initSuccessSignal = signal
    }

    fun getInitSuccessSignal(): WsSignal? = initSuccessSignal

    /**
     * The synchronized read-then-increment returns the value before the increment. Concurrent
     * senders get distinct numbers, for example 0 then 1.
     */
    @Synchronized
    fun curSeqId(): Long {
        return seqId++
    }

    fun setLiveId(id: String) {
        liveId = id
    }

    // 去掉首尾空白后，以 {} 或 [] 包裹即视为 JSON
    fun String?.isJson(): Boolean {
        if (isNullOrEmpty()) return false
        // The predicate also strips control characters. For example, "  {\"a\":1}\n" counts as
        // JSON, while "{abc" does not.
        val trimmed = trim { it <= ' ' }
        return (trimmed.startsWith("{") && trimmed.endsWith("}")) ||
            (trimmed.startsWith("[") && trimmed.endsWith("]"))
    }

    fun closeSocket() {
        // 原子防重入：仅第一个调用者生效，后续重复调用直接返回
        if (!socketClosing.compareAndSet(false, true)) return
        // This runs in its own IO scope, so the hangup and close still happen after onCleared has
        // cancelled viewModelScope.
        CoroutineScope(DispatcherHolder.getIO()).launch {
            sendHangUpMsg()
            // 等待挂断信令发出后再关闭
            delay(200)
            SocketManager.close()
            // Clearing the callbacks stops later socket events from reaching this instance.
            SocketManager.resetCallbacks()
        }
    }

    public override fun onCleared() {
        // Teardown is started before super.onCleared. The close work itself continues in the
        // background.
        closeSocket()
        super.onCleared()
        Logger.d(tag = TAG, msg = "VoiceAssistViewModel onCleared")
    }

    fun sendTextInputMsg(content: String) {
        val userTextInputPayload = UserTextInputPayload(content = content)
        val payload = Payload(user_text_input = userTextInputPayload)
        // This is stamped with the stored ack ids and liveId like every other outgoing signal.
        sendSignalMessage(signalType = SignalType.SIGNAL_TYPE_TEXT_INPUT.type, payload = payload)
    }
}
