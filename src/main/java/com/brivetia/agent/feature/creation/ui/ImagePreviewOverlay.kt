/*
 * Shows a full-screen black overlay that pages sideways through the request's image URLs, opening
 * at its initial index, with a row of dots when there is more than one image. Only the page that
 * was opened first carries a shared-bounds modifier keyed by its URL, so it can animate with any
 * element in the same shared and animated scopes that uses that key. A tap on any image calls
 * onDismiss, and the caller decides how the overlay goes away.
 */
package com.brivetia.agent.feature.creation.ui

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.animation.ExperimentalSharedTransitionApi
import androidx.compose.animation.SharedTransitionScope
import androidx.compose.foundation.background
import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.unit.dp
import coil3.compose.AsyncImage
import unnamed.PreviewRequest

@OptIn(ExperimentalSharedTransitionApi::class)
@Composable
fun ImagePreviewOverlay(
    request: PreviewRequest,
    sharedScope: SharedTransitionScope,
    animatedScope: AnimatedVisibilityScope,
    onDismiss: () -> Unit
) {
    // The initial index is read once and reused below, so the shared transition stays on the page
    // that was opened even after the user swipes to another page.
    val initialPage = request.initialIndex

    // pageCount is a lambda, so the pager reads the list size when it needs it; an empty list
    // gives zero pages.
    val pagerState = rememberPagerState(
        initialPage = initialPage,
        pageCount = { request.urls.size }
    )

    Box(modifier = Modifier.fillMaxSize()) {
        // Black background
        Box(modifier = Modifier.fillMaxSize().background(Color.Black))

        Box(
            modifier = Modifier
                .fillMaxSize()
        ) {
            // The key joins index and URL, so repeated URLs still get distinct keys, for example
            // "0_a" and "1_a" for the list a, a; one page on each side stays composed beyond the
            // visible one.
            HorizontalPager(
                state = pagerState,
                modifier = Modifier.fillMaxSize(),
                beyondViewportPageCount = 1,
                key = { page -> "${page}_${request.urls[page]}" }
            ) { page ->
                val url = request.urls[page]
                val isInitialPage = page == initialPage
                // Only the initially opened image takes part in the shared-bounds transition
                val sharedModifier = if (isInitialPage) {
                    with(sharedScope) {
                        // The pairing works only with an element that registers the same
                        // "preview_image_" plus URL key.
                        Modifier.sharedBounds(
                            sharedContentState = rememberSharedContentState(key = "preview_image_$url"),
                            animatedVisibilityScope = animatedScope
                        )
                    }
                } else Modifier

                AsyncImage(
                    model = url,
                    contentDescription = null,
                    modifier = Modifier
                        .fillMaxSize()
                        .then(sharedModifier)
                        .pointerInput(Unit) {
                            // Only taps are detected here, so horizontal drags still reach the
                            // pager for swiping.
                            detectTapGestures(onTap = { onDismiss() })
                        },
                    contentScale = ContentScale.Fit
                )
            }

            // Page indicators (dot style)
            if (request.urls.size > 1) {
                Row(
                    modifier = Modifier
                        .align(Alignment.BottomCenter)
                        .navigationBarsPadding()
                        .padding(bottom = 48.dp),
                    horizontalArrangement = Arrangement.spacedBy(6.dp)
                ) {
                    // Draws one dot per URL; reading currentPage makes the dots recompose as the
                    // current page changes, with the current dot fully white and the rest at 35%
                    // alpha.
                    repeat(request.urls.size) { index ->
                        Box(
                            modifier = Modifier
                                .size(7.dp)
                                .background(
                                    if (index == pagerState.currentPage) Color.White
                                    else Color.White.copy(alpha = 0.35f),
                                    CircleShape
                                )
                        )
                    }
                }
            }
        }
    }
}
