/*
 * Holds a session's id, name, creation instant and optional tags under snake_case JSON keys.
 */
package com.brivetia.agent.feature.model

import kotlin.time.Instant
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Input with no "tags" key decodes with tags as null.
 */
@Serializable
public data class Session(
    @SerialName("id")
    val id: Long,
    @SerialName("name")
    val name: String,
    @SerialName("created_at")
    val createdAt: Instant,
    @SerialName("tags")
    val tags: List<String>? = null,
)
