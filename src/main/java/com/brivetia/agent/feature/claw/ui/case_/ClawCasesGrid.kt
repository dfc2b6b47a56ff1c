/*
 * Shows paged cases as a two-column staggered grid of cards, each a cover image with a blurred bar
 * carrying the case name. ClawCasesGrid lays out an optional top spacer, one CaseCard per list
 * entry and, while loading, a bottom spacer. A derived flag watches the grid's scroll layout and
 * calls onLoadMore when the last visible item comes near the end. The caller owns the paging flags
 * (isLoading, hasMore, loadMoreEnabled) and must update them around each load, or the trigger will
 * not rearm.
 */
package com.brivetia.agent.feature.claw.ui.case_

import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.staggeredgrid.LazyStaggeredGridState
import androidx.compose.foundation.lazy.staggeredgrid.LazyVerticalStaggeredGrid
import androidx.compose.foundation.lazy.staggeredgrid.StaggeredGridCells
import androidx.compose.foundation.lazy.staggeredgrid.StaggeredGridItemSpan
import androidx.compose.foundation.lazy.staggeredgrid.rememberLazyStaggeredGridState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.kyant.backdrop.backdrops.layerBackdrop
import com.kyant.backdrop.backdrops.rememberLayerBackdrop
import com.kyant.backdrop.drawBackdrop
import com.kyant.backdrop.effects.blur


@Composable
private fun CaseCard(
    cc: com.brivetia.agent.feature.model.ClawCase,
    onClick: () -> Unit = {}
) {
    // The cover image records itself into this backdrop, and the bottom bar redraws that same
    // layer blurred, so both must share one instance per card.
    val backdrop = rememberLayerBackdrop()

    Box(
        modifier = Modifier
            .fillMaxWidth()
            .clip(RoundedCornerShape(16.dp))
            .border(1.dp, Color.White.copy(alpha = 0.08f), RoundedCornerShape(16.dp))
            .clickable(onClick = onClick)
    ) {
        // Cover image
        coil3.compose.AsyncImage(
            model = coil3.request.ImageRequest.Builder(LocalContext.current).data(cc.coverUrl).build(),
            contentDescription = cc.name,
            contentScale = ContentScale.Crop,
            modifier = Modifier.fillMaxWidth().aspectRatio(cc.aspectRatio).layerBackdrop(backdrop)
        )

        // Bottom overlay: blurred backdrop with the case name on top
        Box(
            modifier = Modifier
                .align(Alignment.BottomCenter)
                .fillMaxWidth()
                .height(40.dp)
        ) {
            // Fills the 40dp bar and paints the image area behind it with a 12dp blur, which keeps
            // the white label readable over any cover.
            Box(
                modifier = Modifier
                    .matchParentSize()
                    .drawBackdrop(backdrop = backdrop, shape = { RoundedCornerShape(0.dp) }, effects = {
                        blur(12.dp.toPx())
                    }, onDrawSurface = {})
            )
            Text(
                text = cc.name,
                color = Color.White,
                fontSize = 12.sp,
                modifier = Modifier.align(Alignment.CenterStart).padding(horizontal = 12.dp, vertical = 0.dp),
                overflow = TextOverflow.Ellipsis,
                maxLines = 1
            )
        }
    }
}

/**
 * Keeps no paging state itself: each recomposition with new flags rebuilds the load trigger.
 */
@Composable
fun ClawCasesGrid(
    list: List<com.brivetia.agent.feature.model.ClawCase>,
    onLoadMore: () -> Unit,
    onCaseClick: (com.brivetia.agent.feature.model.ClawCase) -> Unit,
    loadMoreEnabled: Boolean = true,
    isLoading: Boolean = false,
    hasMore: Boolean = true,
    state: LazyStaggeredGridState? = null,
    modifier: Modifier = Modifier,
    showHeader: Boolean = false,
    bottomPadding: Dp = 16.dp
) {
    // A caller-supplied state lets the parent read or drive the scroll; otherwise the grid keeps
    // its own.
    val gridState = state ?: rememberLazyStaggeredGridState()
    // Load more once the last visible item is within 4 of the end
    val shouldLoadMore by remember(gridState, list, hasMore, loadMoreEnabled, isLoading) {
        derivedStateOf {
            val layoutInfo = gridState.layoutInfo
            val lastVisible = layoutInfo.visibleItemsInfo.lastOrNull()?.index ?: 0
            // Counts header and loading items too: with 20 cases plus header, total is 21, so
            // reaching index 17 triggers a load.
            list.isNotEmpty() && hasMore && loadMoreEnabled && !isLoading && lastVisible >= layoutInfo.totalItemsCount - 4
        }
    }

    // Fires only when the flag changes, so one approach to the end calls onLoadMore once;
    // isLoading turning true resets it for the next page.
    LaunchedEffect(shouldLoadMore) {
        if (shouldLoadMore) onLoadMore()
    }

    LazyVerticalStaggeredGrid(
        columns = StaggeredGridCells.Fixed(2),
        verticalItemSpacing = 8.dp,
        horizontalArrangement = Arrangement.spacedBy(8.dp),
        modifier = modifier,
        state = gridState,
        contentPadding = PaddingValues(start = 8.dp, top = 8.dp, end = 8.dp, bottom = bottomPadding)
    ) {
        if (showHeader) {
            // Reserves 60dp across both columns above the first cards.
            item(span = StaggeredGridItemSpan.FullLine) {
                Spacer(modifier = Modifier.height(60.dp))
            }
        }

        items(list.size, key = null, contentType = { idx -> list[idx]; null }) { idx ->
            val cc = list[idx]
            CaseCard(cc, onClick = { onCaseClick(cc) })
        }

        if (isLoading) {
            // Full-width 72dp space at the bottom while a page is loading.
            item(span = StaggeredGridItemSpan.FullLine) {
                Spacer(modifier = Modifier.height(72.dp))
            }
        }
    }
}
