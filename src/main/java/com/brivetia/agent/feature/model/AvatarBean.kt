/*
 * Avatar lookup result whose fields all have defaults, so decoding tolerates missing keys.
 */
package com.brivetia.agent.feature.model

import kotlinx.serialization.Serializable

@Serializable
data class AvatarBean(
    val found: Boolean = false,
    val character: CharacterBean? = null,
    val met: Boolean? = false
)
