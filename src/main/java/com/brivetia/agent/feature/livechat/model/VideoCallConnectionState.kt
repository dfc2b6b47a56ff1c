/*
 * Holds two connection flags and derives from them whether video can render, whether the call can
 * be entered, and whether to show connecting.
 */
package com.brivetia.agent.feature.livechat.model

data class VideoCallConnectionState(
    val wsInitSucceeded: Boolean = false,
    val firstRemoteVideoFrameDrawn: Boolean = false,
) {
    val canRenderVideo: Boolean
        get() = wsInitSucceeded

    val isReadyToEnterCall: Boolean
        get() = wsInitSucceeded && firstRemoteVideoFrameDrawn

    /**
     * Stays true until both flags are set.
     */
    val shouldShowConnecting: Boolean
        get() = isReadyToEnterCall.not()
}
