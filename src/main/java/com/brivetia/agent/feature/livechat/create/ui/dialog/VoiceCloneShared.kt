/*
 * Shared Compose pieces for the voice-clone dialog: the loading, failed and success screens, and
 * the playback widgets they and other screens use. The success screen reads its play state from a
 * ClonedVoicePlaybackController and sends play taps to togglePlayback only when a cloned voice
 * item is present. PlayPauseButton, PlaybackProgress and VoiceActionButton get all their state
 * from the caller, and formatDuration turns milliseconds into a label.
 * rememberPreviewPlaybackController keeps one PreviewPlaybackController across recompositions.
 * While that controller reports playing, it copies playbackPositionMs into playbackPosition every
 * 120 ms.
 */
package com.brivetia.agent.feature.livechat.create.ui.dialog

import androidx.annotation.StringRes
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Path
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import kotlinx.coroutines.delay
import unnamed.ColorResources
import unnamed.IconResIds2
import unnamed.StringRes2
import unnamed.VoiceItem
import unnamed.singleClick

/**
 * These colours are internal, so other files in the module can use them; colorProgressTrack is
 * private because only PlaybackProgress below uses it.
 */
internal val colorGreenDark = Color(0xFF171717)
internal val colorTextSecondary = Color(0xFF9A9A9A)
internal val colorTextMuted = Color(0xFF8B8B8B)
internal val colorButtonDark = Color(0xFF4B4B4B)
private val colorProgressTrack = Color(0xFF4C4C4C)

/**
 * Loading state: a white spinner over the cloning label. A fixed 133 dp spacer pins both to the
 * top rather than centring them vertically.
 */
@Composable
internal fun VoiceCloneLoadingContent() {
    Column(
        modifier = Modifier.fillMaxSize(),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        Spacer(Modifier.height(133.dp))
        CircularProgressIndicator(
            modifier = Modifier.size(36.dp),
            strokeWidth = 3.dp,
            color = Color.White,
        )
        Spacer(Modifier.height(20.dp))
        Text(
            text = stringResource(StringRes2.image_creation_cloning),
            color = colorTextSecondary,
            textAlign = TextAlign.Center,
            style = TextStyle(fontSize = 16.sp, fontWeight = FontWeight.Normal, lineHeight = 20.sp),
        )
    }
}

/**
 * Failure state. messageId is resolved with stringResource when this composes, so the caller picks
 * the error text. The caller also decides what a retry means through onTryAgain.
 */
@Composable
internal fun VoiceCloneFailedContent(
    @StringRes messageId: Int,
    onTryAgain: () -> Unit,
) {
    Column(
        modifier = Modifier
            .fillMaxSize()
            .padding(horizontal = 18.dp),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        Spacer(Modifier.height(58.dp))
        Image(
            painter = painterResource(IconResIds2.ic_warning),
            contentDescription = null,
        )
        Spacer(Modifier.height(28.dp))
        Text(
            text = stringResource(messageId),
            color = colorTextSecondary,
            textAlign = TextAlign.Center,
            style = TextStyle(fontSize = 16.sp, fontWeight = FontWeight.Bold, lineHeight = 20.sp),
        )
        Spacer(Modifier.height(52.dp))
        // clip comes before background so the dark fill takes the rounded 24 dp shape, which is
        // half the 48 dp height and makes a pill.
        Box(
            modifier = Modifier
                .width(128.dp)
                .height(48.dp)
                .clip(RoundedCornerShape(24.dp))
                .background(Color(0xFF222222))
                .singleClick(onClick = onTryAgain),
            contentAlignment = Alignment.Center,
        ) {
            Text(
                text = stringResource(StringRes2.voice_recording_try_again),
                color = Color.White,
                style = TextStyle(fontSize = 16.sp, fontWeight = FontWeight.Bold, lineHeight = 22.sp),
            )
        }
    }
}

/**
 * Success state. When clonedVoiceItem is null, the let in onPlayPause skips the call, so tapping
 * play does nothing.
 */
@Composable
internal fun VoiceCloneSuccessContent(
    clonedVoiceItem: VoiceItem?,
    controller: ClonedVoicePlaybackController,
    primaryActionText: String,
    onPrimaryAction: () -> Unit,
    onNext: () -> Unit,
) {
    Column(
        modifier = Modifier
            .fillMaxSize()
            .padding(horizontal = 28.dp),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        Spacer(Modifier.height(96.dp))
        VoiceClonePreviewPlayButton(
            isPlaying = controller.isPlaying(),
            onPlayPause = { clonedVoiceItem?.let(controller::togglePlayback) },
        )
        Spacer(Modifier.height(28.dp))
        Text(
            text = stringResource(StringRes2.voice_recording_clone_ready),
            color = Color.White,
            textAlign = TextAlign.Center,
            style = TextStyle(fontSize = 14.sp, fontWeight = FontWeight.Normal, lineHeight = 20.sp),
        )
        // The weighted spacer takes all leftover height in the full-size column, which pushes the
        // button row to the bottom edge.
        Spacer(Modifier.weight(1f))
        // Both buttons carry weight 1f, so after the 36 dp gap they split the row width equally.
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(bottom = 28.dp),
            horizontalArrangement = Arrangement.spacedBy(36.dp),
            verticalAlignment = Alignment.Top,
        ) {
            VoiceActionButton(
                text = primaryActionText,
                onClick = onPrimaryAction,
                background = colorButtonDark,
                textColor = Color.White,
                modifier = Modifier.weight(1f),
            )
            VoiceActionButton(
                text = stringResource(StringRes2.voice_recording_next),
                onClick = onNext,
                background = colorResource(id = ColorResources.c_label_blue_btn),
                textColor = Color.White,
                modifier = Modifier.weight(1f),
            )
        }
    }
}

/**
 * Round 80 dp play button. The fill is 8% white and the 3 dp ring is 12% white, drawn inside the
 * clipped circle.
 */
@Composable
private fun VoiceClonePreviewPlayButton(
    isPlaying: Boolean,
    onPlayPause: () -> Unit,
) {
    Box(
        modifier = Modifier
            .size(80.dp)
            .clip(CircleShape)
            .background(Color.White.copy(alpha = 0.08f))
            .border(3.dp, Color.White.copy(alpha = 0.12f), CircleShape)
            .singleClick(onClick = onPlayPause),
        contentAlignment = Alignment.Center,
    ) {
        VoiceClonePreviewPlayIcon(isPlaying = isPlaying)
    }
}

/**
 * All coordinates scale with the 15 dp canvas. Pause: two bars of 0.2857W with a 0.2143W gap span
 * 0.7857W, so startX = (W - 0.7857W)/2 ≈ 0.107W. The bars use the full height, so startY is 0.
 */
@Composable
private fun VoiceClonePreviewPlayIcon(isPlaying: Boolean) {
    Canvas(
        modifier = Modifier.size(15.dp),
        onDraw = {
            if (isPlaying) {
                // Two pause bars, centered horizontally
                val barWidth = size.width * 0.2857143f
                val barGap = size.width * 0.21428572f
                val barHeight = size.height
                val startX = (size.width - (barWidth * 2 + barGap)) / 2f
                val startY = (size.height - barHeight) / 2f
                drawRoundRect(
                    color = Color.White,
                    topLeft = Offset(startX, startY),
                    size = Size(barWidth, barHeight),
                )
                drawRoundRect(
                    color = Color.White,
                    topLeft = Offset(startX + barWidth + barGap, startY),
                    size = Size(barWidth, barHeight),
                )
            } else {
                // Play triangle, nudged right so it looks optically centered
                val iconWidth = size.width * 0.75f
                // Play: the triangle is 0.75W wide and 0.857H tall, so startY ≈ 0.071H. startX =
                // 0.125W + 0.107W ≈ 0.232W, which puts the tip at ≈ 0.982W, just inside the
                // canvas.
                val iconHeight = size.height * 0.85714287f
                val startX = (size.width - iconWidth) / 2f + size.width * 0.10714286f
                val startY = (size.height - iconHeight) / 2f
                val path = Path().apply {
                    moveTo(startX, startY)
                    lineTo(startX, startY + iconHeight)
                    lineTo(startX + iconWidth, startY + iconHeight / 2f)
                    close()
                }
                drawPath(path, color = Color.White)
            }
        },
    )
}

/**
 * Shared pill button. The caller's modifier is applied first, so a weight or width from the parent
 * comes before the fixed 48 dp height, clip and background.
 */
@Composable
internal fun VoiceActionButton(
    text: String,
    background: Color,
    textColor: Color,
    modifier: Modifier = Modifier,
    onClick: () -> Unit,
) {
    Box(
        modifier = modifier
            .height(48.dp)
            .clip(RoundedCornerShape(28.dp))
            .background(background)
            .singleClick(onClick = onClick),
        contentAlignment = Alignment.Center,
    ) {
        Text(
            text = text,
            color = textColor,
            style = TextStyle(fontSize = 16.sp, fontWeight = FontWeight.Bold, lineHeight = 20.sp),
        )
    }
}

/**
 * remember keeps the same controller for as long as this call site stays in the composition. A new
 * one is created only after it leaves and re-enters.
 */
@Composable
internal fun rememberClonedVoicePlaybackController(): ClonedVoicePlaybackController {
    return remember { ClonedVoicePlaybackController() }
}

@Composable
internal fun rememberPreviewPlaybackController(): PreviewPlaybackController {
    val controller = remember { PreviewPlaybackController() }
    // The effect is keyed on isPlaying. It restarts each time the value read at composition
    // changes, and the loop ends once isPlaying reads false or the composable leaves.
    LaunchedEffect(controller.isPlaying) {
        // Refresh the position periodically while playback is running
        while (controller.isPlaying) {
            // Copying the position about eight times a second (every 120 ms) keeps
            // playbackPosition current for whatever composes from it.
            controller.playbackPosition = controller.playbackPositionMs
            delay(120)
        }
    }
    return controller
}

/**
 * Fixed 26 dp button with hard-coded dp coordinates. The bars sit at x = 6 and 15 dp, are 5 dp
 * wide and 18 dp tall, and barY = (26 - 18)/2 = 4 dp.
 */
@Composable
internal fun PlayPauseButton(
    isPlaying: Boolean,
    onClick: () -> Unit,
) {
    Canvas(
        modifier = Modifier
            .size(26.dp)
            .singleClick(onClick = onClick),
        onDraw = {
            val barWidth = 5.dp.toPx()
            val barHeight = 18.dp.toPx()
            val barY = (size.height - barHeight) / 2f
            if (isPlaying) {
                drawRoundRect(
                    color = Color.White,
                    topLeft = Offset(6.dp.toPx(), barY),
                    size = Size(barWidth, barHeight),
                )
                drawRoundRect(
                    color = Color.White,
                    topLeft = Offset(15.dp.toPx(), barY),
                    size = Size(barWidth, barHeight),
                )
            } else {
                // The triangle runs from (5,4) to (5,22) to a tip at (21,13), so it spans 18 dp
                // and is centred on y = 13, half of 26.
                val path = Path().apply {
                    moveTo(5.dp.toPx(), 4.dp.toPx())
                    lineTo(5.dp.toPx(), 22.dp.toPx())
                    lineTo(21.dp.toPx(), 13.dp.toPx())
                    close()
                }
                drawPath(path, color = Color.White)
            }
        },
    )
}

/**
 * progress is used without clamping, so callers should pass a fraction from 0 to 1. For example,
 * 0.25 on a 200 px track draws the white line to 50 px and puts the 3.5 dp knob there. The round
 * caps extend each line half a stroke past its ends.
 */
@Composable
internal fun PlaybackProgress(
    progress: Float,
    modifier: Modifier = Modifier,
) {
    Canvas(
        modifier = modifier,
        onDraw = {
            val strokeWidth = 4.dp.toPx()
            val centerY = size.height / 2f
            drawLine(
                color = colorProgressTrack,
                start = Offset(0f, centerY),
                end = Offset(size.width, centerY),
                strokeWidth = strokeWidth,
                cap = StrokeCap.Round,
            )
            val activeWidth = size.width * progress
            drawLine(
                color = Color.White,
                start = Offset(0f, centerY),
                end = Offset(activeWidth, centerY),
                strokeWidth = strokeWidth,
                cap = StrokeCap.Round,
            )
            drawCircle(
                color = Color.White,
                radius = 3.5.dp.toPx(),
                center = Offset(activeWidth, centerY),
            )
        },
    )
}

/**
 * Whole seconds are truncated, and negative input clamps to 0:00. Minutes are never split into
 * hours: 125500 ms gives "2:05", and 3725000 ms gives "62:05".
 */
internal fun formatDuration(durationMs: Long): String {
    val totalSeconds = (durationMs / 1000).coerceAtLeast(0)
    val minutes = totalSeconds / 60
    val seconds = totalSeconds % 60
    return "%d:%02d".format(minutes, seconds)
}
