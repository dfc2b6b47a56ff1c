// Stands in for UltraSwipeRefresh: pull down to refresh and pull up at the end to load more, over nested scrolling.
package com.king.ultraswiperefresh

import androidx.compose.animation.core.animate
import androidx.compose.foundation.layout.Box
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clipToBounds
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.input.nestedscroll.NestedScrollConnection
import androidx.compose.ui.input.nestedscroll.NestedScrollSource
import androidx.compose.ui.input.nestedscroll.nestedScroll
import androidx.compose.ui.layout.onSizeChanged
import androidx.compose.ui.unit.Velocity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

/** Share of a drag that moves an indicator. */
private const val DRAG_MULTIPLIER = 0.5f

/** How far an indicator can be pulled, in its own heights. */
private const val MAX_OFFSET_RATE = 3f

/**
 * The header sits above the content and the footer below it; a drag the content does not use at
 * its top (or end) pulls them in. Released past its height times the trigger rate, the header sets
 * state.isRefreshing and calls onRefresh (the footer: state.isLoading and onLoadMore) and stays
 * shown until the flag is cleared. When the footer collapses after loading, onCollapseScroll gets
 * its height, so that a list can scroll the new items into the space it leaves.
 */
@Composable
fun UltraSwipeRefresh(
    state: UltraSwipeRefreshState,
    onRefresh: () -> Unit,
    onLoadMore: () -> Unit,
    modifier: Modifier = Modifier,
    headerScrollMode: NestedScrollMode = NestedScrollMode.Translate,
    footerScrollMode: NestedScrollMode = NestedScrollMode.Translate,
    refreshEnabled: Boolean = true,
    loadMoreEnabled: Boolean = true,
    refreshTriggerRate: Float = 1f,
    loadMoreTriggerRate: Float = 1f,
    onCollapseScroll: ((Float) -> Unit)? = null,
    headerIndicator: @Composable (UltraSwipeRefreshState) -> Unit,
    footerIndicator: @Composable (UltraSwipeRefreshState) -> Unit,
    content: @Composable () -> Unit,
) {
    val scope = rememberCoroutineScope()
    var headerHeight by remember { mutableIntStateOf(0) }
    var footerHeight by remember { mutableIntStateOf(0) }
    val currentOnRefresh by rememberUpdatedState(onRefresh)
    val currentOnLoadMore by rememberUpdatedState(onLoadMore)
    val currentOnCollapseScroll by rememberUpdatedState(onCollapseScroll)
    val animator = remember(state) { OffsetAnimator(state, scope) }

    val connection = remember(state, refreshEnabled, loadMoreEnabled, refreshTriggerRate, loadMoreTriggerRate) {
        object : NestedScrollConnection {
            override fun onPreScroll(available: Offset, source: NestedScrollSource): Offset {
                if (source != NestedScrollSource.UserInput) return Offset.Zero
                val offset = state.indicatorOffset
                // A drag back towards the content first pushes a shown indicator away.
                if (offset > 0f && available.y < 0f || offset < 0f && available.y > 0f) {
                    animator.stop()
                    val next = if (offset > 0f) maxOf(0f, offset + available.y) else minOf(0f, offset + available.y)
                    state.indicatorOffset = next
                    return Offset(0f, next - offset)
                }
                return Offset.Zero
            }

            override fun onPostScroll(consumed: Offset, available: Offset, source: NestedScrollSource): Offset {
                if (source != NestedScrollSource.UserInput || available.y == 0f) return Offset.Zero
                if (state.isRefreshing || state.isLoading) return Offset.Zero
                val offset = state.indicatorOffset
                if (available.y > 0f && refreshEnabled && offset >= 0f && headerHeight > 0) {
                    animator.stop()
                    state.indicatorOffset = minOf(offset + available.y * DRAG_MULTIPLIER, headerHeight * MAX_OFFSET_RATE)
                    return Offset(0f, available.y)
                }
                if (available.y < 0f && loadMoreEnabled && offset <= 0f && footerHeight > 0) {
                    animator.stop()
                    state.indicatorOffset = maxOf(offset + available.y * DRAG_MULTIPLIER, -footerHeight * MAX_OFFSET_RATE)
                    return Offset(0f, available.y)
                }
                return Offset.Zero
            }

            override suspend fun onPreFling(available: Velocity): Velocity {
                val offset = state.indicatorOffset
                if (offset == 0f) return Velocity.Zero
                if (offset > 0f) {
                    if (!state.isRefreshing && offset >= headerHeight * refreshTriggerRate) {
                        state.isRefreshing = true
                        currentOnRefresh()
                    }
                    animator.animateTo(if (state.isRefreshing) headerHeight.toFloat() else 0f)
                } else {
                    if (!state.isLoading && -offset >= footerHeight * loadMoreTriggerRate) {
                        state.isLoading = true
                        currentOnLoadMore()
                    }
                    animator.animateTo(if (state.isLoading) -footerHeight.toFloat() else 0f)
                }
                // The release belongs to the indicator, so the content does not fling.
                return available
            }
        }
    }

    // A flag set from outside shows its indicator; a cleared one hides it.
    LaunchedEffect(state, state.isRefreshing, headerHeight) {
        if (state.isRefreshing) {
            if (state.indicatorOffset >= 0f) animator.animateTo(headerHeight.toFloat())
        } else if (state.indicatorOffset > 0f) {
            animator.animateTo(0f)
        }
    }
    LaunchedEffect(state, state.isLoading, footerHeight) {
        if (state.isLoading) {
            if (state.indicatorOffset <= 0f) animator.animateTo(-footerHeight.toFloat())
        } else if (state.indicatorOffset < 0f) {
            currentOnCollapseScroll?.invoke(-state.indicatorOffset)
            animator.animateTo(0f)
        }
    }

    // The content gets the size the caller gives; the indicators lie over it on their own layer.
    Box(modifier = modifier.clipToBounds().nestedScroll(connection), propagateMinConstraints = true) {
        Box(
            modifier = Modifier.graphicsLayer {
                translationY = when (if (state.indicatorOffset >= 0f) headerScrollMode else footerScrollMode) {
                    NestedScrollMode.Translate -> state.indicatorOffset
                }
            },
            propagateMinConstraints = true,
        ) {
            content()
        }
        Box(modifier = Modifier.matchParentSize()) {
            Box(
                modifier = Modifier
                    .align(Alignment.TopCenter)
                    .onSizeChanged { headerHeight = it.height }
                    .graphicsLayer { translationY = maxOf(0f, state.indicatorOffset) - headerHeight }
            ) {
                headerIndicator(state)
            }
            Box(
                modifier = Modifier
                    .align(Alignment.BottomCenter)
                    .onSizeChanged { footerHeight = it.height }
                    .graphicsLayer { translationY = minOf(0f, state.indicatorOffset) + footerHeight }
            ) {
                footerIndicator(state)
            }
        }
    }
}

/** Runs one offset animation at a time; a drag stops the running one. */
private class OffsetAnimator(private val state: UltraSwipeRefreshState, private val scope: CoroutineScope) {
    private var job: Job? = null

    fun stop() {
        job?.cancel()
        job = null
    }

    fun animateTo(target: Float) {
        stop()
        val start = state.indicatorOffset
        if (start == target) return
        job = scope.launch {
            animate(start, target) { value, _ -> state.indicatorOffset = value }
        }
    }
}
