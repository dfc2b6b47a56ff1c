/*
 * Enumerates the keys of generation settings, each serialized as snake_case text.
 */
package com.brivetia.agent.feature.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Each constant's SerialName equals its value string, and JSON uses the annotation, so keep both
 * identical when adding or renaming entries.
 */
@Serializable
public enum class SettingId(public val value: String) {
    @SerialName("aspect_ratio")
    ASPECT_RATIO("aspect_ratio"),

    @SerialName("duration")
    DURATION("duration"),

    @SerialName("transition")
    TRANSITION("transition"),

    @SerialName("resolution")
    RESOLUTION("resolution"),

    @SerialName("sample_count")
    SAMPLE_COUNT("sample_count"),

    @SerialName("schedule_mode")
    SCHEDULE_MODE("schedule_mode"),

    @SerialName("movement_amplitude")
    MOVEMENT_AMPLITUDE("movement_amplitude"),

    @SerialName("with_audio")
    WITH_AUDIO("with_audio"),

    @SerialName("lip_sync")
    LIP_SYNC("lip_sync"),

    @SerialName("codec")
    CODEC("codec"),

    @SerialName("style")
    STYLE("style"),

    /**
     * AUDIO and WITH_AUDIO are separate keys with separate serialized names.
     */
    @SerialName("audio")
    AUDIO("audio"),
}
