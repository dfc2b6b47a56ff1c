/*
 * Track types a remote user may publish; Both means Camera plus Screen.
 */
package com.brivetia.agent.feature.livechat.model

enum class VideoCallTrackType {
    Camera,
    Screen,
    Both,
    None,
}
