/*
 * Renders the chat page for one claw session in Jetpack Compose. ClawChatScreen reads state from
 * ClawChatViewModel, sets the ViewModel up once on entry and loads history each time sessionId
 * changes. It then hands plain state and callbacks to ClawChatContent, which holds no ViewModel.
 * ClawChatContent swaps between normal mode and share mode: in share mode it shows a cancel bar
 * and a share button, and otherwise it shows the title bar and the input area. The file bottom
 * sheet is driven by showToolPage, which lives in ClawChatScreen and is flipped only through
 * onToggleSelected.
 */
package com.brivetia.agent.feature.claw.ui.chat

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.PlatformTextStyle
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.viewmodel.compose.viewModel

import com.brivetia.agent.feature.claw.ui.file.ClawFileBottomSheet
import com.brivetia.agent.feature.claw.viewmodel.ClawChatViewModel
import com.brivetia.agent.feature.model.PrefillMessage
import com.brivetia.agent.feature.model.ShareBizCode
import com.brivetia.agent.feature.model.ShareObjectType

import unnamed.ClawChatMessageList
import unnamed.ClawChatUiState
import unnamed.ClawDrawables
import unnamed.ClawShareActions
import unnamed.ClawShareUiState
import unnamed.StringResourceIds as ClawStrings
import unnamed.DrawableIds as CommonDrawables
import unnamed.StringResourceIds as CommonStrings
import unnamed.LoadingErrorContainer
import unnamed.ShareHelper
import unnamed.isAiLabelRequired
import unnamed.trackEvent

/** 会话页入口：持有 ViewModel 与文件面板的显示状态 */
@Composable
fun ClawChatScreen(
    clawId: Long,
    sessionId: Long,
    clawTitle: String = "",
    clawAchievements: List<Any>? = null,
    isSelected: Boolean = false,
    pendingMessage: PrefillMessage? = null,
    onMenuClick: () -> Unit,
    viewModel: ClawChatViewModel = viewModel(),
) {
    // Reading the flow through collectAsState recomposes the whole screen on each new uiState
    // emission.
    val uiState by viewModel.uiState.collectAsState()
    // The list state is hoisted here so the message list and the scroll-to-hide-keyboard effect in
    // ClawChatContent share one scroll position.
    val listState = rememberLazyListState()
    // remember keeps the flag across recompositions but not across a configuration change, so the
    // file sheet closes on rotation.
    var showToolPage by remember { mutableStateOf(false) }

    // Keyed on Unit, this runs only once per entry into composition, and the calls run in order:
    // state is cleared before the new claw and session ids are set. If sessionId later changes
    // while the screen stays composed, only the effect below reruns.
    LaunchedEffect(Unit) {
        viewModel.clearChatState()
        viewModel.setClawId(clawId)
        viewModel.setCurrentSessionId(sessionId)
        // Images are forwarded only when a pending message exists; its text goes to the input
        // section instead.
        pendingMessage?.let {
            viewModel.downloadAndUploadImages(it.imageUrls)
        }
    }
    // 进入会话页时立即加载该 session 的历史消息
    LaunchedEffect(sessionId) {
        // A sessionId of zero or less skips loading, e.g. a brand-new session with id 0 starts
        // with an empty list.
        if (sessionId > 0) {
            viewModel.loadAllChatHistory(sessionId)
        }
    }
    ClawChatContent(
        clawId = clawId,
        sessionId = sessionId,
        clawTitle = clawTitle,
        uiState = uiState,
        listState = listState,
        showToolPage = showToolPage,
        onMenuClick = onMenuClick,
        onToggleSelected = { showToolPage = it },
        onRetryAllMessages = { targetSessionId -> viewModel.loadAllChatHistory(targetSessionId) },
        shareUiState = uiState.shareUiState,
        shareActions = ClawShareActions(
            { viewModel.enterShareMode() },
            { viewModel.exitShareMode() },
            { messageId -> viewModel.toggleShareSelection(messageId) },
            { cb -> viewModel.shareSelectedMessages(cb) },
        ),
        inputContent = {
            ChatInputSection(viewModel, clawAchievements?.map { it.toString() }, isSelected, pendingMessage?.text ?: "")
        },
    )
}

/**
 * 纯 UI 内容 Composable，不持有 ViewModel。
 * [inputContent] 由外部层提供，用于渲染输入区。
 */
@Composable
fun ClawChatContent(
    clawId: Long,
    sessionId: Long,
    clawTitle: String,
    uiState: ClawChatUiState,
    listState: LazyListState,
    showToolPage: Boolean,
    onMenuClick: () -> Unit,
    onToggleSelected: (Boolean) -> Unit,
    onRetryAllMessages: (sessionId: Long) -> Unit,
    shareUiState: ClawShareUiState,
    shareActions: ClawShareActions,
    inputContent: @Composable () -> Unit,
) {
    // The context is read here during composition because the onShare lambda below runs later,
    // outside composition, where CompositionLocals can't be read.
    val context = LocalContext.current

    // A Box is used so that the bottom sheet, drawn after the Column, is layered on top of the
    // whole page.
    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(Color(0xFF0A0D10))
    ) {
        Column(
            modifier = Modifier
                .fillMaxSize()
                .statusBarsPadding()
        ) {
            // Share mode replaces the whole title bar, so the menu, share and folder buttons are
            // unreachable until share mode is exited.
            if (shareUiState.isShareMode) {
                ShareSelectionTitleBar(onCancel = shareActions.onExitShareMode)
            } else {
                ClawChatTitleBar(
                    title = clawTitle,
                    onMenuClick = onMenuClick,
                    onShareClick = shareActions.onEnterShareMode,
                    onToolboxClick = { onToggleSelected(true) },
                )
            }

            val focusManager = LocalFocusManager.current
            // 列表滚动时收起键盘
            LaunchedEffect(listState.isScrollInProgress) {
                if (listState.isScrollInProgress) {
                    focusManager.clearFocus()
                }
            }

            // The loading state shows only when nothing is displayed yet for a real session. For
            // example, a reload with messages already on screen keeps the list visible. weight(1f)
            // gives this area all the height left between the top bar and the bottom area.
            LoadingErrorContainer(
                uiState.isLoadingMessages && uiState.messages.isEmpty() && sessionId > 0L,
                Modifier.weight(1f),
                uiState.error,
                onRetry = {
                    if (sessionId > 0L) {
                        // Retry is ignored for a session id of zero or less, matching the loading
                        // condition above.
                        onRetryAllMessages(sessionId)
                    }
                },
            ) {
                // The list draws chatUiMessages, while the loading check above looks at messages.
                ClawChatMessageList(
                    messages = uiState.chatUiMessages,
                    listState = listState,
                    sessionId = clawId,
                    onBackgroundClick = { focusManager.clearFocus() },
                    selectable = shareUiState.isShareMode,
                    selectedIds = shareUiState.selectedMessageIds,
                    onItemClick = shareActions.onToggleShareSelection,
                    modifier = Modifier.weight(1f)
                )
            }

            if (shareUiState.isShareMode) {
                // The button is enabled only when at least one message is picked, the session id
                // is positive and no share is already running. The isSharing check blocks a second
                // tap while a share is being sent.
                ShareSelectionBottomBar(
                    hasSelection = shareUiState.selectedMessageIds.isNotEmpty() && sessionId > 0L && !shareUiState.isSharing,
                    onShare = {
                        trackEvent("claw_element_click") { it.put("element_name", "session_page_share") }
                        shareActions.onShareSelectedMessages { text ->
                            ShareHelper.shareSession(
                                context,
                                text,
                                ShareObjectType.SHARE_SESSION.value,
                                ShareBizCode.CLAW_SHARE.value,
                            )
                        }
                    },
                )
            } else {
                inputContent()
            }
        }
        if (showToolPage) {
            // Dismissing the sheet calls onToggleSelected(false), which resets showToolPage in
            // ClawChatScreen and removes the sheet.
            ClawFileBottomSheet(
                botId = clawId,
                onDismiss = { onToggleSelected(false) },
            )
        }
    }
}

/**
 * Shows the normal top bar: the menu icon on the left, the title column given weight(1f) so it
 * fills the middle, then the share and folder icons on the right.
 */
@Composable
fun ClawChatTitleBar(
    title: String,
    onMenuClick: () -> Unit,
    onShareClick: () -> Unit,
    onToolboxClick: () -> Unit,
) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .heightIn(min = 44.dp)
            .padding(horizontal = 16.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Image(
            painter = painterResource(CommonDrawables.ic_top_menu),
            contentDescription = null,
            modifier = Modifier.clickable(onClick = { onMenuClick() }),
            colorFilter = ColorFilter.tint(Color.White),
        )
        Column(
            modifier = Modifier
                .weight(1f)
                .padding(start = 10.dp),
            verticalArrangement = Arrangement.Center,
        ) {
            // Turning off font padding and matching lineHeight to fontSize keeps the title and the
            // optional label close together within the 44dp minimum height.
            Text(
                text = title,
                color = Color.White,
                fontSize = 16.sp,
                fontWeight = FontWeight.SemiBold,
                lineHeight = 16.sp,
                maxLines = 1,
                overflow = TextOverflow.Ellipsis,
                style = TextStyle(platformStyle = PlatformTextStyle(includeFontPadding = false)),
            )
            // The small label appears under the title only when isAiLabelRequired() returns true.
            if (isAiLabelRequired()) {
                Text(
                    text = "内容由AI生成",
                    color = Color.White.copy(alpha = 0.5f),
                    fontSize = 10.sp,
                    lineHeight = 10.sp,
                    style = TextStyle(platformStyle = PlatformTextStyle(includeFontPadding = false)),
                )
            }
        }
        // padding comes after clickable, so the 8dp padding is part of the touch area and the icon
        // is easier to tap.
        Image(
            painter = painterResource(ClawDrawables.claw_ic_share),
            contentDescription = null,
            modifier = Modifier
                .clickable(onClick = { onShareClick() })
                .padding(8.dp),
            colorFilter = ColorFilter.tint(Color.White),
        )

        // The folder icon opens the file sheet through onToolboxClick, which ClawChatContent maps
        // to onToggleSelected(true).
        Image(
            painter = painterResource(CommonDrawables.common_ic_folder),
            contentDescription = null,
            modifier = Modifier.clickable(onClick = { onToolboxClick() }),
            colorFilter = ColorFilter.tint(Color.White),
        )
    }
}

/**
 * 分享模式 TitleBar
 */
@Composable
fun ShareSelectionTitleBar(
    onCancel: () -> Unit,
) {
    // The share-mode bar has a fixed 44dp height and holds only a cancel text that exits share
    // mode.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .height(44.dp)
            .padding(horizontal = 24.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Text(
            text = stringResource(ClawStrings.claw_common_cancel),
            color = Color.White,
            fontSize = 16.sp,
            modifier = Modifier.clickable(onClick = { onCancel() }),
        )
    }
}

/**
 * 分享模式底部操作栏
 */
@Composable
fun ShareSelectionBottomBar(
    hasSelection: Boolean,
    onShare: () -> Unit,
) {
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 52.dp, vertical = 34.dp),
        contentAlignment = Alignment.Center,
    ) {
        // clickable(enabled = hasSelection) ignores taps when nothing can be shared. The
        // background switches from the accent color to a faint white at the same time.
        Box(
            modifier = Modifier
                .widthIn(min = 200.dp)
                .height(48.dp)
                .background(
                    color = if (hasSelection) Color(0xFF5765F2) else Color.White.copy(alpha = 0.08f),
                    shape = RoundedCornerShape(16.dp),
                )
                .clickable(enabled = hasSelection, onClick = { onShare() }),
            contentAlignment = Alignment.Center,
        ) {
            Row(
                horizontalArrangement = Arrangement.spacedBy(6.dp),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                // The icon and the text below both drop to 0.38 alpha when disabled, so the whole
                // button looks inactive together.
                Image(
                    painter = painterResource(ClawDrawables.claw_ic_share),
                    contentDescription = null,
                    modifier = Modifier.size(20.dp),
                    colorFilter = ColorFilter.tint(
                        if (hasSelection) Color.White else Color.White.copy(alpha = 0.38f)
                    ),
                )
                Text(
                    text = stringResource(CommonStrings.share),
                    color = if (hasSelection) Color.White else Color.White.copy(alpha = 0.38f),
                    fontSize = 16.sp,
                    fontWeight = FontWeight.SemiBold,
                )
            }
        }
    }
}
