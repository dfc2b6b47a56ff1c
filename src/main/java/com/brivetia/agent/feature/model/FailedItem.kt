/*
 * Pairs an item id with a reason string; both fields have no defaults, so decoding needs both.
 */
package com.brivetia.agent.feature.model

import kotlinx.serialization.Serializable

@Serializable
data class FailedItem(
    val id: String,
    val reason: String
)
