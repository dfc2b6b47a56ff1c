package com.brivetia.agent.feature.livechat.ui

import com.brivetia.agent.feature.model.AvatarRole

/** 网格 Cell 类型：真实 AvatarRole 或虚拟"创建"卡 */
sealed interface GridCell {
    data class Avatar(val role: AvatarRole) : GridCell
    /**
     * A single shared instance that carries no role.
     */
    data object Create : GridCell
}
