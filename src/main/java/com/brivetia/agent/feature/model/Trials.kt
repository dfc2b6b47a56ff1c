/*
 * Holds trial allowance data decoded from snake_case JSON keys, with a remaining count, model
 * versions and optional limits.
 */
package com.brivetia.agent.feature.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlin.time.Instant

/**
 * Decoding fails without remaining_times or model_versions; every other key may be missing and
 * then becomes null.
 */
@Serializable
data class Trials(
    @SerialName("remaining_times")
    val remainingTimes: Int,
    @SerialName("model_versions")
    val modelVersions: List<String>,
    @SerialName("task_types")
    val taskTypes: List<String>? = null,
    @SerialName("valid_from")
    val validFrom: Instant? = null,
    @SerialName("valid_to")
    val validTo: Instant? = null,
    @SerialName("badge_base")
    val badgeBase: BadgeBase? = null,
    @SerialName("transitions")
    val transitions: List<String>? = null,
    @SerialName("default_sample_count")
    val defaultSampleCount: Int? = null
)
