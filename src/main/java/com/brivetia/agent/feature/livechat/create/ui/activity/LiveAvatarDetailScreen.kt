/*
 * Renders the live avatar detail page and connects it to its view model: the screen loads the
 * avatar for the given id, hands one-shot effects to LiveAvatarDetailEffectCollector, and shows a
 * spinner, an error message or the avatar card depending on the ui state. Tapping the start button
 * checks the login session first and only then asks the view model to start a video call. Private
 * composables split the layout into the background glow, the error icon, the ready content and the
 * start button.
 */
package com.brivetia.agent.feature.livechat.create.ui.activity

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.viewmodel.compose.viewModel
import coil3.compose.AsyncImage
import com.brivetia.agent.feature.livechat.viewmodel.LiveAvatarDetailIntent
import com.brivetia.agent.feature.livechat.viewmodel.LiveAvatarDetailViewModel
import com.brivetia.agent.feature.model.AvatarRole
import com.brivetia.agent.feature.model.AvatarType
import com.brivetia.agent.feature.model.LiveAvatarDetail
import unnamed.CommonTitleBar
import unnamed.DrawableRes
import unnamed.IconResIds
import unnamed.ListUtils
import unnamed.LiveAvatarDetailUiState
import unnamed.LoginRouterProvider
import unnamed.StringRes
import unnamed.StringUtils
import unnamed.UserSessionManager

/**
 * Both gradient stops use the same colour, so the brush paints an even fill; it is the backdrop
 * whenever content is loading or present.
 */
private val backgroundBrush = Brush.radialGradient(
    listOf(Color(0xFF0A0D10), Color(0xFF0A0D10)),
    radius = 950f
)

@Composable
internal fun LiveAvatarDetailScreen(
    avatarId: String,
    onBack: () -> Unit,
    model: LiveAvatarDetailViewModel = viewModel()
) {
    val uiState by model.uiState.collectAsState()
    val context = LocalContext.current

    // Keyed on avatarId, so a new id restarts the effect and sends a fresh load intent, while
    // recompositions with the same id send nothing.
    LaunchedEffect(avatarId) {
        model.processIntent(LiveAvatarDetailIntent.LoadIntent(avatarId))
    }
    // Keyed on Unit, so the effect flow is collected once for as long as the screen stays in
    // composition; collect suspends here, and the collector keeps the context captured at first
    // composition.
    LaunchedEffect(Unit) {
        model.effect.collect(LiveAvatarDetailEffectCollector(context, model))
    }

    LiveAvatarDetailContent(
        uiState = uiState,
        onBack = onBack,
        onAvatarClick = { avatar -> onAvatarClick(model, avatar) }
    )
}

@Composable
private fun LiveAvatarDetailContent(
    uiState: LiveAvatarDetailUiState,
    onBack: () -> Unit,
    onAvatarClick: (LiveAvatarDetail) -> Unit
) {
    val detail = uiState.avatar

    // Only the error case, not loading and no avatar, switches the backdrop to plain black.
    Box(
        modifier = Modifier
            .fillMaxSize()
            .then(
                if (detail != null || uiState.isLoading) {
                    Modifier.background(backgroundBrush)
                } else {
                    Modifier.background(Color.Black)
                }
            ),
        contentAlignment = Alignment.TopStart
    ) {
        // Box draws its children in order, so the glow sits beneath the title bar and the state
        // content.
        LiveAvatarDetailGlow()

        CommonTitleBar(
            title = "",
            onBackClick = onBack,
            iconRes = DrawableRes.common_ic_back,
            modifier = Modifier
                .statusBarsPadding()
                .fillMaxWidth()
        )

        // Loading is checked first, so a detail already held in state stays hidden behind the
        // spinner while a reload runs; a null detail once loading ends is shown as a failed load.
        when {
            uiState.isLoading -> {
                CircularProgressIndicator(
                    modifier = Modifier.align(Alignment.Center),
                    color = Color.White,
                    strokeWidth = 2.dp
                )
            }

            detail == null -> {
                LiveAvatarDetailErrorContent(
                    modifier = Modifier.fillMaxSize()
                )
            }

            else -> {
                LiveAvatarDetailReadyContent(
                    detail = detail,
                    onAvatarClick = onAvatarClick,
                    modifier = Modifier.fillMaxSize()
                )
            }
        }
    }
}

@Composable
private fun BoxScope.LiveAvatarDetailGlow() {
    // A 300 dp circle starting 150 dp below the top, fading from a translucent grey at its centre
    // to fully transparent at its edge.
    Box(
        modifier = Modifier
            .align(Alignment.TopCenter)
            .padding(top = 150.dp)
            .size(300.dp)
            .background(
                brush = Brush.radialGradient(
                    colors = listOf(
                        Color(0x26B8BDC7),
                        Color(0x00B8BDC7)
                    )
                ),
                shape = CircleShape
            )
    )
}

@Composable
private fun LiveAvatarDetailErrorIcon() {
    Canvas(modifier = Modifier.size(24.dp)) {
        drawCloseCross()
    }
}

/**
 * Draws a ring, a short vertical stroke and a dot beneath it. On the 24 dp canvas the ring radius
 * is 24 × 0.4167 ≈ 10 dp, the stroke runs from 8 dp to 12 dp down, and the dot sits 16 dp down.
 */
private fun DrawScope.drawCloseCross() {
    val strokeWidthPx = 2.dp.toPx()

    drawCircle(
        color = Color.White,
        radius = size.minDimension * 0.4167f,
        center = center,
        style = Stroke(width = strokeWidthPx)
    )
    drawLine(
        color = Color.White,
        start = Offset(center.x, size.height * 0.3333f),
        end = Offset(center.x, size.height * 0.5f),
        strokeWidth = strokeWidthPx,
        cap = StrokeCap.Round
    )
    // Start and end are the same point, so with a round cap this draws a single dot whose diameter
    // is the stroke width.
    drawLine(
        color = Color.White,
        start = Offset(center.x, size.height * 0.6667f),
        end = Offset(center.x, size.height * 0.6667f),
        strokeWidth = strokeWidthPx,
        cap = StrokeCap.Round
    )
}

/**
 * Prefers the first profile photo's description; orEmpty turns a null result into an empty string,
 * so a missing first photo, a missing description and a blank description all fall back to intro.
 */
private fun LiveAvatarDetail.descriptionOrIntro(): String {
    val photoDescription = ListUtils.first(profilePhotos)?.description.orEmpty()
    return if (StringUtils.isBlank(photoDescription)) intro else photoDescription
}

/**
 * Maps the detail to a role with the same id and name and a fixed SYSTEM avatar type; the effect
 * collector uses it for the analytics label sent with the video call.
 */
internal fun LiveAvatarDetail.toAvatarRole(): AvatarRole {
    return AvatarRole(
        id = id,
        name = name,
        avatarType = AvatarType.SYSTEM
    )
}

@Composable
private fun LiveAvatarDetailReadyContent(
    detail: LiveAvatarDetail,
    onAvatarClick: (LiveAvatarDetail) -> Unit,
    modifier: Modifier = Modifier
) {
    // Computed once per composition and reused for both the visibility check and the shown text.
    val descriptionText = detail.descriptionOrIntro()

    Column(
        modifier = modifier.padding(horizontal = 24.dp),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        AsyncImage(
            model = detail.displayAvatarUrl(),
            contentDescription = detail.name,
            modifier = Modifier
                .size(100.dp)
                .clip(CircleShape)
                .border(
                    BorderStroke((0.7875).dp, Color.White.copy(alpha = 0.10f)),
                    CircleShape
                ),
            contentScale = ContentScale.Crop
        )
        Spacer(modifier = Modifier.height(40.dp))

        Column(
            modifier = Modifier.fillMaxWidth(),
            verticalArrangement = Arrangement.spacedBy(16.dp),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // The avatar name is formatted into the title string, which is cut to a single line.
            Text(
                text = stringResource(StringRes.live_avatar_detail_call_title, detail.name),
                color = Color.White,
                fontSize = 24.sp,
                fontWeight = FontWeight.SemiBold,
                lineHeight = 34.sp,
                maxLines = 1
            )

            // The description is left out when both the photo description and the intro are blank,
            // instead of leaving an empty text line.
            if (!StringUtils.isBlank(descriptionText)) {
                Text(
                    text = descriptionText,
                    color = Color.White.copy(alpha = 0.7f),
                    fontSize = 14.sp,
                    fontWeight = FontWeight.Normal,
                    lineHeight = 22.sp
                )
            }
        }

        Spacer(modifier = Modifier.height(40.dp))
        // The click hands the whole detail back up, so the call starts with the avatar currently
        // shown.
        LiveAvatarDetailStartButton(
            onClick = { onAvatarClick(detail) }
        )
    }
}

@Composable
private fun LiveAvatarDetailErrorContent(
    modifier: Modifier = Modifier
) {
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Column(
            verticalArrangement = Arrangement.spacedBy(16.dp),
            horizontalAlignment = Alignment.CenterHorizontally,
            modifier = Modifier.fillMaxWidth()
        ) {
            LiveAvatarDetailErrorIcon()
            Text(
                text = stringResource(StringRes.live_avatar_detail_load_failed),
                color = Color.White.copy(alpha = 0.7f),
                fontSize = 16.sp,
                fontWeight = FontWeight.Normal,
                lineHeight = 26.sp
            )
        }
    }
}

@Composable
private fun LiveAvatarDetailStartButton(
    onClick: () -> Unit
) {
    // Clip comes before background and clickable so the white fill and ripple stay inside the
    // rounded corners, and padding after clickable keeps the whole padded area tappable.
    Row(
        modifier = Modifier
            .clip(RoundedCornerShape(16.dp))
            .background(Color.White)
            .clickable(onClick = onClick)
            .padding(horizontal = 40.dp, vertical = 16.dp),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.Center
    ) {
        Icon(
            painter = painterResource(
                id = IconResIds.ic_livechat_video_call
            ),
            contentDescription = null,
            modifier = Modifier.size(20.dp),
            tint = Color.Black
        )
        Spacer(modifier = Modifier.width(8.dp))
        Text(
            text = stringResource(StringRes.live_avatar_detail_start_call),
            color = Color(0xFF0A0D10),
            fontSize = 16.sp,
            fontWeight = FontWeight.SemiBold,
            lineHeight = 22.sp
        )
    }
}

/**
 * Without a logged-in session the user is routed to login and this function sends no start intent
 * in that case.
 */
private fun onAvatarClick(
    model: LiveAvatarDetailViewModel,
    avatar: LiveAvatarDetail
) {
    if (!UserSessionManager.isLoggedIn()) {
        LoginRouterProvider.login2()
        return
    }
    // The call screen itself is opened by the effect collector when the view model emits a
    // navigation effect.
    model.processIntent(LiveAvatarDetailIntent.StartVideoCallIntent(avatar))
}
