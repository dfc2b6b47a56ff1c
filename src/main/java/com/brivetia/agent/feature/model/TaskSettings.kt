/*
 * Carries a set of task settings as a serializable value, mapping each multi-word property to a
 * snake_case key.
 */
package com.brivetia.agent.feature.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Every property is nullable and defaults to null, so decoding accepts any subset of keys, and a
 * default-configured Json leaves out properties still equal to null.
 */
@Serializable
data class TaskSettings(
    val model: String? = null,
    @SerialName("model_version") val modelVersion: String? = null,
    val duration: Int? = null,
    @SerialName("aspect_ratio") val aspectRatio: String? = null,
    val resolution: String? = null,
    @SerialName("schedule_mode") val scheduleMode: String? = null,
    @SerialName("movement_amplitude") val movementAmplitude: String? = null,
    @SerialName("sample_count") val sampleCount: Int? = null,
    val codec: String? = null,
    val transition: String? = null,
    @SerialName("with_audio") val withAudio: Boolean? = null,
    @SerialName("lip_sync") val lipSync: Boolean? = null,
    @SerialName("use_trial") val useTrial: Boolean? = null,
    @SerialName("frame_durations") val frameDurations: List<Int>? = null,
    @SerialName("image_count") val imageCount: Int? = null,
)
