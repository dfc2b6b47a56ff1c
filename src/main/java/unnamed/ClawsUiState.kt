/*
 * Paged case list state. `isInitialLoading` simply reads `isRefreshing`, and `isEnd` is the
 * inverse of `hasMore`.
 */
package unnamed

import com.brivetia.agent.feature.model.ClawCase

/** 案例列表状态（分页） */
data class ClawsUiState(
    val cases: List<ClawCase> = emptyList(),
    val page: Int = 0,
    val hasMore: Boolean = true,
    val isRefreshing: Boolean = false,
    val isLoadingMore: Boolean = false,
    val error: String? = null,
) {
    val isInitialLoading: Boolean get() = isRefreshing
    /**
     * `hasMore` starts true, so a fresh state never reports the end.
     */
    val isEnd: Boolean get() = !hasMore
}
