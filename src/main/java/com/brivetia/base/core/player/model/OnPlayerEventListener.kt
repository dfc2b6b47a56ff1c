package com.brivetia.base.core.player.model

/**
 * What a player reports: the first frame, each change of state, progress while playing, errors.
 */
interface OnPlayerEventListener {
    fun onRcvFirstFrame()

    fun onStatusChanged(status: TencentPlayerStatus)

    fun onProgress(progressMs: Long, durationMs: Long)

    fun onError(errorCode: Int, errorMsg: String)
}
