/*
 * Serializable task record in which only id is required; every other field defaults to null, so
 * payloads without those keys still decode.
 */
package com.brivetia.agent.feature.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlin.time.Instant

/**
 * The JSON key created_at is mapped to createdAt and decoded as a kotlin.time Instant.
 */
@Serializable
data class Task(
    val id: String,
    val state: String? = null,
    val type: TaskType? = null,
    val input: TaskInput? = null,
    val settings: TaskSettings? = null,
    @SerialName("created_at") val createdAt: Instant? = null,
    val progress: Int? = null
)
