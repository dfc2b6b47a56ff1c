/*
 * Shows one creation full-screen: it asks the view model to load the detail for the given title,
 * then renders an image or a looping video with a top bar and a bottom prompt overlay on top.
 * Tapping the overlay opens a draggable sheet. While the sheet slides, its height is written into
 * infoPanelHeight, and the media uses that as bottom padding so it stays above the sheet. The
 * video player instance and its status are filled in by player callbacks and read by the tap
 * handler that toggles playback. The top bar's more button opens a dialog whose delete, download
 * and feedback actions go through the same view model, the creation's URIs and the title.
 */
package com.brivetia.agent.feature.mine.ui

import android.content.Context
import android.view.View
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.zIndex
import androidx.lifecycle.viewmodel.compose.viewModel
import coil3.compose.AsyncImage
import com.brivetia.agent.feature.api.viewmodel.WorksDetailViewModel
import com.brivetia.agent.feature.common.dialog.CommonDialog
import com.brivetia.agent.feature.common.dialog.LoadingUtils
import com.brivetia.agent.feature.common.dialog.MoreDialog
import com.brivetia.agent.feature.common.model.MoreBean
import com.brivetia.agent.feature.common.ui.component.DraggableBottomSheetDialog
import com.brivetia.agent.feature.model.CreationDetailResponse
import com.brivetia.agent.feature.model.CreationType
import com.brivetia.agent.feature.model.Prompt
import com.brivetia.agent.feature.model.PromptType
import com.brivetia.base.core.player.TencentVideoPlayer
import com.brivetia.base.core.player.model.TencentPlayerStatus
import com.brivetia.base.core.toast.ToastHelper
import kotlinx.coroutines.delay
import unnamed.AppLogger
import unnamed.AppString
import unnamed.DrawableIds
import unnamed.NetworkImage
import unnamed.PlayerWrapper
import unnamed.PromptRichText
import unnamed.StringIds
import unnamed.download
import unnamed.formatTime
import unnamed.isTagVisible

/**
 * 作品详情页
 *
 * 显示创作详情：
 *   - 全屏视频（腾讯播放器，点击切换播放/暂停）/ 图片展示
 *   - 顶部栏（返回、更多）
 *   - 底部信息面板（显示生成prompt、素材），点击后弹出详情底部弹窗
 */
@Composable
fun WorksDetailScreen(
    title: String,
    onBack: () -> Unit,
    model: WorksDetailViewModel = viewModel(),
) {
    // Reading the collected state here makes the screen recompose on every uiState emission;
    // detail is null until loadDetail has produced a result.
    val uiState = model.uiState.collectAsState().value
    val detail = uiState.detail

    // 加载创作详情
    LaunchedEffect(title) {
        // Keyed on title, so the load runs once per title and the running coroutine is cancelled
        // and restarted if a different title arrives.
        model.loadDetail(title)
    }

    // 是否为 9:16 竖屏（决定图片/视频的缩放方式）
    val isPortrait9by16 = remember(detail) {
        // Recomputed only when detail changes; with detail null, width and height become 0 and
        // ratio becomes empty, so the result is false.
        val creation = detail?.creation
        val settings = detail?.task?.settings
        val width = creation?.width ?: 0
        val height = creation?.height ?: 0
        // The task settings' aspect ratio takes priority over the creation's own field; only when
        // both are null does it fall back to the empty string.
        val ratio = settings?.aspectRatio ?: creation?.aspectRatio ?: ""
        // Matches either ratio spelling, or else checks the pixel size. For example, 1080x1920
        // gives 1920*9 = 17280 >= 1080*16 = 17280, which is true. 1080x1350 gives 12150 < 17280,
        // which is false.
        val result = ratio.contains("9_16") || ratio.contains("9:16") ||
            (width > 0 && height > 0 && height * 9 >= width * 16)
        AppLogger.d("WorksDetail", "isPortrait9by16=$result, ratio=$ratio, w=$width, h=$height")
        result
    }

    // 详情底部弹窗是否展开
    val isInfoVisible = remember { mutableStateOf(false) }

    val context = LocalContext.current
    val creation = detail?.creation
    val task = detail?.task
    val inputPrompts = task?.input?.prompts
    val density = LocalDensity.current

    // 底部弹窗高度（用于媒体区域偏移）
    val infoPanelHeight = remember { mutableStateOf(0.dp) }

    // Stays null until TencentVideoPlayer reports readiness, so taps before then have no effect.
    val player = remember { mutableStateOf<PlayerWrapper?>(null) }
    // Starts as UNLOAD and is overwritten by every onStatusChanged callback; both the tap toggle
    // and the play-icon visibility read it.
    val playerStatus = remember { mutableStateOf(TencentPlayerStatus.UNLOAD) }

    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(Color.Black),
        contentAlignment = Alignment.TopStart,
    ) {
        // ===== 媒体区域（全屏）=====
        val videoUrl = creation?.uri ?: ""
        // The cover falls back to the media uri only when coverUri is null.
        val coverUrl = creation?.coverUri ?: creation?.uri

        // Before detail loads, creation?.type is null, so the else branch renders the video player
        // with an empty url until real data arrives.
        when (creation?.type) {
            CreationType.IMAGE -> {
                // 图片展示（底部留出弹窗空间）
                NetworkImage(
                    videoUrl,
                    null,
                    Modifier
                        .fillMaxSize()
                        .padding(bottom = infoPanelHeight.value),
                    contentScale = if (isPortrait9by16) ContentScale.FillWidth else ContentScale.Fit,
                )
            }

            else -> {
                // 视频/其他：使用 TencentVideoPlayer，点击切换播放/暂停
                Box(
                    modifier = Modifier
                        .fillMaxSize()
                        .padding(bottom = infoPanelHeight.value)
                        .clickable(
                            interactionSource = remember { MutableInteractionSource() },
                            indication = null,
                        ) {
                            // Any status other than PLAYING, including UNLOAD, STOPPED and ENDED,
                            // makes a tap call play(); only PLAYING leads to pause().
                            val currentPlayer = player.value
                            if (currentPlayer != null) {
                                if (playerStatus.value == TencentPlayerStatus.PLAYING) {
                                    currentPlayer.pause()
                                } else {
                                    currentPlayer.play()
                                }
                            }
                        },
                ) {
                    // The scale mode is chosen from the portrait flag. The two callbacks are the
                    // only writers of playerStatus and player, which link the player to the tap
                    // handler above.
                    TencentVideoPlayer(
                        modifier = Modifier.fillMaxSize(),
                        url = videoUrl,
                        cover = coverUrl,
                        playOnResume = true,
                        loop = true,
                        scaleMode = if (isPortrait9by16) 0 else 1,
                        onStatusChanged = { status -> playerStatus.value = status },
                        onPlayerReady = { readyPlayer -> player.value = readyPlayer },
                    )

                    // 暂停/停止/播放结束时显示播放图标
                    AnimatedVisibility(
                        visible = playerStatus.value == TencentPlayerStatus.PAUSED ||
                            playerStatus.value == TencentPlayerStatus.STOPPED ||
                            playerStatus.value == TencentPlayerStatus.ENDED,
                        modifier = Modifier.align(Alignment.Center),
                        enter = fadeIn(),
                        exit = fadeOut(),
                    ) {
                        Text(
                            text = "",
                            fontSize = 48.sp,
                            color = Color.White,
                        )
                    }
                }
            }
        }

        // The screen title is forwarded as the creation id, and onBack doubles as the post-delete
        // callback, so a successful delete leaves the screen.
        WorksDetailTopBar(
            onBack = onBack,
            onMore = { showMoreDialog(context, detail, title, model, onBack) },
        )

        // Passing this BoxScope lets the overlay align itself to the bottom of the full-screen
        // box.
        WorksInfoOverlay(
            scope = this,
            list = inputPrompts,
            title = task?.id ?: "",
            onClick = { isInfoVisible.value = true },
        )
    }

    // ===== 详情底部弹窗 =====
    if (isInfoVisible.value) {
        // Shown only while isInfoVisible is true. Dismissing resets the stored height to zero so
        // the media returns to full height. Slide progress converts the reported pixel height to
        // dp and clamps it at zero.
        DraggableBottomSheetDialog(
            onDismissRequest = {
                isInfoVisible.value = false
                infoPanelHeight.value = 0.dp
            },
            sheetColor = Color.Transparent,
            onSlideProgress = { _, height ->
                infoPanelHeight.value = with(density) { height.toDp() }.coerceAtLeast(0.dp)
                infoPanelHeight.value.toString()
            },
            sheetContent = { dismiss ->
                CreationDetailBottomSheetContent(
                    onClose = dismiss,
                    list = inputPrompts,
                    title = task?.createdAt?.let { formatTime(it) },
                )
            },
        )
    }
}

/**
 * 底部信息面板
 *
 * 显示：文本 prompt、素材图片列表、AI 生成标签
 */
@Composable
fun WorksInfoOverlay(
    scope: BoxScope,
    list: List<Prompt>?,
    title: String,
    onClick: () -> Unit,
) {
    // Takes the content of the first TEXT prompt, or an empty string when there is none or the
    // list is null.
    val semanticPrompt = list?.find { it.type == PromptType.TEXT }?.content ?: ""
    val materials = list?.filter { it.type == PromptType.MATERIAL } ?: emptyList()
    // Controls whether a long material list is expanded; it is local to the overlay and resets on
    // recomposition from scratch.
    val isVisible = remember { mutableStateOf(false) }

    // 素材列表展开5秒后自动收起
    LaunchedEffect(isVisible.value) {
        // Re-launched whenever isVisible changes. After expansion it waits 5000 ms and collapses
        // again; if the flag flips sooner, the pending delay is cancelled with the effect.
        if (isVisible.value) {
            delay(5000L)
            isVisible.value = false
        }
    }

    with(scope) {
        // 底部渐变面板
        Column(
            modifier = Modifier
                .align(Alignment.BottomStart)
                .fillMaxWidth()
                .background(
                    Brush.verticalGradient(
                        colors = listOf(
                            Color.Transparent,
                            Color.Black.copy(alpha = 0.8f),
                        ),
                    ),
                )
                .padding(horizontal = 16.dp, vertical = 32.dp),
        ) {
            if (materials.isNotEmpty()) {
                Box(
                    modifier = Modifier.padding(bottom = 12.dp),
                ) {
                    // With four or more materials and the list collapsed, only the first card is
                    // shown with a count badge; with five materials, the badge reads 5, and a tap
                    // shows all five in a scrolling row for five seconds. Three or fewer are
                    // always shown in full.
                    if (materials.size >= 4 && !isVisible.value) {
                        // 素材较多时只显示第一条并带数量角标，点击展开
                        val first = materials.first()
                        Box(
                            modifier = Modifier.clickable(
                                interactionSource = remember { MutableInteractionSource() },
                                indication = null,
                            ) { isVisible.value = true },
                        ) {
                            // The image URL is the first non-empty entry of material.contents,
                            // otherwise the prompt's content if non-empty, otherwise null, which
                            // makes the card show the name instead.
                            MaterialItemCard(
                                url = first.material?.contents?.firstOrNull { it.isNotEmpty() }
                                    ?: first.content?.takeIf { it.isNotEmpty() },
                                name = first.name,
                            )
                            // Offset up and right so the count badge overhangs the card's
                            // top-right corner; zIndex keeps it drawn above the card.
                            Box(
                                modifier = Modifier
                                    .align(Alignment.TopEnd)
                                    .offset(x = 10.dp, y = (-6).dp)
                                    .size(20.dp)
                                    .background(Color.White.copy(alpha = 0.6f), RoundedCornerShape(10.dp))
                                    .zIndex(10f),
                                contentAlignment = Alignment.Center,
                            ) {
                                Text(
                                    text = materials.size.toString(),
                                    color = Color.Black,
                                    fontSize = 12.sp,
                                    fontWeight = FontWeight.Bold,
                                )
                            }
                        }
                    } else {
                        Row(
                            modifier = Modifier.horizontalScroll(rememberScrollState()),
                            horizontalArrangement = Arrangement.spacedBy(8.dp),
                        ) {
                            materials.forEach { prompt ->
                                MaterialItemCard(
                                    url = prompt.material?.contents?.firstOrNull { it.isNotEmpty() }
                                        ?: prompt.content?.takeIf { it.isNotEmpty() },
                                    name = prompt.name,
                                )
                            }
                        }
                    }
                }
            }

            // Prompt 文本（可点击查看完整信息）
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .clickable(
                        interactionSource = remember { MutableInteractionSource() },
                        indication = null,
                    ) { onClick() },
            ) {
                Row(
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    // weight with fill = false lets the single ellipsized prompt line shrink so
                    // the trailing more label next to it stays visible.
                    PromptRichText(
                        semanticPrompt,
                        Modifier.weight(1f, fill = false),
                        Color.White,
                        15.sp,
                        22.sp,
                        1,
                        TextOverflow.Ellipsis,
                    )
                    // Two leading spaces separate the more label from the prompt text.
                    Text(
                        text = "  " + stringResource(StringIds.common_more),
                        color = Color.White.copy(alpha = 0.7f),
                        fontSize = 14.sp,
                    )
                }
            }

            // AI 生成标签
            if (isTagVisible()) {
                Text(
                    text = stringResource(AppString.mine_ai_generated_tag),
                    color = Color.White.copy(alpha = 0.5f),
                    fontSize = 12.sp,
                    modifier = Modifier.padding(top = 4.dp),
                )
            }
        }
    }
}

/**
 * 顶部栏（返回 + 更多）
 */
@Composable
fun WorksDetailTopBar(
    onBack: () -> Unit,
    onMore: () -> Unit,
) {
    // statusBarsPadding pushes the 56 dp bar below the system status bar, since the media behind
    // it is full-screen.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .statusBarsPadding()
            .height(56.dp)
            .padding(horizontal = 4.dp),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // The back button invokes onBack directly.
        IconButton(onClick = onBack) {
            Text(
                text = "",
                fontSize = 20.sp,
                color = Color.White,
            )
        }
        // The more button only forwards to onMore; the dialog logic lives in showMoreDialog.
        IconButton(onClick = onMore) {
            Text(
                text = "",
                fontSize = 20.sp,
                color = Color.White,
            )
        }
    }
}

/**
 * 素材图片卡片
 */
@Composable
fun MaterialItemCard(
    url: String?,
    name: String? = null,
    modifier: Modifier = Modifier,
) {
    // Fixed 49x73 dp card with a 2 dp white frame; the inner clip radius of 14 dp is the outer 16
    // dp minus that padding.
    Box(
        modifier = modifier
            .width(49.dp)
            .height(73.dp)
            .background(Color.White, RoundedCornerShape(16.dp))
            .padding(2.dp),
        contentAlignment = Alignment.Center,
    ) {
        // Both null and empty URLs fall through to the text placeholder.
        if (!url.isNullOrEmpty()) {
            AsyncImage(
                model = url,
                contentDescription = name,
                modifier = Modifier
                    .fillMaxSize()
                    .clip(RoundedCornerShape(14.dp)),
                contentScale = ContentScale.Crop,
            )
        } else {
            // 无图片时显示名称前两个字
            Box(
                modifier = Modifier
                    .fillMaxSize()
                    .clip(RoundedCornerShape(14.dp))
                    .background(Color(0xFF3A3A3C)),
                contentAlignment = Alignment.Center,
            ) {
                // Shows at most the first two characters of the name, or nothing when name is
                // null.
                Text(
                    text = name?.take(2) ?: "",
                    color = Color.White,
                    fontSize = 11.sp,
                    fontWeight = FontWeight.Medium,
                    maxLines = 1,
                )
            }
        }
    }
}

/**
 * 创作详情底部弹窗内容
 */
@Composable
fun CreationDetailBottomSheetContent(
    onClose: () -> Unit,
    list: List<Prompt>?,
    title: String?,
) {
    // Same TEXT prompt lookup as the overlay; an empty result hides the prompt block below.
    val prompt = list?.find { it.type == PromptType.TEXT }?.content ?: ""

    // Only the top two corners are rounded, matching a sheet that rises from the bottom edge.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .background(Color(0xFF1C1C1E), RoundedCornerShape(20.dp, 20.dp))
            .padding(bottom = 48.dp),
    ) {
        // 标题栏
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .height(56.dp)
                .padding(horizontal = 16.dp),
        ) {
            Text(
                text = stringResource(StringIds.details),
                color = Color.White,
                fontSize = 18.sp,
                fontWeight = FontWeight.Bold,
                modifier = Modifier.align(Alignment.Center),
            )
            // onClose is the sheet's dismiss function, so closing here runs the same reset path as
            // dragging the sheet away.
            IconButton(
                onClick = onClose,
                modifier = Modifier.align(Alignment.CenterEnd),
            ) {
                Text(text = "", fontSize = 18.sp, color = Color.White)
            }
        }

        // 内容区域
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .verticalScroll(rememberScrollState())
                .padding(horizontal = 16.dp),
        ) {
            // Unlike the overlay, the sheet always lists every material in a horizontal scroll
            // without collapsing.
            val materials = list?.filter { it.type == PromptType.MATERIAL } ?: emptyList()
            if (materials.isNotEmpty()) {
                Row(
                    modifier = Modifier
                        .padding(vertical = 12.dp)
                        .horizontalScroll(rememberScrollState()),
                    horizontalArrangement = Arrangement.spacedBy(8.dp),
                ) {
                    materials.forEach { item ->
                        MaterialItemCard(
                            url = item.material?.contents?.firstOrNull { it.isNotEmpty() }
                                ?: item.content?.takeIf { it.isNotEmpty() },
                            name = item.name,
                        )
                    }
                }
            }

            // The full prompt is shown here without a line limit.
            if (prompt.isNotEmpty()) {
                PromptRichText(
                    prompt,
                    Modifier.padding(top = 8.dp),
                    Color.White.copy(alpha = 0.7f),
                    16.sp,
                    24.sp,
                )
            }

            // Here title carries the formatted task creation time, and it is omitted when creation
            // time is absent.
            if (!title.isNullOrEmpty()) {
                Text(
                    text = title,
                    color = Color.White.copy(alpha = 0.4f),
                    fontSize = 12.sp,
                    modifier = Modifier.padding(top = 12.dp),
                )
            }
        }
    }
}

/**
 * 更多操作弹窗（删除 / 下载 / 反馈）
 */
private fun showMoreDialog(
    context: Context,
    detailResponse: CreationDetailResponse?,
    title: String,
    model: WorksDetailViewModel,
    onDeleted: () -> Unit,
) {
    // Items are added in the order delete, download, feedback, which is the order they are shown.
    val items = mutableListOf<MoreBean>()
    items.add(MoreBean(image = DrawableIds.common_ic_delete, title = StringIds.delete))
    items.add(MoreBean(image = DrawableIds.common_ic_download, title = StringIds.download))
    items.add(MoreBean(image = DrawableIds.common_ic_feedback, title = StringIds.feedback))

    // The selected item is identified by its title string resource id, so each branch must use the
    // same id that was used to build the item.
    MoreDialog.show(context, items) { item: MoreBean ->
        when (item.title) {
            StringIds.download -> {
                // Prefers nomarkUri whenever it is non-null and otherwise uses uri; when both are
                // null, nothing is downloaded.
                val downloadUrl = if (detailResponse?.creation?.nomarkUri != null) {
                    detailResponse.creation?.nomarkUri
                } else {
                    detailResponse?.creation?.uri
                }
                if (downloadUrl != null) {
                    download(listOf(downloadUrl))
                }
            }
            StringIds.delete -> {
                // Deletion happens only from the right (confirm) button; the left button just
                // closes the dialog.
                val builder = CommonDialog.Builder()
                builder.title(context.getString(AppString.a_delete_title))
                builder.message(context.getString(AppString.a_delete_hint))
                builder.setLeftButtonText(context.getString(StringIds.cancel))
                builder.setRightButtonText(context.getString(StringIds.confirm))
                builder.withRightCallback { v: View ->
                    LoadingUtils.showWhenReady(context)
                    // The screen's title argument is sent as the creation id. On success,
                    // onDeleted (the screen's onBack) runs; on error, the message is shown as a
                    // toast and the screen stays.
                    model.deleteCreation(
                        id = title,
                        onSuccess = {
                            LoadingUtils.dismissWhenReady()
                            onDeleted()
                        },
                        onError = { _, msg ->
                            LoadingUtils.dismissWhenReady()
                            ToastHelper.show(msg)
                        },
                    )
                }
                builder.show()
            }
            StringIds.feedback -> {
                // Feedback is started with the same title value used for loading and deleting.
                FeedbackActivity.start(context, title)
            }
        }
    }
}
