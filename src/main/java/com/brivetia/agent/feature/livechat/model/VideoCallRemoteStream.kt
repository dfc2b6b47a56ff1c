/*
 * Identifies one remote track by user and type; streamKey joins them, e.g. "a_Screen".
 */
package com.brivetia.agent.feature.livechat.model

data class VideoCallRemoteStream(
    val uid: String,
    val trackType: VideoCallTrackType,
) {
    val streamKey: String = "${uid}_${trackType.name}"
}
