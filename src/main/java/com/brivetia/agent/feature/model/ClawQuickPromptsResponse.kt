/*
 * Decodes a quick-prompt list; an absent prompts field becomes an empty list.
 */
package com.brivetia.agent.feature.model

import kotlinx.serialization.Serializable

@Serializable
data class ClawQuickPromptsResponse(
    val prompts: List<ClawQuickPrompt> = emptyList()
)
