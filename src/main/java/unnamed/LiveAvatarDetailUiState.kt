package unnamed

import com.brivetia.agent.feature.model.LiveAvatarDetail

/** 角色详情页状态：加载中、角色详情与错误信息。 */
data class LiveAvatarDetailUiState(
    val isLoading: Boolean = false,
    val avatar: LiveAvatarDetail? = null,
    val errorMessage: String? = null,
)
