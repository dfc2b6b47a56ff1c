/*
 * Builds the Claw tab screen from ClawMainViewModel's uiState: it reloads claws whenever the tab
 * is visible and the lifecycle is resumed, chooses the page body by pageState, and draws session
 * and file overlays above it. The session overlays share one selected-session state and three
 * visibility flags. Tapping a session stores it and opens the action menu, and choosing rename or
 * delete swaps the menu for the matching dialog while keeping the selection. Rename and delete
 * show a loading indicator, act on the first claw in the list, and dismiss the loading on success,
 * on error, or when there is no claw.
 */
package com.brivetia.agent.feature.claw.ui

import android.content.Context
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.PlatformTextStyle
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.compose.LocalLifecycleOwner
import androidx.lifecycle.repeatOnLifecycle
import androidx.lifecycle.viewmodel.compose.viewModel
import com.brivetia.agent.feature.claw.ui.case_.ApplyClawContent
import com.brivetia.agent.feature.claw.ui.file.ClawFileBottomSheet
import com.brivetia.agent.feature.claw.viewmodel.ClawMainViewModel
import com.brivetia.agent.feature.claw.viewmodel.ClawPageState
import com.brivetia.agent.feature.common.dialog.LoadingUtils
import com.brivetia.agent.feature.model.Session
import com.brivetia.base.core.toast.ToastHelper
import unnamed.ActivatedDialog
import unnamed.ClawActivatingScreen
import unnamed.ClawActiveContent
import unnamed.ClawPageContainer
import unnamed.ClawUiState
import com.brivetia.agent.R as CommonR
import unnamed.DeleteSessionDialog
import com.brivetia.agent.R
import unnamed.RenameSessionDialog
import unnamed.SessionActionMenu
import unnamed.SettingsNavigator

/**
 * Public entry that takes the ViewModel from the current ViewModelStoreOwner by default. It passes
 * both arguments to the private two-parameter ClawScreenContent overload.
 */
@Composable
fun ClawScreen(
    isVisibleToUser: Boolean = true,
    viewModel: ClawMainViewModel = viewModel(),
) {
    // This call resolves to the private overload through its isVisibleToUser and viewModel
    // parameter names. It never reaches the public one-parameter overload, so the calls do not
    // recurse.
    ClawScreenContent(
        isVisibleToUser = isVisibleToUser,
        viewModel = viewModel,
    )
}

/** 主页 Tab 入口（MainScreen 调用） */
@Composable
fun ClawScreenContent(isVisible: Boolean) {
    // Reaches the private content through ClawScreen, so the tab gets the default ViewModel for
    // its owner.
    ClawScreen(isVisibleToUser = isVisible)
}

private fun refreshClaws(viewModel: ClawMainViewModel) {
    viewModel.loadMyClaws()
}

private fun openSettings(context: Context) {
    SettingsNavigator.open(context)
}

private fun onDismissActivated(viewModel: ClawMainViewModel) {
    viewModel.dismissActivatedDialog()
}

/**
 * The selection is set before the menu flag. The menu only renders while the flag is true and a
 * session is selected.
 */
private fun onSessionSelected(
    selectedSessionState: MutableState<Session?>,
    sessionMenuVisibleState: MutableState<Boolean>,
    session: Session,
) {
    setSelectedSession(selectedSessionState, session)
    setSessionMenuVisible(sessionMenuVisibleState, true)
}

private fun setSelectedSession(
    selectedSessionState: MutableState<Session?>,
    session: Session?,
) {
    selectedSessionState.value = session
}

private fun getSelectedSession(selectedSessionState: MutableState<Session?>): Session? {
    return selectedSessionState.value
}

private fun isSessionMenuVisible(sessionMenuVisibleState: MutableState<Boolean>): Boolean {
    return sessionMenuVisibleState.value
}

private fun isDeleteConfirmVisible(deleteDialogVisibleState: MutableState<Boolean>): Boolean {
    return deleteDialogVisibleState.value
}

private fun isRenameDialogVisible(renameDialogVisibleState: MutableState<Boolean>): Boolean {
    return renameDialogVisibleState.value
}

private fun isFileSheetVisible(fileSheetVisibleState: MutableState<Boolean>): Boolean {
    return fileSheetVisibleState.value
}

private fun getClawUiState(clawState: State<ClawUiState>): ClawUiState {
    return clawState.value
}

private fun setSessionMenuVisible(
    sessionMenuVisibleState: MutableState<Boolean>,
    value: Boolean,
) {
    sessionMenuVisibleState.value = value
}

private fun setDeleteDialogVisible(
    deleteDialogVisibleState: MutableState<Boolean>,
    value: Boolean,
) {
    deleteDialogVisibleState.value = value
}

private fun setRenameDialogVisible(
    renameDialogVisibleState: MutableState<Boolean>,
    value: Boolean,
) {
    renameDialogVisibleState.value = value
}

private fun setFileSheetVisible(
    fileSheetVisibleState: MutableState<Boolean>,
    value: Boolean,
) {
    fileSheetVisibleState.value = value
}

/**
 * On success the loading indicator is dismissed first, then a confirmation toast is shown.
 */
private fun onSessionDeleteSuccess() {
    LoadingUtils.dismissWhenReady()
    ToastHelper.showText(R.string.claw_session_delete_success)
}

private fun onSessionRenameSuccess() {
    LoadingUtils.dismissWhenReady()
    ToastHelper.showText(R.string.claw_session_rename_success)
}

/**
 * On error the loading indicator is only dismissed; no toast is shown.
 */
private fun onRenameSessionFailed(message: String) {
    LoadingUtils.dismissWhenReady()
}

/**
 * The dialog is closed and the selection cleared before the request starts. That is why sessionId
 * comes in as a parameter, captured while the dialog was composed.
 */
private fun deleteSessionAction(
    deleteDialogVisibleState: MutableState<Boolean>,
    selectedSessionState: MutableState<Session?>,
    clawUiState: State<ClawUiState>,
    clawViewModel: ClawMainViewModel,
    sessionId: Long,
) {
    setDeleteDialogVisible(deleteDialogVisibleState, false)
    setSelectedSession(selectedSessionState, null)
    // This loading indicator must be dismissed on every path below: the early return, onSuccess
    // and onError each do it.
    LoadingUtils.attachWhenReady()

    // 获取 Claw 并删除会话
    val myClaw = getClawUiState(clawUiState).claws.firstOrNull() ?: run {
        LoadingUtils.dismissWhenReady()
        return
    }
    clawViewModel.deleteSession(
        clawId = myClaw.id,
        sessionId = sessionId,
        onSuccess = { onSessionDeleteSuccess() },
        onError = { message -> onDeleteSessionFailed(message) }
    )
}

private fun onDeleteSessionFailed(message: String) {
    LoadingUtils.dismissWhenReady()
}

private fun renameSessionAction(
    selectedSessionState: MutableState<Session?>,
    renameDialogVisibleState: MutableState<Boolean>,
    clawUiState: State<ClawUiState>,
    clawViewModel: ClawMainViewModel,
    newName: String,
) {
    // The id has to be read before the selection is cleared two lines below. Reading it later
    // would hit null on the `!!`. The `!!` also throws if this is reached with no selection, which
    // the rename dialog's render guard prevents.
    val sessionId = getSelectedSession(selectedSessionState)!!.id
    setRenameDialogVisible(renameDialogVisibleState, false)
    setSelectedSession(selectedSessionState, null)
    LoadingUtils.attachWhenReady()

    // 获取 Claw 并重命名会话
    val myClaw = getClawUiState(clawUiState).claws.firstOrNull() ?: run {
        LoadingUtils.dismissWhenReady()
        return
    }
    clawViewModel.renameSession(
        clawId = myClaw.id,
        sessionId = sessionId,
        newName = newName,
        onSuccess = { onSessionRenameSuccess() },
        onError = { message -> onRenameSessionFailed(message) }
    )
}

/**
 * Closes the delete dialog and clears the selection, so neither a dialog nor the menu can reappear
 * for the old session.
 */
private fun hideSessionDialog(
    deleteDialogVisibleState: MutableState<Boolean>,
    selectedSessionState: MutableState<Session?>,
) {
    setDeleteDialogVisible(deleteDialogVisibleState, false)
    setSelectedSession(selectedSessionState, null)
}

private fun dismissSessionMenu(
    sessionMenuVisibleState: MutableState<Boolean>,
    selectedSessionState: MutableState<Session?>,
) {
    setSessionMenuVisible(sessionMenuVisibleState, false)
    setSelectedSession(selectedSessionState, null)
}

private fun dismissRenameDialog(
    renameDialogVisibleState: MutableState<Boolean>,
    selectedSessionState: MutableState<Session?>,
) {
    setRenameDialogVisible(renameDialogVisibleState, false)
    setSelectedSession(selectedSessionState, null)
}

/**
 * Only the flags change here and the selection is kept. The delete dialog needs a non-null
 * selection to render.
 */
private fun showDeleteDialog(
    sessionMenuVisibleState: MutableState<Boolean>,
    deleteDialogVisibleState: MutableState<Boolean>,
) {
    setSessionMenuVisible(sessionMenuVisibleState, false)
    setDeleteDialogVisible(deleteDialogVisibleState, true)
}

/**
 * The selection is kept for the same reason, since the rename dialog reads the session's current
 * name from it.
 */
private fun showRenameDialog(
    sessionMenuVisibleState: MutableState<Boolean>,
    renameDialogVisibleState: MutableState<Boolean>,
) {
    setSessionMenuVisible(sessionMenuVisibleState, false)
    setRenameDialogVisible(renameDialogVisibleState, true)
}

@Composable
private fun ClawScreenContent(
    isVisibleToUser: Boolean,
    viewModel: ClawMainViewModel,
) {
    // collectAsState recomposes this tree on each new uiState. The handlers read the returned
    // State at call time, so they see the latest claw list rather than the one from composition.
    val clawState = viewModel.uiState.collectAsState()
    val lifecycleOwner = LocalLifecycleOwner.current

    // 文件底部弹框状态，默认为 false
    val fileSheetVisibleState = remember { mutableStateOf(false) }

    // 当从其他页面切换到 Claw tab 时，刷新数据
    LaunchedEffect(isVisibleToUser, lifecycleOwner) {
        if (isVisibleToUser) {
            // The block runs again each time the lifecycle enters RESUMED. For example, returning
            // from another activity reloads the claws while this tab is shown.
            lifecycleOwner.lifecycle.repeatOnLifecycle(Lifecycle.State.RESUMED) {
                // A load that is already in progress is not started again, which avoids
                // overlapping loadMyClaws calls.
                if (viewModel.uiState.value.pageState != ClawPageState.LOADING) {
                    refreshClaws(viewModel)
                }
            }
        }
    }

    // Session 相关状态
    val selectedSessionState = remember {
        mutableStateOf<Session?>(null)
    }
    val sessionMenuVisibleState = remember {
        mutableStateOf(false)
    }
    val renameDialogVisibleState = remember {
        mutableStateOf(false)
    }
    val deleteDialogVisibleState = remember {
        mutableStateOf(false)
    }

    // Overlays declared after ClawPageContainer are drawn above it in this Box.
    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(Color(0xFF0A0D10)),
        contentAlignment = Alignment.TopStart
    ) {
        val context = LocalContext.current

        // The loading flag and the retry action are derived here. Retry uses the same refresh path
        // as the lifecycle effect.
        ClawPageContainer(
            isLoading = getClawUiState(clawState).pageState == ClawPageState.LOADING,
            subtitle = getClawUiState(clawState).errorMessage,
            onRetry = { refreshClaws(viewModel) },
            content = {
                ClawContent(
                    viewModel = viewModel,
                    context = context,
                    clawState = clawState,
                    selectedSessionState = selectedSessionState,
                    sessionMenuVisibleState = sessionMenuVisibleState,
                    fileSheetVisibleState = fileSheetVisibleState,
                )
            }
        )

        // Both checks are needed. Clearing the selection alone closes the menu even if the flag is
        // still true.
        if (isSessionMenuVisible(sessionMenuVisibleState) && getSelectedSession(selectedSessionState) != null) {
            val selectedSession = getSelectedSession(selectedSessionState)!!
            SessionActionMenu(
                session = selectedSession,
                onDismiss = {
                    dismissSessionMenu(
                        sessionMenuVisibleState = sessionMenuVisibleState,
                        selectedSessionState = selectedSessionState
                    )
                },
                onRename = {
                    showRenameDialog(
                        sessionMenuVisibleState = sessionMenuVisibleState,
                        renameDialogVisibleState = renameDialogVisibleState
                    )
                },
                onDelete = {
                    showDeleteDialog(
                        sessionMenuVisibleState = sessionMenuVisibleState,
                        deleteDialogVisibleState = deleteDialogVisibleState
                    )
                }
            )
        }

        if (isRenameDialogVisible(renameDialogVisibleState) && getSelectedSession(selectedSessionState) != null) {
            val selectedSession = getSelectedSession(selectedSessionState)!!
            RenameSessionDialog(
                currentName = selectedSession.name,
                onDismiss = {
                    dismissRenameDialog(
                        renameDialogVisibleState = renameDialogVisibleState,
                        selectedSessionState = selectedSessionState
                    )
                },
                onConfirm = { newName ->
                    renameSessionAction(
                        selectedSessionState = selectedSessionState,
                        renameDialogVisibleState = renameDialogVisibleState,
                        clawUiState = clawState,
                        clawViewModel = viewModel,
                        newName = newName
                    )
                }
            )
        }

        // The id is captured now because deleteSessionAction clears the selection before it uses
        // the id.
        if (isDeleteConfirmVisible(deleteDialogVisibleState) && getSelectedSession(selectedSessionState) != null) {
            val selectedSession = getSelectedSession(selectedSessionState)!!
            val sessionId = selectedSession.id
            DeleteSessionDialog(
                sessionName = selectedSession.name,
                onDismiss = {
                    hideSessionDialog(
                        deleteDialogVisibleState = deleteDialogVisibleState,
                        selectedSessionState = selectedSessionState
                    )
                },
                onConfirm = {
                    deleteSessionAction(
                        deleteDialogVisibleState = deleteDialogVisibleState,
                        selectedSessionState = selectedSessionState,
                        clawUiState = clawState,
                        clawViewModel = viewModel,
                        sessionId = sessionId
                    )
                }
            )
        }

        // The sheet needs at least one claw and always uses the first claw's id as botId. With an
        // empty list it stays hidden even when the flag is true.
        if (isFileSheetVisible(fileSheetVisibleState) && getClawUiState(clawState).claws.isNotEmpty()) {
            val myClaw = getClawUiState(clawState).claws.first()
            ClawFileBottomSheet(
                botId = myClaw.id,
                onDismiss = { setFileSheetVisible(fileSheetVisibleState, false) },
            )
        }
    }
}

/**
 * Shows up to three promoted sessions. Nothing is composed when none match.
 */
@Composable
fun ExpertPromotionRow(
    experts: List<Session>,
    onExpertTap: (Session) -> Unit,
) {
    // 按 Social、Story、Marketing 的顺序，各取第一个带有该 tag 的 session
    val targetTags = listOf("Social", "Story", "Marketing")
    // Each tag in order picks the first session containing it. Example: with A(Story), B(Social,
    // Story), C(Marketing), Social gives B, Story gives A, and Marketing gives C, so the row is
    // [B, A, C]. A session that comes first for two tags appears twice. A null tags list never
    // matches.
    val selectedExperts = targetTags.mapNotNull { tag ->
        experts.firstOrNull { expert ->
            expert.tags?.contains(tag) == true
        }
    }

    // 如果没有符合条件的 session，不显示这个 Row
    if (selectedExperts.isEmpty()) {
        return
    }

    // The left side is inset by the modifier padding, while the right inset is content padding.
    // Items can therefore scroll under the right edge while the last item still ends 16dp from it.
    LazyRow(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 16.dp),
        horizontalArrangement = Arrangement.spacedBy(8.dp),
        contentPadding = PaddingValues(end = 16.dp),
    ) {
        expertTagItems(selectedExperts, onExpertTap, this)
    }
}

private fun expertTagItems(
    experts: List<Session>,
    onExpertTap: (Session) -> Unit,
    scope: LazyListScope,
) {
    // No key is given, so items are tracked by position. Duplicate sessions from the tag selection
    // do not clash.
    scope.items(experts) { expert ->
        ExpertTag(
            label = expert.name,
            iconRes = R.drawable.claw_ic_chat2,
            onClick = { onExpertTap(expert) },
        )
    }
}

@Composable
fun ExpertTag(
    label: String,
    iconRes: Int,
    onClick: () -> Unit,
) {
    // clip comes before background and clickable, so both the fill and the click ripple follow the
    // 12dp rounded shape. Padding comes after clickable, so the whole pill, padding included,
    // responds to taps.
    Row(
        modifier = Modifier
            .height(36.dp)
            .clip(RoundedCornerShape(12.dp))
            .background(Color.White.copy(alpha = 0.08f))
            .clickable { onClick() }
            .padding(horizontal = 12.dp),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.spacedBy(8.dp),
    ) {
        // An Unspecified tint draws the drawable in its own colors instead of the content color.
        Icon(
            painter = painterResource(id = iconRes),
            contentDescription = null,
            tint = Color.Unspecified,
            modifier = Modifier.size(20.dp)
        )
        // With font padding off, the single-line label centers vertically against the 20dp icon.
        Text(
            text = label,
            color = Color.White,
            fontSize = 14.sp,
            maxLines = 1,
            style = TextStyle(
                platformStyle = PlatformTextStyle(includeFontPadding = false)
            )
        )
    }
}

@Composable
fun BottomInputSection(onInputClick: () -> Unit) {
    // The bar is a tappable placeholder with no text field. Any tap on the Box, including the 16dp
    // side margins, calls onInputClick with no ripple because indication is null.
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .wrapContentHeight()
            .clickable(
                interactionSource = remember { MutableInteractionSource() },
                indication = null,
                onClick = onInputClick
            )
            .padding(
                horizontal = 16.dp
            ),
        contentAlignment = Alignment.Center
    ) {
        // The 56dp row is clipped to a 20dp radius and given a faint border in that same shape.
        // The placeholder sits at the start and the icon at the end.
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .height(56.dp)
                .clip(RoundedCornerShape(20.dp))
                .background(Color.White.copy(alpha = 0.06f))
                .border(1.dp, Color.White.copy(alpha = 0.04f), RoundedCornerShape(20.dp))
                .padding(horizontal = 12.dp),
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.SpaceBetween,
        ) {
            Text(
                text = stringResource(R.string.claw_chat_input_placeholder),
                color = Color.White.copy(alpha = 0.4f),
                fontSize = 16.sp
            )

            Box(
                modifier = Modifier.size(32.dp),
                contentAlignment = Alignment.Center
            ) {
                // At 0.4 alpha the send icon matches the placeholder text opacity. The icon has no
                // click handler of its own, so taps fall through to the outer Box.
                Icon(
                    painter = painterResource(id = CommonR.drawable.common_ic_input_send),
                    contentDescription = "发送",
                    tint = Color.Unspecified, // 保持原色
                    modifier = Modifier
                        .size(32.dp)
                        .alpha(0.4f),
                )
            }
        }
    }
}

/**
 * Chooses the page body from pageState. The state is re-read on each call, so every branch renders
 * from the current uiState.
 */
@Composable
private fun ClawContent(
    viewModel: ClawMainViewModel,
    context: Context,
    clawState: State<ClawUiState>,
    selectedSessionState: MutableState<Session?>,
    sessionMenuVisibleState: MutableState<Boolean>,
    fileSheetVisibleState: MutableState<Boolean>,
) {
    when (getClawUiState(clawState).pageState) {
        ClawPageState.NO_PERMISSION -> {
            ApplyClawContent()
        }
        ClawPageState.ACTIVE -> {
            // While showActivatedDialog is true, the dialog is shown instead of the active
            // content. The content appears after the ViewModel clears the flag through
            // dismissActivatedDialog.
            if (getClawUiState(clawState).showActivatedDialog) {
                ActivatedDialog {
                    onDismissActivated(viewModel)
                }
            } else {
                // Session taps only select the session and open the action menu. Renaming and
                // deleting are driven by the overlays in ClawScreenContent.
                ClawActiveContent(
                    model = viewModel,
                    state = getClawUiState(clawState),
                    onSessionClick = { session ->
                        onSessionSelected(
                            selectedSessionState = selectedSessionState,
                            sessionMenuVisibleState = sessionMenuVisibleState,
                            session = session
                        )
                    },
                    // The top bar's attachment icon (and the history drawer) open the workspace files.
                    onNewChat = {
                        setFileSheetVisible(fileSheetVisibleState, true)
                    }
                )
            }
        }
        // Every state not listed above, LOADING included, renders nothing in this body.
        ClawPageState.ACTIVATING -> {
            ClawActivatingScreen()
        }
        else -> {
            // LOADING 状态由外层 ClawPageContainer 处理
        }
    }
}
