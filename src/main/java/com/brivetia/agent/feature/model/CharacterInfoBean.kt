/*
 * Serializable character details; every field defaults to null, so missing keys decode without
 * error.
 */
package com.brivetia.agent.feature.model

import kotlinx.serialization.Serializable

@Serializable
data class CharacterInfoBean(
    val name: String? = null,
    val description: String? = null,
    val photoUri: String? = null,
    val genderTypeEnum: GenderTypeEnum? = null
)
