package com.brivetia.agent.feature.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * 身份认证 请求体
 */
@Serializable
data class LiveVerifyIdentityRequest(
    /** 真实姓名 */
    @SerialName("real_name")
    val realName: String,
    /** 身份证 */
    @SerialName("id_no")
    val idNo: String,
)
