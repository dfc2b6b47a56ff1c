package unnamed

import com.brivetia.agent.feature.model.ClawPassCycleLedger
import com.brivetia.agent.feature.model.ClawPassStatus
import com.brivetia.agent.feature.model.UserCredits

/** ClawPass 详情页状态：额度概览、积分、本周期流水（page 从 0 开始）。 */
data class ClawPassDetailUiState(
    val clawPassStatus: ClawPassStatus? = null,
    val credits: UserCredits? = null,
    val entries: List<ClawPassCycleLedger.Entry> = emptyList(),
    val total: Int = 0,
    val page: Int = 0,
    val hasMore: Boolean = true,
    val isLoading: Boolean = false,
    val isRefreshing: Boolean = false,
    val isLoadingMore: Boolean = false,
    val errorMessage: String? = null,
)

/** 详情页内容读取的同一状态。 */
typealias ClawPassDetailState = ClawPassDetailUiState
