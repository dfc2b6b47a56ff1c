/*
 * Wraps caller content in a swipe container that refreshes on pull-down and asks for more data
 * both when the footer is pulled and when a watched list's layout nears its end. The caller owns
 * the refreshing and loading flags: effects copy them into the library's swipe state, and every
 * end-of-list watcher checks them before calling onLoadMore. At most one of listState, gridState
 * or staggeredGridState is expected; each non-null one gets its own watcher and is scrolled when
 * the footer collapses.
 */
package com.brivetia.agent.feature.common.compos

import androidx.compose.foundation.gestures.animateScrollBy
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.grid.LazyGridState
import androidx.compose.foundation.lazy.staggeredgrid.LazyStaggeredGridState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Modifier
import com.king.ultraswiperefresh.NestedScrollMode
import com.king.ultraswiperefresh.UltraSwipeRefresh
import kotlinx.coroutines.launch
import unnamed.LoadMoreFooter
import unnamed.RefreshHeader
import com.king.ultraswiperefresh.rememberUltraSwipeRefreshState

/**
 * 可供手动下拉刷新/自动加载更多的容器容器。
 *
 * 该容器内部同时具备下拉刷新和列表滚动到底部触发加载更多两种能力：
 * - 下拉刷新由 [UltraSwipeRefresh] 负责。
 * - 列表触底判断由外部传入的 [LazyListState]、[LazyGridState]、[LazyStaggeredGridState] 完成。
 *
 * 在更新数据的时候，你应该选用一种列表状态参数传递，当该参数不为空时，该容器就可以对列表滚动到底部的行为做处理。
 */
@Composable
fun RefreshableBox(
    refreshing: Boolean,
    loading: Boolean,
    onRefresh: () -> Unit,
    onLoadMore: () -> Unit,
    loadMoreEnabled: Boolean = true,
    listState: LazyListState? = null,
    gridState: LazyGridState? = null,
    staggeredGridState: LazyStaggeredGridState? = null,
    loadMoreThreshold: Int = 2,
    modifier: Modifier = Modifier,
    content: @Composable () -> Unit
) {
    // Holds the isRefreshing and isLoading flags that UltraSwipeRefresh reads and changes while
    // the user drags.
    val refreshState = rememberUltraSwipeRefreshState()
    val scope = rememberCoroutineScope()

    // Mirrors the caller's refreshing flag into the swipe state on every change, in both
    // directions.
    LaunchedEffect(refreshing) {
        refreshState.isRefreshing = refreshing
    }

    // Only clears isLoading; setting it to true is left to the footer gesture, so the footer hides
    // once the caller finishes loading.
    LaunchedEffect(loading) {
        if (!loading) {
            refreshState.isLoading = false
        }
    }

    if (listState != null) {
        // Because refreshing and loading are keys, the collector restarts with their current
        // values instead of testing stale captured ones.
        LaunchedEffect(listState, loadMoreEnabled, refreshing, loading) {
            snapshotFlow { listState.layoutInfo }
                .collect { info ->
                    val totalItems = info.totalItemsCount
                    // An empty visible list falls back to index 0; with no items at all,
                    // totalItems > 0 blocks loading.
                    val lastVisibleIndex = info.visibleItemsInfo.lastOrNull()?.index ?: 0
                    // With 20 items and threshold 2, loading fires once the last visible index
                    // reaches 17 or more.
                    val canLoadMore = totalItems > 0 &&
                        lastVisibleIndex >= totalItems - 1 - loadMoreThreshold &&
                        !refreshing && !loading && loadMoreEnabled
                    if (canLoadMore) {
                        // Each layout emission that passes the test calls onLoadMore again until
                        // the caller raises loading, which restarts the effect with the guard
                        // closed.
                        onLoadMore()
                    }
                }
        }
    }

    if (gridState != null) {
        LaunchedEffect(gridState, loadMoreEnabled, refreshing, loading) {
            snapshotFlow { gridState.layoutInfo }
                .collect { info ->
                    val totalItems = info.totalItemsCount
                    val lastVisibleIndex = info.visibleItemsInfo.lastOrNull()?.index ?: 0
                    val canLoadMore = totalItems > 0 &&
                        lastVisibleIndex >= totalItems - 1 - loadMoreThreshold &&
                        !refreshing && !loading && loadMoreEnabled
                    if (canLoadMore) {
                        onLoadMore()
                    }
                }
        }
    }

    if (staggeredGridState != null) {
        LaunchedEffect(staggeredGridState, loadMoreEnabled, refreshing, loading) {
            snapshotFlow { staggeredGridState.layoutInfo }
                .collect { info ->
                    val totalItems = info.totalItemsCount
                    // Takes the highest visible index instead of the last entry, so the check does
                    // not depend on the order of items across lanes.
                    val lastVisibleIndex = info.visibleItemsInfo.maxOfOrNull { it.index } ?: 0
                    val canLoadMore = totalItems > 0 &&
                        lastVisibleIndex >= totalItems - 1 - loadMoreThreshold &&
                        !refreshing && !loading && loadMoreEnabled
                    if (canLoadMore) {
                        onLoadMore()
                    }
                }
        }
    }

    // The library's load-more is always enabled; the loadMoreEnabled flag is applied inside the
    // onLoadMore callback instead.
    UltraSwipeRefresh(
        state = refreshState,
        onRefresh = onRefresh,
        onLoadMore = {
            if (loadMoreEnabled) {
                onLoadMore()
            } else {
                // 未开启加载更多时立即收起加载状态
                refreshState.isLoading = false
            }
        },
        modifier = modifier.fillMaxSize(),
        headerScrollMode = NestedScrollMode.Translate,
        footerScrollMode = NestedScrollMode.Translate,
        refreshEnabled = true,
        loadMoreEnabled = true,
        refreshTriggerRate = 0.1f,
        onCollapseScroll = { targetOffset ->
            // 底部指示器收起时同步滚动列表
            if (targetOffset > 0f) {
                // Scrolls every non-null list state by the collapse offset; only positive offsets
                // are handled.
                scope.launch {
                    listState?.animateScrollBy(targetOffset)
                    gridState?.animateScrollBy(targetOffset)
                    staggeredGridState?.animateScrollBy(targetOffset)
                }
            }
        },
        headerIndicator = { RefreshHeader(it) },
        footerIndicator = { LoadMoreFooter(it, loadMoreEnabled) }
    ) {
        content()
    }
}
