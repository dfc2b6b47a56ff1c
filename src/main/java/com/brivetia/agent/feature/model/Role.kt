/*
 * Message roles, each serialized as a lowercase name; spawn marks sub-agent messages, and cron
 * marks scheduled-task messages.
 */
package com.brivetia.agent.feature.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Decoding accepts only the seven SerialName strings below, and by default an unknown string
 * throws.
 */
@Serializable
enum class Role {

    /**
     * 用户
     */
    @SerialName("user")
    USER,

    /**
     * 助手
     */
    @SerialName("assistant")
    ASSISTANT,

    /**
     * 工具
     */
    @SerialName("tool")
    TOOL,

    /**
     * 系统
     */
    @SerialName("system")
    SYSTEM,

    /**
     * 定时任务
     */
    @SerialName("cron")
    CRON,

    /**
     * 子 agent
     */
    @SerialName("spawn")
    SPAWN,

    /** 未指定角色 */
    @SerialName("unspecified")
    UNSPECIFIED
}
