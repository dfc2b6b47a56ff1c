/*
 * Shows a Tencent TXCloudVideoView driven by one remembered PlayerWrapper, with an optional cover
 * image that fades out once the current url renders its first frame. The player's event listener
 * is created once, so it reaches the caller's callbacks through rememberUpdatedState holders and
 * always calls the latest lambdas. Keyed effects push url, mute, loop and scaleMode changes into
 * the player, and a lifecycle observer plays on resume and pauses on pause. When the lifecycle
 * effect is disposed, the observer is removed, the player is released and its listener is cleared.
 */
package com.brivetia.base.core.player

import android.content.Context
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.animation.core.tween
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.DisposableEffectResult
import androidx.compose.runtime.DisposableEffectScope
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.viewinterop.AndroidView
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.compose.LocalLifecycleOwner
import coil3.compose.AsyncImage
import com.tencent.rtmp.ui.TXCloudVideoView
import com.brivetia.base.core.player.model.IPlayerVideoItem
import com.brivetia.base.core.player.model.OnPlayerEventListener
import com.brivetia.base.core.player.model.TencentPlayerStatus
import unnamed.PlayerWrapper

/**
 * Composable that renders a Tencent video view backed by [PlayerWrapper].
 *
 * The optional [cover] is shown until the first frame of the current [url] has been received.
 */
@Composable
fun TencentVideoPlayer(
    modifier: Modifier = Modifier,
    url: String,
    cover: Any? = null,
    loop: Boolean = true,
    mute: Boolean = false,
    playOnResume: Boolean = true,
    scaleMode: Int = 0,
    onProgress: (progressMs: Long, durationMs: Long) -> Unit = { _, _ -> },
    onStatusChanged: (TencentPlayerStatus) -> Unit = {},
    onError: (code: Int, message: String) -> Unit = { _, _ -> },
    onPlayerReady: (PlayerWrapper) -> Unit = {}
) {
    val context = LocalContext.current
    val lifecycleOwner = LocalLifecycleOwner.current
    val playerStatus = remember { mutableStateOf(TencentPlayerStatus.UNLOAD) }
    val firstFrameReceived = remember { mutableStateOf(false) }
    val showCover = remember { mutableStateOf(true) }
    // These holders let the listener, built once inside remember, call whichever callback the most
    // recent composition passed in instead of the first one.
    val currentOnProgress = rememberUpdatedState(onProgress)
    val currentOnStatusChanged = rememberUpdatedState(onStatusChanged)
    val currentOnError = rememberUpdatedState(onError)
    // Created once per composition, so the Context seen on first composition stays with this
    // player.
    val videoPlayer = remember {
        PlayerWrapper(context).apply {
            setPlayerEventListener(object : OnPlayerEventListener {
                override fun onRcvFirstFrame() {
                    firstFrameReceived.setFlag(true)
                }

                override fun onStatusChanged(status: TencentPlayerStatus) {
                    playerStatus.setStatus(status)
                    currentOnStatusChanged.value(status)
                }

                override fun onProgress(progressMs: Long, durationMs: Long) {
                    currentOnProgress.value(progressMs, durationMs)
                }

                override fun onError(errorCode: Int, errorMsg: String) {
                    currentOnError.value(errorCode, errorMsg)
                }
            })
        }
    }

    // Keyed on the player instance, so onPlayerReady runs once for the remembered player, not on
    // every recomposition.
    LaunchedEffect(videoPlayer) {
        onPlayerReady(videoPlayer)
    }

    // Keyed on the flag's value, so it reruns on each flip: the first frame sets it true and hides
    // the cover, and a url change resets it to false and shows the cover again.
    LaunchedEffect(firstFrameReceived.isFlagSet()) {
        showCover.updateFlag(!firstFrameReceived.readFlag())
    }

    // The disposal set up in attachLifecycle runs when this composable leaves composition or when
    // either key changes.
    DisposableEffect(lifecycleOwner, videoPlayer) {
        lifecycleOwner.attachLifecycle(videoPlayer, playOnResume, this)
    }

    // An empty url is skipped, so the previously set item stays loaded. For a non-empty url the
    // flags are reset before the new item is set, which keeps the cover up until that item's own
    // first frame.
    LaunchedEffect(url) {
        if (url.isNotEmpty()) {
            firstFrameReceived.updateFlag(false)
            showCover.updateFlag(true)
            videoPlayer.setVideoItem(
                object : IPlayerVideoItem {
                    override val videoUrl: String = url
                    // The url doubles as the unique id, so two items with the same url share an
                    // id.
                    override val videoUniqueId: String = url
                }
            )
            // Autoplay on url change follows the same playOnResume switch as the lifecycle
            // handler.
            if (playOnResume) {
                videoPlayer.play()
            }
        }
    }

    LaunchedEffect(mute) {
        videoPlayer.setMute(mute)
    }

    LaunchedEffect(loop) {
        videoPlayer.setLoop(loop)
    }

    LaunchedEffect(scaleMode) {
        videoPlayer.setRenderMode(scaleMode)
    }

    Box(
        modifier = modifier,
        contentAlignment = Alignment.TopStart
    ) {
        // factory attaches the newly created view, and update attaches it again whenever
        // AndroidView applies updates.
        AndroidView(
            factory = { viewContext ->
                createVideoView(videoPlayer, viewContext)
            },
            modifier = Modifier.matchParentSize(),
            update = { view ->
                bindVideoView(videoPlayer, view)
            }
        )

        // A null cover is never shown, whatever showCover holds. Both fades last 300 ms.
        AnimatedVisibility(
            visible = cover != null && showCover.isCoverVisible(),
            enter = fadeIn(animationSpec = tween(300)),
            exit = fadeOut(animationSpec = tween(300))
        ) {
            CoverImage(cover, scaleMode, this)
        }
    }
}

private fun createVideoView(
    player: PlayerWrapper,
    context: Context
): TXCloudVideoView {
    val view = TXCloudVideoView(context)
    player.setVideoView(view)
    return view
}

private fun bindVideoView(
    player: PlayerWrapper,
    view: TXCloudVideoView
) {
    player.setVideoView(view)
}

private fun MutableState<TencentPlayerStatus>.setStatus(value: TencentPlayerStatus) {
    this.value = value
}

/**
 * Each write to value triggers recomposition of anything that reads the state, including the
 * first-frame effect key and the cover visibility.
 */
private fun MutableState<Boolean>.setFlag(value: Boolean) {
    this.value = value
}

private fun MutableState<Boolean>.isFlagSet(): Boolean = readFlag()

private fun MutableState<Boolean>.isCoverVisible(): Boolean = isFlagSet()

private fun MutableState<Boolean>.readFlag(): Boolean {
    return value
}

private fun MutableState<Boolean>.updateFlag(value: Boolean) {
    setFlag(value)
}

@Composable
private fun CoverImage(
    cover: Any?,
    scaleMode: Int,
    scope: AnimatedVisibilityScope
) {
    AsyncImage(
        model = cover,
        contentDescription = null,
        modifier = Modifier.fillMaxSize(),
        alignment = Alignment.Center,
        contentScale = if (scaleMode == 0) {
            ContentScale.Crop
        } else {
            ContentScale.Fit
        }
    )
}

private fun LifecycleOwner.attachLifecycle(
    player: PlayerWrapper,
    playOnResume: Boolean,
    scope: DisposableEffectScope
): DisposableEffectResult {
    val observer = LifecycleEventObserver { _, event ->
        handleLifecycleEvent(player, playOnResume, event)
    }
    // When an observer is added, the lifecycle replays the events leading up to its current state.
    // If the owner is already resumed, ON_RESUME arrives at once, and with playOnResume set that
    // starts playback.
    lifecycle.addObserver(observer)

    return scope.onDispose {
        // The observer is removed before release, so later lifecycle events cannot call play or
        // pause on the released player.
        lifecycle.removeObserver(observer)
        player.release()
        player.setPlayerEventListener(null)
    }
}

private fun handleLifecycleEvent(
    player: PlayerWrapper,
    playOnResume: Boolean,
    event: Lifecycle.Event
) {
    // Pausing happens on every ON_PAUSE, while resuming only restarts playback when playOnResume
    // is true. All other events are ignored.
    when (event) {
        Lifecycle.Event.ON_RESUME -> {
            if (playOnResume) {
                player.play()
            }
        }

        Lifecycle.Event.ON_PAUSE -> {
            player.pause()
        }

        else -> Unit
    }
}
