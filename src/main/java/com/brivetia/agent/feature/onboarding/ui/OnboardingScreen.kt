/*
 * Plays a bundled intro video full screen for about four seconds. The video then fades out over
 * 3.5 s while a logo and a start button fade in over 3 s. A skip chip and the start button both
 * record through AppPreferences that the welcome page was shown, then call onContinue.
 * SystemVideoView keeps one MediaPlayer per composition and renders it through a Surface built
 * from a TextureView's SurfaceTexture once that texture is available. The player is released when
 * the composable leaves composition, and the surface is released when the texture is destroyed.
 */
package com.brivetia.agent.feature.onboarding.ui

import android.graphics.Matrix
import android.graphics.SurfaceTexture
import android.media.MediaPlayer
import android.view.Surface
import android.view.TextureView

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.EnterTransition
import androidx.compose.animation.core.tween
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.viewinterop.AndroidView

import com.brivetia.agent.R

import kotlinx.coroutines.delay

import unnamed.AppPreferences
import unnamed.StringResourceIds

@Composable
fun OnboardingScreen(onContinue: () -> Unit) {
    // Single switch for the whole screen: false shows the video, true hides it and shows the logo
    // and button; plain remember means an activity recreation starts the intro over.
    var introFinished by remember { mutableStateOf(false) }

    // Runs once per entry into composition; if the screen is left before 4000 ms the coroutine is
    // cancelled and the flag never flips.
    LaunchedEffect(Unit) {
        // 等待 4 秒后切换到首页内容
        delay(4000)
        introFinished = true
    }

    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(Color(0xFF0A0D11)),
        contentAlignment = Alignment.TopStart,
    ) {
        // No enter transition, so the video is present from the first frame; its 3500 ms exit
        // overlaps the 3000 ms logo fade, so both are briefly visible together.
        AnimatedVisibility(
            visible = !introFinished,
            enter = EnterTransition.None,
            exit = fadeOut(animationSpec = tween(3500)),
        ) {
            // Looping is left at its default false, so the clip plays once.
            SystemVideoView(
                rawResId = R.raw.welcome_video,
                modifier = Modifier.fillMaxSize(),
            )
        }

        // Declared after the video so it draws above it, and it stays visible both during and
        // after the intro; clickable comes after the horizontal padding, so the touch area is only
        // the inner 24 dp high content.
        Box(
            modifier = Modifier
                .statusBarsPadding()
                .padding(top = 16.dp, end = 16.dp)
                .align(Alignment.TopEnd)
                .clip(RoundedCornerShape(6.dp))
                .background(Color.White.copy(alpha = 0.08f))
                .border(1.dp, Color.White.copy(alpha = 0.4f), RoundedCornerShape(6.dp))
                .padding(horizontal = 8.dp)
                .height(24.dp)
                .clickable {
                    // 记录欢迎页已展示
                    AppPreferences.INSTANCE.markWelcomePageShown()
                    // The preference is written before onContinue, so it is recorded even if the
                    // callback navigates away and disposes this screen.
                    onContinue()
                },
            contentAlignment = Alignment.TopStart,
        ) {
            Text(
                text = stringResource(StringResourceIds.skip),
                color = Color.White,
                fontSize = 12.sp,
                fontWeight = FontWeight.Bold,
            )
        }

        // Logo and button share introFinished and the same 3000 ms tween, so they appear in step.
        AnimatedVisibility(
            visible = introFinished,
            modifier = Modifier.align(Alignment.Center),
            // 3s 内 Logo 渐现
            enter = fadeIn(tween(durationMillis = 3000)),
        ) {
            // 白色 logo
            Icon(
                painter = painterResource(id = R.drawable.ic_logo),
                contentDescription = "Acme",
                tint = Color.White,
                modifier = Modifier.size(200.dp),
            )
        }

        AnimatedVisibility(
            visible = introFinished,
            modifier = Modifier.align(Alignment.BottomCenter),
            // 与 Logo 同方案：3s 内渐现
            enter = fadeIn(tween(durationMillis = 3000)),
        ) {
            // Bottom padding sits outside the fixed 160×56 size, lifting the button 75 dp; clip
            // precedes clickable so the ripple follows the rounded corners.
            Box(
                modifier = Modifier
                    .padding(bottom = 75.dp)
                    .size(width = 160.dp, height = 56.dp)
                    .clip(RoundedCornerShape(20.dp))
                    .border(2.dp, Color.White, RoundedCornerShape(20.dp))
                    .background(Color.White.copy(alpha = 0.08f))
                    .clickable {
                        // 记录欢迎页已展示后继续
                        AppPreferences.INSTANCE.markWelcomePageShown()
                        onContinue()
                    },
                contentAlignment = Alignment.Center,
            ) {
                Text(
                    text = stringResource(StringResourceIds.start_creating),
                    color = Color.White,
                    fontSize = 20.sp,
                    fontWeight = FontWeight.Bold,
                )
            }
        }

    }
}

/**
 * Plays a raw resource into a TextureView, scaled about the center so the video fills the view and
 * the overflow is cropped.
 */
@Composable
internal fun SystemVideoView(rawResId: Int, modifier: Modifier = Modifier, looping: Boolean = false) {
    val context = LocalContext.current
    // The factory below runs only once, so a later change of rawResId or looping neither recreates
    // this player nor reloads it.
    val player = remember { MediaPlayer() }

    DisposableEffect(Unit) {
        // stop throws when the player was never started, for example when disposal comes before
        // preparation finishes, so it is guarded; release is valid in any state.
        onDispose {
            runCatching { player.stop() }
            player.release()
        }
    }

    AndroidView(
        modifier = modifier,
        factory = { ctx ->
            TextureView(ctx).apply {
                // Kept in the factory scope so the destroy callback can release the same Surface.
                var surface: Surface? = null

                surfaceTextureListener = object : TextureView.SurfaceTextureListener {
                    override fun onSurfaceTextureAvailable(
                        surfaceTexture: SurfaceTexture,
                        width: Int,
                        height: Int,
                    ) {
                        // The width and height passed here are captured and reused later by the
                        // prepared listener for the crop.
                        surface = Surface(surfaceTexture)
                        player.setSurface(surface)
                        try {
                            val afd = context.resources.openRawResourceFd(rawResId)
                            try {
                                // The raw resource lives inside the APK, so only the slice given
                                // by the offset and length is read; the descriptor is closed in
                                // finally even if this throws.
                                player.setDataSource(afd.fileDescriptor, afd.startOffset, afd.length)
                            } finally {
                                afd.close()
                            }
                            player.isLooping = looping
                            // Registered before prepareAsync so the prepared callback cannot be
                            // missed.
                            player.setOnPreparedListener {
                                val videoW = player.videoWidth.toFloat()
                                val videoH = player.videoHeight.toFloat()
                                val viewW = width.toFloat()
                                val viewH = height.toFloat()
                                val matrix = Matrix()
                                if (videoW > 0f && videoH > 0f) {
                                    val videoRatio = videoW / videoH
                                    val viewRatio = viewW / viewH
                                    // TextureView first stretches the frame to the view. Example:
                                    // a 1920×1080 video (1.778) in a 1080×2340 view (0.4615) gives
                                    // scaleX ≈ 3.85, which restores the aspect ratio and crops the
                                    // sides.
                                    if (videoRatio > viewRatio) {
                                        // 视频更「宽」：横向放大，裁掉左右
                                        val scaleX = videoRatio / viewRatio
                                        matrix.setScale(scaleX, 1f, viewW / 2f, viewH / 2f)
                                    } else {
                                        // 视频更「高」：纵向放大，裁掉上下
                                        val scaleY = viewRatio / videoRatio
                                        matrix.setScale(1f, scaleY, viewW / 2f, viewH / 2f)
                                    }
                                }
                                // 视频尺寸未知时使用单位矩阵
                                setTransform(matrix)
                                it.start()
                            }
                            // Only synchronous failures reach the catch; the view then stays blank
                            // while the screen's timer carries on.
                            player.prepareAsync()
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                    }

                    // The matrix is never recomputed, so the crop keeps the initial view size.
                    override fun onSurfaceTextureSizeChanged(
                        surfaceTexture: SurfaceTexture,
                        width: Int,
                        height: Int,
                    ) { /* no-op */ }

                    // The player is detached before the Surface is released so it stops rendering
                    // into it; returning true lets TextureView release the SurfaceTexture itself.
                    override fun onSurfaceTextureDestroyed(surfaceTexture: SurfaceTexture): Boolean {
                        runCatching { player.setSurface(null) }
                        surface?.release()
                        surface = null
                        return true
                    }

                    override fun onSurfaceTextureUpdated(surfaceTexture: SurfaceTexture) { /* no-op */ }
                }
            }
        },
    )
}
