/*
 * Holds two optional strings read from the error_code and notice_type keys; either stays null when
 * absent.
 */
package com.brivetia.agent.feature.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class PayLoad(
    @SerialName("error_code") val errorCode: String? = null,
    @SerialName("notice_type") val noticeType: String? = null
)
