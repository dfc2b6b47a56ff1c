/*
 * Decodes a record pairing a user with an avatar role, mapping snake_case JSON keys to Kotlin
 * properties through kotlinx.serialization.
 */
package com.brivetia.agent.feature.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Every property defaults to null, so a key missing from the JSON decodes to null instead of
 * failing.
 */
@Serializable
data class CharacterBean(
	@SerialName("user_id") val userId: String? = null,
	@SerialName("avatar_role_id") val avatarRoleId: String? = null,
	val score: Double? = null,
	val source: String? = null,
	@SerialName("matched_at") val matchedAt: String? = null,
	val avatar: AvatarRole? = null,
	@SerialName("welcome_message") val welcomeMessage: WelcomMessage? = null,
	@SerialName("session_id") val sessionId: String? = null
)
