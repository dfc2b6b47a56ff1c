/*
 * Adapts AIContent to the ChatUIMessage interface.
 */
package com.brivetia.agent.feature.model

import java.util.UUID

/**
 * Each instance built without an explicit id gets a new random UUID.
 */
data class AIUIMessage(
    override val id: String = UUID.randomUUID().toString(),
    val content: AIContent,
    override val sourceMessageIds: List<String> = emptyList()
) : ChatUIMessage
