package unnamed

import com.brivetia.agent.feature.model.AssetsInfo
import com.brivetia.agent.feature.model.ClawPassStatus
import com.brivetia.agent.feature.model.UserInfo

/** 我的页状态：登录与否、用户信息、ClawPass、作品分页（nextPageToken 为空表示没有下一页）。 */
data class MineUiState(
    val isLoggedIn: Boolean = UserSessionManager.isLoggedIn(),
    val userInfo: UserInfo? = UserSessionManager.getUserInfo(),
    val clawPassStatus: ClawPassStatus? = null,
    val works: List<AssetsInfo> = emptyList(),
    val nextPageToken: String? = null,
    val isLoading: Boolean = false,
    val isRefreshing: Boolean = false,
    val isLoadingMore: Boolean = false,
    val errorMsg: String? = null,
)
