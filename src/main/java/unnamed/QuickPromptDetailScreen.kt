/*
 * Shows a full-screen detail view for one quick prompt: a looping video with a cover image, a
 * title bar with a back action, and a frosted glass button that opens chat prefilled with the
 * prompt. The player hands back its status and a player object through callbacks, and both are
 * kept in remembered state. A tap on the video area reads both to pause or resume, and the status
 * also decides whether the play icon shows. The video layer is recorded into a layer backdrop that
 * the button blurs behind itself, so both must share the one backdrop object.
 */
package unnamed

import android.content.Context
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.Image
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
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
import com.kyant.backdrop.Backdrop
import com.kyant.backdrop.backdrops.layerBackdrop
import com.kyant.backdrop.backdrops.rememberLayerBackdrop
import com.kyant.backdrop.effects.blur
import com.kyant.backdrop.drawBackdrop
import com.brivetia.agent.feature.claw.ui.chat.ClawChatActivity
import com.brivetia.agent.feature.model.ClawQuickPrompt
import com.brivetia.agent.feature.model.PrefillMessage
import com.brivetia.base.core.player.TencentVideoPlayer
import com.brivetia.base.core.player.model.TencentPlayerStatus

@Composable
internal fun QuickPromptDetailScreen(
    prompt: ClawQuickPrompt,
    clawId: Long,
    isExpired: Boolean,
    onBack: () -> Unit,
) {
    val context: Context = LocalContext.current

    // Builds the prefill from the prompt text and the URL of every asset, in asset order, so an
    // empty asset list gives an empty imageUrls list.
    fun openChat() {
        val prefillMessage = PrefillMessage(
            text = prompt.prompt,
            imageUrls = prompt.assets.map { it.url },
        )
        // Runs only on a button tap, using the clawId and isExpired values this composition
        // captured; the session id is fixed at 0L.
        ClawChatActivity.start(
            context = context,
            clawId = clawId,
            sessionId = 0L,
            title = prompt.label,
            isExpired = isExpired,
            prefill = prefillMessage,
        )
    }

    // Stays null until the player reports ready, and until then a tap on the video does nothing.
    val player = remember { mutableStateOf<PlayerWrapper?>(null) }
    // Starts as UNLOAD, which is not in the play-icon check, so no icon shows before the first
    // status callback.
    val playerStatus = remember { mutableStateOf(TencentPlayerStatus.UNLOAD) }
    // Remembered so the recording layer and the glass button read from the same instance across
    // recompositions.
    val backdrop = rememberLayerBackdrop()

    fun onPlayerStatusChange(status: TencentPlayerStatus) {
        playerStatus.value = status
    }

    fun onPlayerChange(newPlayer: PlayerWrapper) {
        player.value = newPlayer
    }

    // Tapping the video pauses it while playing and resumes it otherwise.
    fun togglePlayback() {
        player.value?.let {
            // Every status but PLAYING, for example UNLOAD or ENDED, leads to play().
            if (playerStatus.value == TencentPlayerStatus.PLAYING) {
                it.pause()
            } else {
                it.play()
            }
        }
    }

    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(Color(0xFF160704)),
        contentAlignment = Alignment.TopStart,
    ) {
        // layerBackdrop records this box's drawing, the video and play icon, so the glass button
        // can blur it; indication is null, so a tap shows no ripple.
        Box(
            modifier = Modifier
                .fillMaxSize()
                .layerBackdrop(backdrop)
                .clickable(
                    onClick = { togglePlayback() },
                    indication = null,
                    interactionSource = remember { MutableInteractionSource() },
                ),
            contentAlignment = Alignment.Center,
        ) {
            Box(
                modifier = Modifier
                    .fillMaxWidth(),
                contentAlignment = Alignment.TopStart,
            ) {
                // The two callbacks are references to the local functions above, so each status
                // change or new player updates the remembered state and recomposes the icon check.
                TencentVideoPlayer(
                    modifier = Modifier
                        .fillMaxSize(),
                    url = prompt.videoUrl,
                    cover = prompt.coverUrl,
                    loop = true,
                    scaleMode = 1,
                    onStatusChanged = ::onPlayerStatusChange,
                    onPlayerReady = ::onPlayerChange,
                )

                // Show the play icon once playback has paused, stopped or ended.
                if (
                    playerStatus.value == TencentPlayerStatus.PAUSED ||
                    playerStatus.value == TencentPlayerStatus.STOPPED ||
                    playerStatus.value == TencentPlayerStatus.ENDED
                ) {
                    // Has no click handler of its own, so a tap on the icon reaches the parent
                    // clickable and resumes playback.
                    Image(
                        modifier = Modifier.align(Alignment.Center).size(40.dp),
                        painter = painterResource(id = R.drawable.claw_ic_video_play),
                        contentDescription = null,
                    )
                }
            }
        }
        // Declared after the video box, so it is drawn above the video; statusBarsPadding keeps it
        // below the status bar.
        CommonTitleBarContent(
            title = prompt.label,
            onBackClick = onBack,
            backIcon = R.drawable.common_ic_back,
            modifier = Modifier.statusBarsPadding(),
        )
        // Sits at the bottom above the navigation bar inset, with another 24dp of space below the
        // button.
        Column(
            modifier = Modifier
                .align(Alignment.BottomCenter)
                .fillMaxWidth()
                .padding(horizontal = 16.dp)
                .navigationBarsPadding()
                .padding(bottom = 24.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            QuickPromptGlassButton(
                text = stringResource(R.string.claw_quick_prompt_try),
                backdrop = backdrop,
                modifier = Modifier.fillMaxWidth(),
                onClick = ::openChat,
            )
        }
    }
}

@Composable
private fun QuickPromptGlassButton(
    text: String,
    backdrop: Backdrop,
    modifier: Modifier = Modifier,
    onClick: () -> Unit,
) {
    // A 100dp radius is more than half the 48dp height, so the corners meet in a full pill shape.
    val shape = RoundedCornerShape(100.dp)
    // Clip comes first so the blur, border and tint all stay inside the pill; the blurred backdrop
    // is drawn first, and the 16% white border and fill are laid over it.
    Box(
        modifier = modifier
            .height(48.dp)
            .clip(shape)
            .drawBackdrop(
                backdrop = backdrop,
                shape = { shape },
                effects = {
                    blur(15f.dp.toPx())
                },
            )
            .border(width = 1.dp, color = Color.White.copy(alpha = 0.16f), shape = shape)
            .background(Color.White.copy(alpha = 0.16f), shape)
            .clickable(onClick = onClick, indication = null, interactionSource = remember { MutableInteractionSource() }),
        contentAlignment = Alignment.Center,
    ) {
        // Centred by the Box's contentAlignment, in white so it stands out on the tinted glass.
        Text(
            text = text,
            color = Color.White,
            fontSize = 14.sp,
            fontWeight = FontWeight.SemiBold,
        )
    }
}
