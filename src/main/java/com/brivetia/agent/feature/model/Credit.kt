/*
 * Wraps a single credit count as a kotlinx.serialization data class.
 */
package com.brivetia.agent.feature.model

import kotlinx.serialization.Serializable

@Serializable
data class Credit(
    val credits: Int,
)
