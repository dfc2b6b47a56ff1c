/*
 * Wraps a Trials list for serialization, empty when the field is absent.
 */
package com.brivetia.agent.feature.model

import kotlinx.serialization.Serializable

@Serializable
data class TrialsList(
    val trials: List<Trials> = emptyList()
)
