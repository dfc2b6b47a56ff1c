/*
 * Serializable body whose item field is a JSON object mapping string keys to Boolean values.
 */
package com.brivetia.agent.feature.model

import kotlinx.serialization.Serializable

@Serializable
data class FavoriteResp(
    val item: Map<String, Boolean>,
)
