/*
 * Wraps row content in a horizontal swipe that slides it left to expose a fixed-width arrow panel,
 * and calls onMore when a swipe ends fully open. A nested scroll connection takes horizontal
 * user-drag deltas from the content and moves one shared Animatable offset, clamped between zero
 * and the reveal width. When the fling ends, that offset decides whether onMore runs, and then it
 * animates back to zero. The layout reads the same offset to shift the content and the panel
 * together.
 */
package com.brivetia.agent.feature.claw.ui.openstatus

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.tween
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.clipToBounds
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.input.nestedscroll.NestedScrollConnection
import androidx.compose.ui.input.nestedscroll.NestedScrollSource
import androidx.compose.ui.input.nestedscroll.nestedScroll
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.Velocity
import androidx.compose.ui.unit.dp
import kotlinx.coroutines.launch
import kotlin.math.roundToInt
import unnamed.DrawableRes

/**
 * Sets both the maximum drag distance and the panel width; it is used in pixels as revealPx.
 */
private val RevealWidth = 100.dp

@Composable
fun SwipeToMoreRow(
    onMore: () -> Unit,
    modifier: Modifier = Modifier,
    canRevealMore: () -> Boolean = { false },
    content: @Composable () -> Unit
) {
    val density = LocalDensity.current
    val revealPx = with(density) { RevealWidth.toPx() }
    val scope = rememberCoroutineScope()
    val dragOffset = remember { Animatable(0f) }
    // The connection is remembered only once, so these updated-state holders make it call the
    // latest lambdas instead of the first ones captured.
    val currentCanRevealMore = rememberUpdatedState(canRevealMore)
    val currentOnMore = rememberUpdatedState(onMore)

    val nestedScroll = remember {
        object : NestedScrollConnection {
            override fun onPreScroll(available: Offset, source: NestedScrollSource): Offset {
                // Only finger drags move the row; flings and other non-user deltas pass through
                // untouched.
                if (source != NestedScrollSource.UserInput) return Offset.Zero
                val offset = available.x
                return when {
                    // A rightward drag first closes an open row. For example, with offset 40 and a
                    // drag of +60, 40 is consumed and the offset reaches 0, so the child gets 20.
                    offset > 0 && dragOffset.value > 0f -> {
                        val consume = offset.coerceAtMost(dragOffset.value)
                        // snapTo suspends, so it is launched and the value changes later; the
                        // clamp keeps the offset from going below zero.
                        scope.launch { dragOffset.snapTo((dragOffset.value - consume).coerceAtLeast(0f)) }
                        Offset(consume, 0f)
                    }
                    // A leftward drag opens the row in pre-scroll, ahead of the content's own
                    // scrolling. With revealPx 275, offset 250 and a drag of -40, only 25 is
                    // consumed.
                    offset < 0 && currentCanRevealMore.value() && dragOffset.value < revealPx -> {
                        val consume = (-offset).coerceAtMost(revealPx - dragOffset.value)
                        scope.launch { dragOffset.snapTo((dragOffset.value + consume).coerceAtMost(revealPx)) }
                        Offset(-consume, 0f)
                    }
                    else -> Offset.Zero
                }
            }

            override fun onPostScroll(consumed: Offset, available: Offset, source: NestedScrollSource): Offset {
                if (source != NestedScrollSource.UserInput) return Offset.Zero
                val offset = available.x
                return when {
                    // This catches leftward delta that the child left unused, with the same clamp
                    // to revealPx.
                    offset < 0 && currentCanRevealMore.value() && dragOffset.value < revealPx -> {
                        val consume = (-offset).coerceAtMost(revealPx - dragOffset.value)
                        scope.launch { dragOffset.snapTo((dragOffset.value + consume).coerceAtMost(revealPx)) }
                        Offset(-consume, 0f)
                    }
                    else -> Offset.Zero
                }
            }

            override suspend fun onPostFling(consumed: Velocity, available: Velocity): Velocity {
                // Only a row dragged all the way open triggers onMore; a partial drag just springs
                // back.
                if (dragOffset.value >= revealPx) currentOnMore.value()
                // The row always returns to closed over 300 ms, and all of the velocity is handed
                // on to the parent.
                dragOffset.animateTo(0f, tween(300))
                return available
            }

            override suspend fun onPreFling(available: Velocity): Velocity = super.onPreFling(available)
        }
    }

    // Reading the value during composition recomposes the row on every offset change.
    val currentOffset = dragOffset.value

    // clipToBounds hides the panel while it sits past the row's right edge.
    Box(
        modifier = modifier
            .fillMaxWidth()
            .nestedScroll(nestedScroll)
            .clipToBounds(),
        contentAlignment = Alignment.TopStart
    ) {
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .offset { IntOffset(-currentOffset.roundToInt(), 0) },
            contentAlignment = Alignment.TopStart
        ) {
            content()
        }
        Box(
            modifier = Modifier
                .matchParentSize()
                .offset { IntOffset((revealPx - currentOffset).roundToInt(), 0) }
                .align(Alignment.CenterEnd),
            contentAlignment = Alignment.CenterEnd
        ) {
            // The horizontal padding leaves an 80dp rounded tile inside the 100dp slot.
            Box(
                modifier = Modifier
                    .fillMaxHeight()
                    .width(RevealWidth)
                    .padding(horizontal = 10.dp)
                    .clip(RoundedCornerShape(12.dp))
                    .background(Color.White.copy(alpha = 0.06f)),
                contentAlignment = Alignment.Center
            ) {
                Image(
                    painter = painterResource(DrawableRes.common_ic_arrows_right),
                    contentDescription = null,
                    modifier = Modifier.size(16.dp)
                )
            }
        }
    }
}
