/*
 * Maps live chat signal kinds to integer codes; the codes skip 3, 4 and 8.
 */
package com.brivetia.agent.feature.livechat.model

/**
 * Match incoming codes against type, not ordinal, because the two differ.
 */
enum class SignalType(val type: Int) {
    // 连接初始化
    SIGNAL_TYPE_CONN_INIT(1),
    // 连接初始化应答
    SIGNAL_TYPE_CONN_INIT_ACK(2),
    // 通话挂断
    SIGNAL_TYPE_CALL_HANGUP(5),
    // 强制挂断
    SIGNAL_TYPE_FORCE_HANGUP(6),
    // 音频打断
    SIGNAL_TYPE_AUDIO_INTERRUPTED(7),
    // 文字输入
    SIGNAL_TYPE_TEXT_INPUT(9),
    // 超时挂断
    SIGNAL_TYPE_TIMEOUT_HANGUP(10)
}
