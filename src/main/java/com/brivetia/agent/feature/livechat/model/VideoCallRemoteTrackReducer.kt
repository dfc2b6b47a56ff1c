/*
 * Rebuilds the remote stream list when a user's track type changes. Each call first drops every
 * stream with that uid and then appends the streams for the new type, so stale entries never
 * remain and the user's new entries land at the end.
 */
package com.brivetia.agent.feature.livechat.model

object VideoCallRemoteTrackReducer {
    fun reduce(
        current: List<VideoCallRemoteStream>,
        uid: String,
        trackType: VideoCallTrackType,
    ): List<VideoCallRemoteStream> {
        return when (trackType) {
            VideoCallTrackType.Camera -> current.removeUserTracks(uid) + VideoCallRemoteStream(
                uid,
                VideoCallTrackType.Camera
            )

            VideoCallTrackType.Screen -> current.removeUserTracks(uid) + VideoCallRemoteStream(
                uid,
                VideoCallTrackType.Screen
            )

            // Both adds two entries, Camera then Screen. For example, [b_Camera] with uid a and
            // Both becomes [b_Camera, a_Camera, a_Screen].
            VideoCallTrackType.Both -> current.removeUserTracks(uid) +
                    VideoCallRemoteStream(uid, VideoCallTrackType.Camera) +
                    VideoCallRemoteStream(uid, VideoCallTrackType.Screen)

            // None only removes the user's streams.
            VideoCallTrackType.None -> current.removeUserTracks(uid)
        }
    }

    private fun List<VideoCallRemoteStream>.removeUserTracks(uid: String): List<VideoCallRemoteStream> {
        return filter { it.uid != uid }
    }
}
