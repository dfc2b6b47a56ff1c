/*
 * Serializable holder of an optional notice, which is null when the field is missing.
 */
package com.brivetia.agent.feature.model

import kotlinx.serialization.Serializable

@Serializable
data class Notice(
    val notice: MessageBean? = null
)
