/*
 * Each rendered item carries its own id and the ids of the messages it came from.
 */
package com.brivetia.agent.feature.model

/**
 * UI 渲染层用的统一消息模型。
 */
sealed interface ChatUIMessage {
    val id: String
    val sourceMessageIds: List<String>
}
