package unnamed

import com.brivetia.agent.feature.model.AssetsInfo
import com.brivetia.agent.feature.model.OrderByEnum
import com.brivetia.agent.feature.model.SortByEnum

/** 作品列表状态：分页（nextPageToken 为空表示没有下一页）、筛选、排序、视图与多选。 */
data class WorksUiState(
    val items: List<AssetsInfo> = emptyList(),
    val nextPageToken: String? = null,
    val isLoading: Boolean = false,
    val isRefreshing: Boolean = false,
    val isLoadingMore: Boolean = false,
    val errorMessage: String? = null,
    val keyword: String = "",
    val marked: Boolean? = null,
    val orderBy: OrderByEnum? = null,
    val sortBy: SortByEnum? = null,
    val folderId: String? = null,
    val isGridView: Boolean = true,
    val isSelectMode: Boolean = false,
    val selected: Set<AssetsInfo> = emptySet(),
)
