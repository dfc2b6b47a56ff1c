/*
 * Builds each new connection state by copying the current one with a single flag set to true; no
 * method ever clears a flag.
 */
package com.brivetia.agent.feature.livechat.model

object VideoCallConnectionStateReducer {
    /**
     * Calling this again is harmless because the flag simply stays true.
     */
    fun reduceWsInitSuccess(current: VideoCallConnectionState): VideoCallConnectionState {
        return current.copy(wsInitSucceeded = true)
    }

    fun reduceFirstRemoteVideoFrameDrawn(current: VideoCallConnectionState): VideoCallConnectionState {
        return current.copy(firstRemoteVideoFrameDrawn = true)
    }
}
