package com.brivetia.agent.feature.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/** 获取会话聊天记录的响应 */
@Serializable
data class GetChatHistoryReply(
    val total: Int,
    val messages: List<Message>,
    @SerialName("next_page_token") val nextPageToken: String? = null
)
