package unnamed

import com.brivetia.agent.feature.claw.viewmodel.ClawPageState
import com.brivetia.agent.feature.model.Claw
import com.brivetia.agent.feature.model.Session

/** Claw 主页状态：我的 Claw、会话列表（分页）与页面状态。 */
data class ClawUiState(
    val pageState: ClawPageState = ClawPageState.LOADING,
    val claws: List<Claw> = emptyList(),
    val sessions: List<Session> = emptyList(),
    val errorMessage: String? = null,
    val showActivatedDialog: Boolean = false,
    val isLoading: Boolean = false,
    val isRefreshing: Boolean = false,
    val isLoadingMore: Boolean = false,
    val currentPage: Int = 0,
    val hasMoreSessions: Boolean = true,
)

/** Claw 主页内容读取的状态即 [ClawUiState] */
typealias ClawMainUiState = ClawUiState
