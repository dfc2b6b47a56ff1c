/*
 * Player states, from unloaded through playback to ended, stopped or error.
 */
package com.brivetia.base.core.player.model

enum class TencentPlayerStatus {
    UNLOAD,
    PREPARED,
    LOADING,
    BUFFERING,
    PLAYING,
    PAUSED,
    ENDED,
    STOPPED,
    ERROR,
}
