/*
 * Serializable attributes: race is optional and defaults to null, while gender is required and
 * read from the key "gender".
 */
package com.brivetia.agent.feature.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class Attrs(
    val race:String?=null,
    @SerialName("gender")
    val genderTypeEnum: GenderTypeEnum,
)
