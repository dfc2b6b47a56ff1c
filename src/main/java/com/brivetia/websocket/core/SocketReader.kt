package com.brivetia.websocket.core

import com.brivetia.websocket.SocketManager
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.channels.Channel
import unnamed.AppLogger
import unnamed.DispatcherHolder
import unnamed.launchCoroutine

/**
 * Hands the frames one socket receives to SocketManager, in order and off OkHttp's reader thread.
 * Its job is a child of the connection's job, so disconnect() ends it; stop() takes no more frames
 * but still delivers those already queued (a hang-up sent just before the close is not lost).
 */
class SocketReader(parent: Job) {
    private val frames = Channel<Any>(Channel.UNLIMITED)
    private val scope = CoroutineScope(DispatcherHolder.dispatcher + Job(parent))

    init {
        launchCoroutine(scope) {
            for (frame in frames) {
                try {
                    when (frame) {
                        is String -> SocketManager.dispatchText(frame)
                        is ByteArray -> SocketManager.dispatchBytes(frame)
                    }
                } catch (t: Throwable) {
                    AppLogger.e("viduSocket", "SocketReader 分发消息异常", t)
                }
            }
        }
    }

    fun onText(text: String) {
        frames.trySend(text)
    }

    fun onBytes(bytes: ByteArray) {
        frames.trySend(bytes)
    }

    fun stop() {
        frames.close()
    }
}
