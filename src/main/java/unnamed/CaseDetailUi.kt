/*
 * Builds a case detail screen: a full-screen video layer that toggles play and pause on tap, a
 * back title bar, and a bottom panel with the case name, description and a frosted glass button
 * that opens the replay activity. Two remembered states link the player to the UI. onPlayerReady
 * fills playerController and onStatusChanged updates playerStatus, and both the tap handler and
 * the play-icon overlay read them. The video layer is recorded into a layer backdrop, which
 * glassButton blurs behind itself. Taps do nothing until the player has reported ready.
 */
package unnamed

import android.content.Context
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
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
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.kyant.backdrop.Backdrop
import com.kyant.backdrop.backdrops.layerBackdrop
import com.kyant.backdrop.backdrops.rememberLayerBackdrop
import com.kyant.backdrop.effects.blur
import com.kyant.backdrop.drawBackdrop
import com.brivetia.agent.feature.claw.activity.CaseReplayActivity
import com.brivetia.agent.feature.model.ClawCase
import com.brivetia.base.core.player.TencentVideoPlayer
import com.brivetia.base.core.player.model.TencentPlayerStatus
import unnamed.StringResourceIds as StringResourceIds2

/**
 * 案例详情页：视频播放 + 案例信息。
 *
 * @param onBack 返回回调
 * @param case ClawCase 案例数据
 */
@Composable
fun caseDetailScreen(case: ClawCase, onBack: () -> Unit) {
    // Read during composition because the click lambdas that use it are not composable and cannot
    // read LocalContext themselves.
    val context = LocalContext.current
    // Stays null until onPlayerReady fires, so taps before that are ignored; remember keeps it
    // across recompositions.
    val playerController = remember { mutableStateOf<PlayerWrapper?>(null) }
    // Starts as UNLOAD, which is not in the overlay's status set, so no play icon shows before the
    // player reports a status.
    val playerStatus = remember { mutableStateOf(TencentPlayerStatus.UNLOAD) }
    // The video Box records its content into this backdrop, and glassButton's drawBackdrop draws
    // that recording blurred behind the button.
    val glassBackdrop = rememberLayerBackdrop()

    // Children of a Box draw in order, so the title bar and bottom panel sit above the video layer
    // and stay tappable over it.
    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(Color(0xFF160704)),
    ) {
        // 顶部渐变背景
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .height(737.dp)
                .background(
                    Brush.verticalGradient(
                        0f to Color(0x5923282E),
                        1f to Color(0x660A0D10),
                    ),
                ),
        )

        // 视频播放层（点击切换暂停/继续）
        Box(
            modifier = Modifier
                .fillMaxSize()
                .layerBackdrop(glassBackdrop)
                .clickable(
                    interactionSource = remember { MutableInteractionSource() },
                    indication = null,
                    onClick = {
                        val controller = playerController.value
                        if (controller != null) {
                            // Any status other than PLAYING, including UNLOAD, PAUSED and ENDED,
                            // leads to play().
                            if (playerStatus.value == TencentPlayerStatus.PLAYING) {
                                controller.pause()
                            } else {
                                controller.play()
                            }
                        }
                    },
                ),
            contentAlignment = Alignment.Center,
        ) {
            // Width fills the screen and height is width divided by case.aspectRatio, so 360dp at
            // 0.5625 gives 640dp; Compose's aspectRatio requires a ratio above zero.
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .aspectRatio(case.aspectRatio)
                    .background(Color.Black),
                contentAlignment = Alignment.TopStart,
            ) {
                // Both callbacks write into remembered state, so a status change recomposes the
                // overlay check below.
                TencentVideoPlayer(
                    modifier = Modifier.fillMaxSize(),
                    url = case.videoUrl,
                    cover = case.coverUrl,
                    onStatusChanged = { playerStatus.value = it },
                    onPlayerReady = { playerController.value = it },
                )
                // The icon shows only for PAUSED, STOPPED or ENDED; every other status, including
                // UNLOAD and PLAYING, hides it.
                if (playerStatus.value == TencentPlayerStatus.PAUSED ||
                    playerStatus.value == TencentPlayerStatus.STOPPED ||
                    playerStatus.value == TencentPlayerStatus.ENDED
                ) {
                    // Drawn after the player inside the same Box, so it sits on top of the video,
                    // centred at 40dp.
                    Image(
                        painter = painterResource(id = ClawDrawableRes.claw_ic_video_play),
                        contentDescription = null,
                        modifier = Modifier
                            .align(Alignment.Center)
                            .size(40.dp),
                    )
                }
            }
        }

        // 顶部标题栏
        CommonTitleBarContent(
            title = case.name,
            onBackClick = onBack,
            backIcon = DrawableIds.common_ic_back,
            modifier = Modifier.statusBarsPadding(),
        )

        // 底部内容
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
            // The name is kept to one line and cut with an ellipsis.
            Text(
                text = case.name,
                color = Color.White,
                fontSize = 14.sp,
                fontWeight = FontWeight.SemiBold,
                maxLines = 1,
                overflow = TextOverflow.Ellipsis,
            )

            Spacer(modifier = Modifier.height(12.dp))

            // At most two lines at a 17sp line height, with a trailing ellipsis on overflow.
            Text(
                text = case.description,
                color = Color.White.copy(alpha = 0.85f),
                fontSize = 12.sp,
                lineHeight = 17.sp,
                maxLines = 2,
                overflow = TextOverflow.Ellipsis,
            )

            Spacer(modifier = Modifier.height(20.dp))

            // The trailing lambda is the button's onClick.
            glassButton(
                text = stringResource(id = StringResourceIds2.claw_case_view_detail),
                backdrop = glassBackdrop,
                modifier = Modifier.fillMaxWidth(),
            ) {
                // Uses the context captured at the top, because a composable local cannot be read
                // inside this callback.
                openCaseReplay(case, context)
            }
        }
    }
}

/**
 * Draws a 48dp pill that shows the given backdrop blurred by 15dp, then adds a translucent white
 * border and fill, and centres the text on top. The modifier order matters: clip comes before
 * drawBackdrop so the blur stays inside the pill, and the tint is drawn after the blur so it lies
 * over it. The click has no ripple because indication is null.
 */
@Composable
fun glassButton(
    text: String,
    backdrop: Backdrop,
    modifier: Modifier = Modifier,
    onClick: () -> Unit,
) {
    // A 100dp radius is more than half of the 48dp height, so the shape clamps it and both ends
    // are fully round.
    val shape = RoundedCornerShape(100.dp)
    Box(
        modifier = modifier
            .height(48.dp)
            .clip(shape)
            .drawBackdrop(
                backdrop = backdrop,
                shape = { shape },
                effects = {
                    blur(15.dp.toPx())
                })
            .border(
                width = 1.dp,
                color = Color.White.copy(alpha = 0.16f),
                shape = shape,
            )
            .background(Color.White.copy(alpha = 0.16f), shape)
            .clickable(
                interactionSource = remember { MutableInteractionSource() },
                indication = null,
                onClick = onClick,
            ),
        contentAlignment = Alignment.Center,
    ) {
        Text(
            text = text,
            color = Color.White,
            fontSize = 14.sp,
            fontWeight = FontWeight.SemiBold,
        )
    }
}

/**
 * Turns the case's string session id into the Long that CaseReplayActivity.start takes.
 */
private fun openCaseReplay(case: ClawCase, context: Context) {
    // Any string that is not a valid Long, such as "abc" or a number too large for Long, becomes
    // 0L, while "12345" becomes 12345L.
    val sessionId = case.sessionId.toLongOrNull() ?: 0L
    // Passes the case name as the replay title, the same text shown in this screen's title bar.
    CaseReplayActivity.start(context, sessionId = sessionId, caseTitle = case.name)
}
