/*
 * A chat UI message holding user content, with a random UUID id by default.
 */
package com.brivetia.agent.feature.model

import java.util.UUID

data class UserUIMessage(
    override val id: String = UUID.randomUUID().toString(),
    val content: UserContent,
    override val sourceMessageIds: List<String> = emptyList(),
) : ChatUIMessage
