package com.brivetia.agent.feature.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import kotlinx.serialization.Serializable

/**
 * 验证邀请码响应
 */
@Serializable
@Parcelize
data class ValidateInviteCode(val valid: Boolean) : Parcelable
