/*
 * Shows a full-screen dialog whose sheet slides up on open, follows vertical drags and slides away
 * before reporting dismissal. Two offsets are added to place the sheet: slideUp, a 0..1 fraction
 * of the sheet height driven by the open and close state, and dragOffsetY, a pixel offset moved by
 * the finger. Drags reach the offset either directly through the pointer handler or, when the
 * content scrolls, through the nested scroll connection, which takes scroll deltas before and
 * after the content does. The combined translation is turned back into a progress value that fades
 * the scrim, feeds the backdrop and is reported through onSlideProgress.
 */
package com.brivetia.agent.feature.common.ui.component

import androidx.activity.compose.BackHandler
import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.tween
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.gestures.detectVerticalDragGestures
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.input.nestedscroll.NestedScrollConnection
import androidx.compose.ui.input.nestedscroll.NestedScrollSource
import androidx.compose.ui.input.nestedscroll.nestedScroll
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.input.pointer.util.VelocityTracker
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.Velocity
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import kotlinx.coroutines.launch

/**
 * A draggable bottom sheet dialog that can be dismissed by dragging it down.
 */
@Composable
fun DraggableBottomSheetDialog(
    onDismissRequest: () -> Unit,
    modifier: Modifier = Modifier,
    topPadding: Dp = 0.dp,
    closeThreshold: Dp = 150.dp,
    velocityThreshold: Dp = 1000.dp,
    scrimColor: Color = Color.Black.copy(alpha = 0.4f),
    cornerRadius: Dp = 16.dp,
    sheetColor: Color = Color.White.copy(alpha = 0.3f),
    properties: DialogProperties = DialogProperties(
        usePlatformDefaultWidth = false,
        decorFitsSystemWindows = false
    ),
    // Optional backdrop content rendered behind the sheet
    // Receives slide progress (0f = fully open, 1f = closed)
    backdrop: (@Composable BoxScope.(Float) -> Unit)? = null,
    onSlideProgress: (Float, maxPixels: Float) -> Unit = { _, _ -> },
    sheetContent: @Composable ColumnScope.(() -> Unit) -> Unit
) {
    val scope = rememberCoroutineScope()
    val density = LocalDensity.current

    // Starts false so the first composition targets 1f; the effect below flips it, which makes
    // slideUp animate from 1f to 0f and slides the sheet in from below.
    var visible by remember { mutableStateOf(false) }
    // Pixel offset added to the slide translation; positive moves the sheet down, and negative
    // values come only from the resisted upward drag on the sheet itself.
    val dragOffsetY = remember { Animatable(0f) }
    // Once true it stays true: it holds targetSlide at 1f and lets the finished listener call
    // onDismissRequest.
    var isClosing by remember { mutableStateOf(false) }

    // Thresholds in pixels, e.g. 150.dp at density 3 gives 450px; the velocity threshold is
    // compared with velocities in pixels per second, so 1000.dp becomes 3000 px/s there.
    val closeThresholdPx = with(density) { closeThreshold.toPx() }
    val velocityThresholdPx = with(density) { velocityThreshold.toPx() }

    val targetSlide = if (visible && !isClosing) 0f else 1f
    val slideUp by animateFloatAsState(
        targetValue = targetSlide,
        animationSpec = tween(300),
        label = "sheetSlideUp",
        finishedListener = { progress ->
            if (progress == 1f && isClosing) {
                // Only an animation that ends at 1f while closing dismisses; the opening animation
                // ends at 0f and is ignored.
                onDismissRequest()
            }
        }
    )

    LaunchedEffect(Unit) {
        visible = true
    }

    // Starts the slide-out animation; the dismiss callback fires when it finishes
    fun dismiss() {
        // Repeated calls from back press, scrim tap or content do nothing more once closing has
        // started.
        if (!isClosing) {
            isClosing = true
        }
    }

    // Either closes the sheet or springs it back, depending on offset and fling velocity
    suspend fun handleDragEnd(velocity: Float) {
        // Nothing to settle when the sheet is at or above rest and the fling is not downward.
        if (dragOffsetY.value <= 0f && velocity <= 0f) return
        // Either condition closes, e.g. an offset of only 100px with a 3500 px/s fling still
        // closes when the velocity threshold is 3000 px/s.
        if (dragOffsetY.value > closeThresholdPx || velocity > velocityThresholdPx) {
            // Setting isClosing here also moves targetSlide to 1f, so the slide-out animation runs
            // alongside the drag animation.
            isClosing = true
            dragOffsetY.animateTo(
                targetValue = 2000f,
                animationSpec = tween(200)
            )
            onDismissRequest()
        } else {
            dragOffsetY.animateTo(
                targetValue = 0f,
                animationSpec = tween(200)
            )
        }
    }

    val nestedScrollConnection = remember {
        object : NestedScrollConnection {
            override fun onPreScroll(
                available: Offset,
                source: NestedScrollSource
            ): Offset {
                // Only finger-driven scrolls move the sheet; fling-driven deltas are left to the
                // content and to the fling callbacks.
                if (source != NestedScrollSource.UserInput) return Offset.Zero
                if (available.y > 0 && dragOffsetY.value > 0) {
                    // Dragging down - always consume and pass entire delta to dragOffset,
                    // so the scrollable content never 'scrolls' with finger
                    scope.launch { 
                        // Clamped at 0 so a scroll can never lift the sheet above its rest
                        // position.
                        dragOffsetY.snapTo((dragOffsetY.value + available.y).coerceAtLeast(0f)) 
                    }
                    return available
                }
                if (available.y < 0 && dragOffsetY.value > 0) {
                    // Dragging up but sheet is offset
                    val offsetDelta = minOf(-available.y, dragOffsetY.value)
                    scope.launch { 
                        dragOffsetY.snapTo((dragOffsetY.value + available.y).coerceAtLeast(0f)) 
                    }
                    return Offset(0f, -offsetDelta) // Consume so content doesn't scroll
                }
                return Offset.Zero
            }

            override fun onPostScroll(consumed: Offset, available: Offset, source: NestedScrollSource): Offset {
                if (source != NestedScrollSource.UserInput) return Offset.Zero
                // Downward delta the content could not use, such as when it is already scrolled to
                // the top, starts pulling the sheet down; this is how a drag that begins inside a
                // list becomes a sheet drag.
                if (available.y > 0) {
                    scope.launch { dragOffsetY.snapTo((dragOffsetY.value + available.y).coerceAtLeast(0f)) }
                    return available
                }
                return Offset.Zero
            }

            override suspend fun onPreFling(available: Velocity): Velocity {
                // A fling released while the sheet is offset settles the sheet and consumes all
                // the velocity, so the content does not fling as well.
                if (dragOffsetY.value > 0) {
                    val velocity = available.y
                    handleDragEnd(velocity)
                    return available
                }
                return Velocity.Zero
            }

            override suspend fun onPostFling(consumed: Velocity, available: Velocity): Velocity {
                // Covers offset created during the content's own scroll; skipped once closing so
                // the settle logic does not run again.
                if (dragOffsetY.value > 0 && !isClosing) {
                    val velocity = available.y
                    handleDragEnd(velocity)
                    return available
                }
                return Velocity.Zero
            }
        }
    }

    // Platform dismiss requests go through dismiss(), so the sheet animates out first and
    // onDismissRequest fires from the finished listener.
    Dialog(
        onDismissRequest = { dismiss() },
        properties = properties
    ) {
        // Handle back press via intercept
        BackHandler {
            dismiss()
        }

        // Written from the graphicsLayer block; starts at 1f so the scrim is transparent and the
        // backdrop sees a closed sheet before the first layer pass.
        var slideProgress by remember { mutableStateOf(1f) }

        // Taps on the scrim dismiss; its alpha fades with progress, e.g. alpha 0.4 at progress
        // 0.25 gives 0.3.
        Box(
            modifier = modifier
                .fillMaxSize()
                .background(scrimColor.copy(alpha = scrimColor.alpha * (1f - slideProgress)))
                .clickable(
                    interactionSource = remember { MutableInteractionSource() },
                    indication = null
                ) { dismiss() },
            contentAlignment = if (topPadding > 0.dp) Alignment.TopCenter else Alignment.BottomCenter
        ) {
            // Backdrop (content behind sheet)
            backdrop?.invoke(this, slideProgress)
            
            // With topPadding the sheet fills the height below the padding and is top-aligned;
            // without it the sheet wraps its content at the bottom. Its own empty clickable keeps
            // taps inside the sheet from reaching the scrim's dismiss.
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .then(if (topPadding > 0.dp) Modifier.padding(top = topPadding).fillMaxHeight() else Modifier)
                    .nestedScroll(nestedScrollConnection)
                    .graphicsLayer {
                        val screenH = this.size.height
                        
                        // Example: height 2000px, slideUp 0 and a 500px drag give translationY
                        // 500, progress 0.25 and 1500 visible pixels reported.
                        translationY = (slideUp * screenH) + dragOffsetY.value
                        
                        // Report progress to parent
                        val totalHiddenPixels = translationY
                        // Progress is clamped to 0..1, but the pixel count passed to
                        // onSlideProgress is not, so it exceeds the height when the offset is
                        // negative.
                        slideProgress = (totalHiddenPixels / screenH).coerceIn(0f, 1f)
                        onSlideProgress(slideProgress, screenH - totalHiddenPixels)
                    }
                    // Transparent wrapper for corners
                    .background(
                        color = Color.Transparent,
                        shape = RoundedCornerShape(topStart = cornerRadius, topEnd = cornerRadius)
                    )
                    .clickable(
                        interactionSource = remember { MutableInteractionSource() },
                        indication = null
                    ) { /* consume clicks inside sheet */ }
                    .pointerInput(Unit) {
                        val velocityTracker = VelocityTracker()
                        // The cumulative drag is fed to the tracker as a position, since it works
                        // from positions rather than per-event deltas.
                        var totalDrag = 0f
                        detectVerticalDragGestures(
                            onDragStart = { velocityTracker.resetTracking(); totalDrag = 0f },
                            onDragEnd = {
                                val velocity = velocityTracker.calculateVelocity().y
                                scope.launch {
                                    // Same close rule as handleDragEnd, but isClosing is not set:
                                    // the sheet leaves through the drag offset alone and
                                    // onDismissRequest is called right after the 200 ms animation.
                                    if (dragOffsetY.value > closeThresholdPx || velocity > velocityThresholdPx) {
                                        dragOffsetY.animateTo(
                                            targetValue = 2000f,
                                            animationSpec = tween(200)
                                        )
                                        onDismissRequest()
                                    } else {
                                        dragOffsetY.animateTo(
                                            targetValue = 0f,
                                            animationSpec = tween(200)
                                        )
                                    }
                                }
                            },
                            onDragCancel = {
                                scope.launch { 
                                    // A cancelled gesture always returns the sheet to rest.
                                    dragOffsetY.animateTo(
                                        targetValue = 0f,
                                        animationSpec = tween(200)
                                    )
                                }
                            },
                            onVerticalDrag = { change, dragAmount ->
                                change.consume()
                                totalDrag += dragAmount
                                velocityTracker.addPosition(
                                    change.uptimeMillis,
                                    Offset(0f, totalDrag)
                                )
                                scope.launch {
                                    // The new offset is read inside the coroutine when it runs.
                                    // Below zero the result is scaled by 0.3, e.g. from rest a
                                    // -10px drag gives -3px, so the sheet lifts only a little
                                    // above rest.
                                    val newOffset = dragOffsetY.value + dragAmount
                                    // Allow negative offset with resistance
                                    if (newOffset >= 0f) {
                                        dragOffsetY.snapTo(newOffset)
                                    } else {
                                        // Apply resistance when dragging up from top
                                        dragOffsetY.snapTo(newOffset * 0.3f)
                                    }
                                }
                            }
                        )
                    },
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start,
                content = { sheetContent { dismiss() } }
            )
        }
    }
}
