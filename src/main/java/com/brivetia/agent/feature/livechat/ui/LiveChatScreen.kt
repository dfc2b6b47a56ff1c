/*
 * Renders the live-chat character screen: a looping banner video followed by a two-column grid of
 * avatar cards, with an optional create card. LiveChatScreen collects the model's uiState and
 * effect stream and logs analytics. It then passes plain values and callbacks to LiveChatContent,
 * which hands the grid to StateLayout along with the loading, error and retry inputs. LiveChatGrid
 * turns the avatar list into rows and draws each cell as either AvatarGridItem or
 * CreateAvatarCard. Banner, chat, create and replace taps become processIntent calls. Share taps
 * skip the model and go to shareAvatar, which builds the payload for ShareManager. Below
 * LiveChatScreen, the composables hold no view model and work only with values and callbacks.
 */
package com.brivetia.agent.feature.livechat.ui

import android.content.Context
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.drawWithContent
import androidx.compose.ui.graphics.BlendMode
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.CompositingStrategy
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalInspectionMode
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.viewmodel.compose.viewModel
import coil3.compose.AsyncImage
import coil3.request.ImageRequest
import coil3.request.crossfade
import coil3.size.Size
import com.brivetia.agent.feature.livechat.viewmodel.LiveChatIntent
import com.brivetia.agent.feature.livechat.viewmodel.LiveChatViewModel
import com.brivetia.agent.feature.model.AvatarRole
import com.brivetia.agent.feature.model.AvatarType
import com.brivetia.agent.feature.model.ShareChannelType
import com.brivetia.agent.feature.model.ShareContentV2
import com.brivetia.base.core.player.TencentVideoPlayer
import unnamed.ActivityProvider
import unnamed.AnalyticsTracker
import unnamed.AppConfig
import unnamed.StringResourceIds as CommonStrings
import unnamed.CustomRoundedImage
import unnamed.IconResIds
import unnamed.LiveChatStrings
import unnamed.ShareManager
import unnamed.stateLayout
import unnamed.StringIds
import unnamed.singleClick

/**
 * Used by StateLayout, the grid's root column and the end of the banner's gradient, so the banner
 * fades into the same colour that sits behind the grid; changing it changes all three.
 */
val backgroundColor = Color(0xFF0A0D10)

@Composable
fun LiveChatScreen(
    isVisible: Boolean = false,
    model: LiveChatViewModel = viewModel(),
) {
    // Recomposes whenever uiState emits; the loading flag, the error and the avatar list all come
    // from this one snapshot.
    val uiState by model.uiState.collectAsState()
    val context = LocalContext.current
    // Read once per composition and used only as the appTitle argument of the share title.
    val appTitle = LiveChatStrings.getAdUrl()
    // These strings are resolved during composition because stringResource is composable, while
    // shareAvatar is a plain function called later from a click lambda.
    val shareTitleFormat = stringResource(StringIds.live_share_avatar_title)
    val shareContent = stringResource(StringIds.live_share_avatar_content)

    // Keyed on isVisible, so a page event is logged when the screen is composed with true and
    // again each time the flag changes back to true; false logs nothing.
    LaunchedEffect(isVisible) {
        if (isVisible) {
            AnalyticsTracker.trackStreamPage()
        }
    }

    // Keyed on Unit, so one collector runs while the screen stays composed and is cancelled when
    // it leaves; each effect goes to handleEffect with the current context.
    LaunchedEffect(Unit) {
        model.effect.collect { effect ->
            LiveChatEffectCollector(context, model).emit(effect)
        }
    }

    // Chat, create and replace record an analytics event before sending their intent; for chat the
    // event id is ugc_chat_click when the role's avatarType is USER and pgc_chat_click for any
    // other type. Retry and banner taps send intents without logging.
    LiveChatContent(
        isLoading = uiState.isLoading,
        error = uiState.error,
        avatars = uiState.avatars,
        onRetry = { model.processIntent(LiveChatIntent.LoadAvatars) },
        onChat = { role ->
            val eventId =
                if (role.avatarType == AvatarType.USER) {
                    "ugc_chat_click"
                } else {
                    "pgc_chat_click"
                }
            AnalyticsTracker.trackStreamElementClick(eventId, role.name)
            model.processIntent(LiveChatIntent.StartVideoCall(role))
        },
        onCreate = {
            AnalyticsTracker.trackStreamElementClick("ugc_character_create_click")
            model.processIntent(LiveChatIntent.CreateCharacter)
        },
        onReplace = { role ->
            AnalyticsTracker.trackStreamElementClick("ugc_replace_click", role.name)
            model.processIntent(LiveChatIntent.ReplaceCharacter(role))
        },
        onShare = { role ->
            shareAvatar(
                context = context,
                titleFormat = shareTitleFormat,
                appTitle = appTitle,
                shareContent = shareContent,
                role = role,
            )
        },
        onBannerClick = { model.processIntent(LiveChatIntent.OpenBannerDetails) },
    )
}

/**
 * Stateless wrapper: StateLayout receives the flags and retry callback, and the grid is its
 * content; emptiness is judged from the avatar list alone.
 */
@Composable
fun LiveChatContent(
    isLoading: Boolean = false,
    error: String? = null,
    avatars: List<AvatarRole> = emptyList(),
    onRetry: () -> Unit = {},
    onChat: (AvatarRole) -> Unit = {},
    onCreate: () -> Unit = {},
    onReplace: (AvatarRole) -> Unit = {},
    onShare: (AvatarRole) -> Unit = {},
    onBannerClick: () -> Unit = {},
) {
    stateLayout(
        isLoading = isLoading,
        modifier = Modifier.background(backgroundColor),
        error = error,
        isEmpty = avatars.isEmpty(),
        onRetry = onRetry,
    ) {
        LiveChatGrid(
            avatars = avatars,
            onChat = onChat,
            onCreate = onCreate,
            onReplace = onReplace,
            onShare = onShare,
            onBannerClick = onBannerClick,
        )
    }
}

/**
 * The banner and the grid share one scrolling column, so the banner scrolls away together with the
 * cards.
 */
@Composable
fun LiveChatGrid(
    avatars: List<AvatarRole>,
    onChat: (AvatarRole) -> Unit,
    onCreate: () -> Unit,
    onReplace: (AvatarRole) -> Unit,
    onShare: (AvatarRole) -> Unit,
    onBannerClick: () -> Unit,
) {
    // The limit comes from a configurable string and falls back to 1 when it does not parse as an
    // integer. Only USER avatars count toward it: with limit 1 and one USER among three avatars, 1
    // < 1 fails and no create cell is added.
    val maxCustomCharacterCount =
        LiveChatStrings.getConfigurableValue().toIntOrNull() ?: 1
    val currentUserCount = avatars.count { it.avatarType == AvatarType.USER }
    // The create card is offered only while the user may still add characters.
    val gridItems = buildList<GridCell> {
        // When present, the create cell is always first. Example: two non-USER avatars A and B
        // give [Create, A, B], which chunked(2) splits into rows [Create, A] and [B].
        if (currentUserCount < maxCustomCharacterCount) add(GridCell.Create)
        for (role in avatars) add(GridCell.Avatar(role))
    }.chunked(2)

    // The outer column paints the background and keeps content below the status bar; the inner
    // column does the scrolling.
    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(backgroundColor)
            .statusBarsPadding(),
    ) {
        Column(
            modifier = Modifier
                .fillMaxSize()
                .verticalScroll(rememberScrollState()),
        ) {
            LiveBannerCard(
                onClick = onBannerClick,
                modifier = Modifier.fillMaxWidth(),
            )
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(start = 16.dp, top = 24.dp, end = 16.dp, bottom = 24.dp),
                verticalArrangement = Arrangement.spacedBy(12.dp),
                horizontalAlignment = Alignment.Start,
            ) {
                gridItems.forEach { row ->
                    Row(
                        modifier = Modifier.fillMaxWidth(),
                        horizontalArrangement = Arrangement.spacedBy(12.dp),
                        verticalAlignment = Alignment.Top,
                    ) {
                        // weight(1f) gives each cell an equal share of the row width that remains
                        // after the 12dp gap.
                        row.forEach { item ->
                            Box(
                                modifier = Modifier.weight(1f),
                            ) {
                                when (item) {
                                    is GridCell.Create -> CreateAvatarCard(onCreate)
                                    is GridCell.Avatar -> AvatarGridItem(
                                        role = item.role,
                                        isUser = item.role.avatarType == AvatarType.USER,
                                        onChat = onChat,
                                        onReplace = onReplace,
                                        onShare = onShare,
                                    )
                                }
                            }
                        }

                        // A lone last cell gets a weighted empty spacer beside it, so it stays
                        // half width and matches the cards above it.
                        if (row.size == 1) {
                            Spacer(modifier = Modifier.weight(1f))
                        }
                    }
                }
            }
        }
    }
}

/**
 * One avatar card: a photo with a darkened lower part, replace and share icons at the top right,
 * and the name and chat button at the bottom. isUser only controls whether replace is shown.
 */
@Composable
fun AvatarGridItem(
    role: AvatarRole,
    isUser: Boolean,
    onChat: (AvatarRole) -> Unit,
    onReplace: (AvatarRole) -> Unit,
    onShare: (AvatarRole) -> Unit,
) {
    // Takes the first profile photo. An empty list or a null uri gives "", which the image calls
    // below replace with the default drawable.
    val avatarUrl = role.profilePhotos.firstOrNull()?.uri.orEmpty()
    val cardShape = RoundedCornerShape(12.dp)

    // The height is the width divided by 0.7488987, so a 150dp-wide card is about 200dp tall;
    // CreateAvatarCard uses the same ratio, so cards in a row line up.
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .aspectRatio(0.7488987f)
            .graphicsLayer {
                // A shape with clip = true clips this layer, including the background drawn after
                // it and every child, to the 12dp corners.
                shape = cardShape
                clip = true
                compositingStrategy = CompositingStrategy.Offscreen
            }
            .background(Color(0xFF1D1D1D)),
        contentAlignment = Alignment.TopStart,
    ) {
        val imageRequest = ImageRequest.Builder(LocalContext.current)
                .data(avatarUrl.ifEmpty { IconResIds.live_ic_default_image_male })
                .size(Size.ORIGINAL)
                .crossfade(true)
                .build()

        // The same default drawable is used as the placeholder, the error image and the fallback,
        // so all three cases show the same picture.
        AsyncImage(
            model = imageRequest,
            contentDescription = role.name,
            modifier = Modifier.fillMaxSize(),
            placeholder = painterResource(IconResIds.live_ic_default_image_male),
            error = painterResource(IconResIds.live_ic_default_image_male),
            fallback = painterResource(IconResIds.live_ic_default_image_male),
            contentScale = ContentScale.Crop,
        )

        // Fades the lower part of the image into a dark overlay.
        Box(
            modifier = Modifier
                .fillMaxSize()
                .align(Alignment.BottomCenter)
                .graphicsLayer {
                    // Offscreen compositing keeps the DstIn mask below acting only on this layer's
                    // own pixels, not on the photo that AsyncImage drew beneath it.
                    compositingStrategy = CompositingStrategy.Offscreen
                }
                .drawWithContent {
                    drawContent()
                    // DstIn keeps content only where the gradient is opaque: the inner image is
                    // hidden down to 56% of the height, fades in until 72%, and is fully visible
                    // below that.
                    drawRect(
                        brush = Brush.verticalGradient(
                            0f to Color.Transparent,
                            0.56f to Color.Transparent,
                            0.72f to Color.Black,
                            1f to Color.Black,
                        ),
                        blendMode = BlendMode.DstIn,
                    )
                    // Drawn after the mask, this darkens the same lower region, from clear at 56%
                    // to half-opaque black at the bottom edge, behind the white name and button.
                    drawRect(
                        brush = Brush.verticalGradient(
                            0f to Color.Transparent,
                            0.56f to Color.Transparent,
                            1f to Color.Black.copy(alpha = 0.5f),
                        ),
                    )
                },
            contentAlignment = Alignment.TopStart,
        ) {
            // Because it sits inside the masked layer, only its lower part shows over the photo;
            // it uses the same URL-or-default data and default painters as AsyncImage.
            CustomRoundedImage(
                avatarUrl.ifEmpty { IconResIds.live_ic_default_image_male },
                null,
                Modifier.fillMaxSize(),
                8f,
                ContentScale.Crop,
                painterResource(IconResIds.live_ic_default_image_male),
                painterResource(IconResIds.live_ic_default_image_male),
                painterResource(IconResIds.live_ic_default_image_male),
            )
        }

        Row(
            modifier = Modifier
                .align(Alignment.TopEnd)
                .padding(10.dp),
            horizontalArrangement = Arrangement.spacedBy(8.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // The replace icon appears only when isUser is true; the share icon appears on every
            // card.
            if (isUser) {
                Image(
                    painter = painterResource(IconResIds.live_ic_replac),
                    contentDescription = stringResource(StringIds.live_replace),
                    modifier = Modifier
                        .size(26.dp)
                        .singleClick { onReplace(role) },
                )
            }
            Image(
                painter = painterResource(IconResIds.live_ic_share),
                contentDescription = stringResource(CommonStrings.share),
                modifier = Modifier
                    .size(26.dp)
                    .singleClick { onShare(role) },
            )
        }

        Column(
            modifier = Modifier
                .fillMaxWidth()
                .align(Alignment.BottomCenter)
                .padding(start = 10.dp, end = 10.dp, bottom = 16.dp),
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            // One line with an ellipsis, so a long name cannot push the chat button down.
            Text(
                text = role.name,
                color = Color.White,
                fontSize = 14.sp,
                fontWeight = FontWeight.Normal,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1,
            )
            Spacer(modifier = Modifier.height(8.dp))
            ChatButton(onClick = { onChat(role) })
        }
    }
}

/**
 * Tappable create card with the avatar card's ratio and corner radius, drawing a 1dp border
 * instead of a photo.
 */
@Composable
fun CreateAvatarCard(
    onClick: () -> Unit,
) {
    val cardShape = RoundedCornerShape(12.dp)
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .aspectRatio(0.7488987f)
            .clip(cardShape)
            .border(1.dp, Color(0xFF313131), cardShape)
            .singleClick { onClick() },
        contentAlignment = Alignment.Center,
    ) {
        Column(
            horizontalAlignment = Alignment.CenterHorizontally,
            verticalArrangement = Arrangement.Center,
        ) {
            Image(
                painter = painterResource(IconResIds.live_ic_create),
                contentDescription = null,
                modifier = Modifier.size(width = 71.dp, height = 40.dp),
                contentScale = ContentScale.Fit,
            )
            Spacer(modifier = Modifier.height(12.dp))
            Text(
                text = stringResource(StringIds.live_create),
                color = Color.White,
                fontSize = 16.sp,
                fontWeight = FontWeight.Medium,
            )
        }
    }
}

/**
 * A fixed 79 by 32dp white button. The caller's modifier is applied first, and the size, clip,
 * background and click handler are always added after it.
 */
@Composable
fun ChatButton(
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
) {
    val buttonShape = RoundedCornerShape(8.dp)
    Box(
        modifier = modifier
            .width(79.dp)
            .height(32.dp)
            .clip(buttonShape)
            .background(Color.White)
            .singleClick { onClick() },
        contentAlignment = Alignment.Center,
    ) {
        Text(
            text = stringResource(StringIds.live_chat_button),
            color = Color.Black,
            fontSize = 13.sp,
            fontWeight = FontWeight.Medium,
        )
    }
}

/**
 * Top banner: a muted, looping, autoplaying video, a gradient into backgroundColor, and a
 * headline, sample sentence and details button stacked at the bottom.
 */
@Composable
fun LiveBannerCard(
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
) {
    // The 15:10 ratio makes the height two-thirds of the width, e.g. 240dp tall at 360dp wide.
    Box(
        modifier = modifier
            .fillMaxWidth()
            .aspectRatio(15f / 10f)
            .background(Color.Black),
        contentAlignment = Alignment.TopStart,
    ) {
        // The video player is left out of previews.
        if (!LocalInspectionMode.current) {
            TencentVideoPlayer(
                modifier = Modifier.fillMaxSize(),
                url = LiveChatStrings.getBannerVideoUrl(),
                playOnResume = true,
                loop = true,
                mute = true,
                scaleMode = 0,
            )
        }
        // Clear over the top 42% and reaching backgroundColor at the bottom edge, so the video
        // blends into the grid below.
        Box(
            modifier = Modifier
                .fillMaxSize()
                .drawWithContent {
                    drawContent()
                    drawRect(
                        brush = Brush.verticalGradient(
                            0f to Color.Transparent,
                            0.42f to Color.Transparent,
                            1f to backgroundColor,
                        )
                    )
                }
        )

        Column(
            modifier = Modifier
                .align(Alignment.BottomCenter)
                .fillMaxWidth()
                .padding(horizontal = 24.dp),
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            // Shows the same LiveChatStrings.getAdUrl value that LiveChatScreen passes to
            // shareAvatar as appTitle.
            Text(
                text = LiveChatStrings.getAdUrl(),
                color = Color.White,
                fontSize = 24.sp,
                fontWeight = FontWeight.SemiBold,
            )
            Spacer(modifier = Modifier.height(6.dp))
            Text(
                text = LiveChatStrings.getSampleSentence(),
                color = Color.White.copy(alpha = 0.6f),
                fontSize = 12.sp,
                textAlign = TextAlign.Center,
                lineHeight = 16.sp,
            )
            Spacer(modifier = Modifier.height(14.dp))
            // The click handler comes before the padding, so the tappable area includes the 24dp
            // side padding; the height is fixed and the width follows the text.
            Box(
                modifier = Modifier
                    .height(32.dp)
                    .clip(RoundedCornerShape(8.dp))
                    .background(Color.White.copy(alpha = 0.16f))
                    .singleClick { onClick() }
                    .padding(horizontal = 24.dp),
                contentAlignment = Alignment.Center,
            ) {
                Text(
                    text = stringResource(StringIds.live_banner_details),
                    color = Color.White,
                    fontSize = 12.sp,
                    fontWeight = FontWeight.Medium,
                )
            }
        }
    }
}

/**
 * Builds the share payload for one avatar and passes it to ShareManager. Because this is not
 * composable, callers must resolve titleFormat, appTitle and shareContent in composition
 * beforehand.
 */
fun shareAvatar(
    context: Context,
    titleFormat: String,
    appTitle: String,
    shareContent: String,
    role: AvatarRole,
) {
    AnalyticsTracker.trackStreamElementClick("character_share_click", role.name)
    // Nothing is inserted between the content URL and the path: a base B and id 42 give
    // Bvidu-stream/share-avatar/42.
    val shareUrl = "${AppConfig.getContentUrl()}vidu-stream/share-avatar/${role.id}"
    // Null when the avatar has no photos; the same value fills two fields of ShareContentV2.
    val imageUrl = role.profilePhotos.firstOrNull()?.uri
    // The format receives appTitle as its first argument and the role name as its second;
    // String.format applies the default locale.
    val title = String.format(titleFormat, appTitle, role.name)
    // When getRegion returns true, the avatar's own profile description is shared; otherwise the
    // generic share text is used.
    val content = if (ActivityProvider.getRegion()) {
        role.profileDescription
    } else {
        shareContent
    }
    // Every avatar is offered the same fixed list of six channels, in this order.
    ShareManager.share(
        context,
        ShareContentV2(
            title,
            content,
            shareUrl,
            imageUrl,
            imageUrl,
        ),
        listOf(
            ShareChannelType.WECHAT_MESSAGE,
            ShareChannelType.WECHAT_TIMELINE,
            ShareChannelType.TWITTER_POST,
            ShareChannelType.INSTAGRAM,
            ShareChannelType.COPY_LINK,
            ShareChannelType.SYSTEM_SHARE,
        ),
    )
}
