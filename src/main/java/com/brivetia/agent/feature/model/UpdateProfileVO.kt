/*
 * Serializable payload pairing an optional Profile with an optional mask string; both default to
 * null when absent.
 */
package com.brivetia.agent.feature.model

import kotlinx.serialization.Serializable

@Serializable
data class UpdateProfileVO(
    val profile: Profile? = null,
    val mask: String? = null
) {
    /**
     * Each constant's mask string equals one Profile property name, such as AVATAR with avatar.
     */
    @Serializable
    enum class MaskEnum(
        val mask: String
    ) {
        NICKNAME("nickname"),
        AVATAR("avatar"),
        BIOGRAPHY("biography"),
        BACKGROUND("background");
    }

    @Serializable
    data class Profile(
        val avatar: String? = null,
        val background: Background? = null,
        val biography: String? = null,
        val nickname: String? = null
    )
}
