/*
 * Holds serializable login data: an identity of a given type and a credential for an auth type,
 * plus optional invitation details.
 */
package com.brivetia.agent.feature.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * The invite fields default to null, so decoded input may omit them.
 */
@Serializable
data class LoginVO(
    /**
     * 唯一标识的类型
     */
    @SerialName("id_type") val idType: String,
    /**
     * 唯一标识
     */
    val identity: String,
    /**
     * 认证方式
     */
    @SerialName("auth_type") val authType: String,
    /**
     * 凭证
     */
    val credential: String,
    /**
     * 邀请码
     */
    @SerialName("invite_code") val inviteCode: String? = null,
    /**
     * 邀请人ID
     */
    @SerialName("inviter_id") val inviterId: String? = null,
    /**
     * 邀请附加信息
     */
    @SerialName("invite_extra") val inviteExtra: InviteExtra? = null,
)
