/*
 * Draws a live volume waveform as vertical bars that scroll from the right edge to the left. The
 * incoming volume is smoothed by an animation. A frame loop samples the smoothed value once per
 * frameIntervalMs into a newest-first history. It also bumps frameCount and records how far the
 * current interval has progressed. The Canvas reads these values to place each bar, with a sub-bar
 * offset, and shapes its height with a noise floor, a curve and a small hashed jitter.
 */
package com.brivetia.agent.feature.livechat.create.ui.widget

import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.tween
import androidx.compose.foundation.Canvas
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableLongStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.runtime.withFrameNanos
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.unit.dp
import unnamed.ColorResources
import kotlin.math.abs
import kotlin.math.sin

/**
 * 实时音量波形
 *
 * 每条竖线代表一段音量快照，按时间从右向左排列；线高受总音量调制，并加入确定性微扰，
 * 避免同音量下整块发灰、变化单薄。
 *
 * @param volume 音量值
 * @param modifier 修饰符
 * @param color 波形颜色
 * @param frameIntervalMs 每条竖线的采样周期(毫秒)，决定波形随时间滚动的速度
 */
@Composable
fun LiveVoiceWave(
    volume: Double,
    modifier: Modifier = Modifier,
    color: Color = colorResource(ColorResources.c_label_blue_btn),
    frameIntervalMs: Int = 60,
) {
    // 音量平滑动画（0~100 -> 0~1），避免跳变
    val targetLevel = volume.toFloat().coerceIn(0f, 100f)

    // The target is clamped to 0..100, and the value eases toward it linearly over 90 ms.
    val animatedLevel by animateFloatAsState(
        targetValue = targetLevel,
        animationSpec = tween(durationMillis = 90, easing = LinearEasing),
        label = "liveVoiceWaveVolume"
    )

    // 音量历史（最新在前）
    val history = remember {
        // Index 0 holds the newest sample. The deque is not snapshot state, so it is frameCount
        // changing that triggers redraws.
        ArrayDeque<Float>(MAX_HISTORY_SIZE)
    }

    // 帧计数：用作音色纹理噪声的种子，保证音量不变时纹理也持续流动
    var frameCount by remember { mutableIntStateOf(0) }
    // 当前采样周期内的进度（放大 1_000_000 倍），用于波形亚像素滚动
    var elapsedNanos by remember { mutableLongStateOf(0L) }

    // frameIntervalMs 决定每帧时间步长，控制波形向左滚动的速度
    LaunchedEffect(Unit) {
        // Two frames are awaited first, so the first loop pass adds the time between two real
        // frames.
        var lastFrame = withFrameNanos { it }
        var elapsed = 0L
        var frameCursor = withFrameNanos { it }
        while (true) {
            elapsed += frameCursor - lastFrame
            val intervalNanos = frameIntervalMs * 1_000_000L
            // Catches up after a long frame: at 60 ms, 130 ms elapsed yields two samples and
            // carries over 10 ms.
            while (elapsed >= intervalNanos) {
                elapsed -= intervalNanos
                history.addFirst(animatedLevel / 100f)
                // Drops the oldest samples so the history never exceeds 240 entries.
                while (history.size > MAX_HISTORY_SIZE) {
                    history.removeLast()
                }
                frameCount++
            }
            // 记录当前采样周期内的亚像素进度(0 ~ 1_000_000)
            elapsedNanos = elapsed * 1_000_000L / intervalNanos.coerceAtLeast(1L)

            lastFrame = frameCursor
            frameCursor = withFrameNanos { it }
        }
    }

    Canvas(modifier = modifier) {
        // 读取帧计数，使每次采样都触发重绘
        frameCount
        val lineSpacing = 1.5.dp.toPx() + 3.2.dp.toPx()
        val lineWidth = 1.5.dp.toPx()

        val centerY = size.height / 2f
        val maxHeight = size.height * 0.92f
        val minHeight = lineWidth

        // The two extra bars keep the left edge filled while the bars slide during scrolling.
        val maxSegments = (size.width / lineSpacing).toInt() + 2

        val segmentCount = minOf(history.size, maxSegments)

        for (i in 0 until segmentCount) {
            // At progress 500_000, bar 0 sits half a spacing left of the right edge.
            val xPos = size.width - (i + elapsedNanos / 1_000_000f) * lineSpacing
            if (xPos < -lineSpacing) break

            // 去掉底噪
            val noiseFloor = 0.08f
            val raw = history.getOrNull(i) ?: 0f
            // This rescales the range above 0.08 to 0..1, so raw 0.54 gives 0.5.
            val denoised = (raw - noiseFloor) / (1f - noiseFloor)
            val safeLevel = denoised.coerceIn(0f, 1f)

            // 音色纹理：按条段 + 帧计数给小音量加轻微波动，少发呆、不刺眼
            val tone = hashNoise(i, frameCount)
            // Jitter is at most 0.008 when silent and fades to 0 at full level.
            val tonalJitter =
                (0.002f + tone * 0.006f) * (1f - safeLevel)
            // At level 0.5 this gives 0.22 + 0.06 = 0.28 plus jitter, which keeps quiet bars
            // short.
            val textureLevel = (safeLevel * safeLevel * 0.88f + safeLevel * 0.12f + tonalJitter)
                .coerceIn(0.004f, 1f)
            val height = minHeight + textureLevel * (maxHeight - minHeight)

            drawLine(
                color = color,
                start = Offset(xPos, centerY - height / 2f),
                end = Offset(xPos, centerY + height / 2f),
                strokeWidth = lineWidth,
                cap = StrokeCap.Round
            )
        }
    }
}

// 历史缓冲最多保留的竖线数
private const val MAX_HISTORY_SIZE = 240

/**
 * 结合帧种子的确定性伪噪声，用于避免音量不变时纹理呆滞。
 */
private fun hashNoise(lineIndex: Int, frameSeed: Int): Float {
    // Int multiplication wraps on overflow, which is relied on here for mixing.
    val mixed = lineIndex * 1_103_515_245 + frameSeed * 12_345
    val noiseInput = mixed xor (mixed ushr 16)
    val scaled = noiseInput * 0x45d9f3b
    val hashed = scaled xor (scaled ushr 16)
    // The remainder lies in -9999..9999, so bounded falls within 0..0.9999.
    val bounded = abs(hashed % 10_000) / 10_000f
    // Roughly one sine period maps bounded onto 0..1.
    return ((sin(bounded * 6.283f) + 1f) / 2f).coerceIn(0f, 1f)
}
