/*
 * Shows a bot's files in a draggable bottom sheet, and lets the user move through folders and act
 * on single entries. All state lives in ClawFileViewModel and is read from its uiState (pathStack,
 * currentPath, fileItems, isLoading, error). The composables here only render that state and call
 * the view model's navigation and file methods. Opening the sheet resets navigation and loads the
 * root folder. Tapping a row either enters a folder or opens a preview of a file, and each row's
 * menu button opens an action dialog for download, share, copy path or delete. Back presses first
 * go up one folder and close the sheet only at the root.
 */
package com.brivetia.agent.feature.claw.ui.file

import android.content.Context
import androidx.activity.compose.BackHandler
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Divider
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import androidx.lifecycle.viewmodel.compose.viewModel
import com.brivetia.agent.feature.api.viewmodel.ClawFileViewModel
import com.brivetia.agent.feature.claw.activity.PreviewActivity
import com.brivetia.agent.feature.common.ui.component.DraggableBottomSheetDialog
import com.brivetia.agent.feature.model.FileItem
import com.brivetia.agent.feature.model.ItemType
import com.brivetia.agent.feature.model.ShareBizCode
import com.brivetia.agent.feature.model.ShareObjectType
import com.brivetia.base.core.toast.ToastHelper
import unnamed.ActivityProvider
import unnamed.ClawFileUiState
import unnamed.ClipboardUtil
import unnamed.DrawableIds
import unnamed.EventTracker
import unnamed.ShareHelper
import unnamed.StringResourceIds
import unnamed.StringResourceIds as StringResourceIds2
import unnamed.StringUtils
import unnamed.stateLayout

/**
 * Claw 文件管理底部弹窗
 */
@Composable
fun ClawFileBottomSheet(
    botId: Long,
    viewModel: ClawFileViewModel = viewModel(),
    onDismiss: () -> Unit
) {
    // collectAsState recomposes this tree on every emission, and the same snapshot is passed down
    // so every child reads one consistent state.
    val uiState by viewModel.uiState.collectAsState()

    // Keyed on botId, so this runs on first show and when the bot changes, not on every
    // recomposition. The stack is cleared before the root ("") load so the back button is hidden
    // and backFolder cannot pop into the previous bot's folders.
    LaunchedEffect(botId) {
        viewModel.clearPathStack()
        viewModel.loadFolder(botId, "")
    }

    // The content gets the dialog's own dismiss lambda rather than onDismiss, so the close text
    // and back-at-root both go through DraggableBottomSheetDialog.
    DraggableBottomSheetDialog(
        onDismissRequest = onDismiss,
        sheetColor = Color.Black.copy(alpha = 0.5f),
        cornerRadius = 32.dp,
    ) { dismiss ->
        ClawFileSheetContent(
            viewModel = viewModel,
            botId = botId,
            uiState = uiState,
            onDismiss = dismiss
        )
    }
}

/**
 * File management sheet content with back handling
 */
@Composable
private fun ClawFileSheetContent(
    viewModel: ClawFileViewModel,
    botId: Long,
    uiState: ClawFileUiState,
    onDismiss: () -> Unit
) {
    // backFolder returns false when there is no level left to pop; only then is the sheet closed.
    // The system back and the header back button share this lambda so they always behave the same.
    val handleBack: () -> Unit = {
        if (!viewModel.backFolder()) {
            onDismiss()
        }
    }

    // Always enabled, so a system back press while the sheet is shown goes through folder
    // navigation instead of skipping it.
    BackHandler(enabled = true) { handleBack() }

    Column(modifier = Modifier
        .fillMaxWidth()
        .fillMaxHeight(0.85f)
        .background(Color(0xFF16181B), RoundedCornerShape(topStart = 32.dp, topEnd = 32.dp))
        .padding(horizontal = 12.dp, vertical = 20.dp),
        horizontalAlignment = Alignment.CenterHorizontally) {

        // 标题栏
        Row(modifier = Modifier
            .fillMaxWidth()
            .height(32.dp)
            .padding(horizontal = 4.dp),
            horizontalArrangement = Arrangement.SpaceBetween, verticalAlignment = Alignment.CenterVertically) {
            // 返回按钮 (根目录时隐藏)
            Box(modifier = Modifier.width(48.dp), contentAlignment = Alignment.CenterStart) {
                // The icon appears only when pathStack is non-empty. The surrounding 48dp Box
                // stays in place either way, which matches the 48dp close text and keeps the title
                // centred.
                if (uiState.pathStack.isNotEmpty()) {
                    IconButton(onClick = handleBack, modifier = Modifier.size(24.dp)
                    ) {
                        Icon(painter = painterResource(id = DrawableIds.common_ic_back),
                            contentDescription = "Back", tint = Color.White, modifier = Modifier.size(24.dp))
                    }
                }
            }

            // An empty currentPath means the root and shows the localized title. Otherwise the
            // path is passed to trimTrailing and then lastSegment, both with '/', so only one name
            // of the current path is shown, clipped to one line.
            Text(
                text = if (uiState.currentPath.isEmpty()) stringResource(id = StringResourceIds2.claw_file_title) else StringUtils.lastSegment(StringUtils.trimTrailing(uiState.currentPath, '/'), '/'),
                modifier = Modifier.weight(1f),
                color = Color.White,
                fontSize = 18.sp,
                fontWeight = FontWeight.SemiBold,
                textAlign = TextAlign.Center,
                maxLines = 1,
                overflow = TextOverflow.Ellipsis
            )
            // 关闭按钮
            Text(
                text = stringResource(id = StringResourceIds.close),
                color = Color.White,
                fontSize = 16.sp,
                modifier = Modifier
                    .width(48.dp)
                    .alpha(0.4f)
                    .clickable(onClick = onDismiss),
                textAlign = TextAlign.End
            )
        }

        Spacer(modifier = Modifier.height(16.dp))

        // 文件列表
        val isEmpty = uiState.fileItems.isEmpty()

        // 状态管理：使用 StateLayout 统一处理 Loading、Error、Empty、Retry
        stateLayout(isLoading = uiState.isLoading, error = uiState.error, isEmpty = isEmpty, onRetry = { viewModel.loadFolder(botId, uiState.currentPath) }, modifier = Modifier.weight(1f)) {
            // Rendered only when stateLayout is not showing loading, error or empty. The onRetry
            // above reloads uiState.currentPath, so a failed subfolder load retries that folder,
            // not the root.
            ClawFileListContent(
                uiState = uiState,
                viewModel = viewModel,
                botId = botId
            )
        }
    }
}

/**
 * File list content composable
 */
@Composable
private fun ClawFileListContent(
    uiState: ClawFileUiState,
    viewModel: ClawFileViewModel,
    botId: Long
) {
    // Captured during composition because the click lambda below needs a Context for
    // PreviewActivity.start and cannot read composition locals.
    val context = LocalContext.current

    LazyColumn(modifier = Modifier.fillMaxSize()) {
        // Keying by path keeps each row's remembered showMenu state attached to its item when the
        // list reloads. LazyColumn requires unique keys, so two items with the same path would
        // fail here.
        items(
            uiState.fileItems,
            key = { it.path }
        ) { item: FileItem ->
            val showMenu = remember { mutableStateOf(false) }

            // showMenu is remembered per row, so at most this row's own dialog is affected by its
            // menu button.
            FileItemRow(
                item = item,
                onItemClick = {
                    if (item.type == ItemType.FOLDER) {
                        // Folders navigate inside the sheet; anything not typed FOLDER is opened
                        // in PreviewActivity with its path, name and the bot id.
                        viewModel.enterFolder(botId, item.path)
                    } else {
                        PreviewActivity.start(context, item.path, item.name, botId)
                    }
                },
                onMoreClick = { showMenu.value = true }
            )

            // 操作面板
            FileActionDialog(
                visible = showMenu.value,
                item = item,
                botId = botId,
                viewModel = viewModel,
                onDismiss = { showMenu.value = false }
            )
        }
    }
}

/**
 * File action dialog
 */
@Composable
private fun FileActionDialog(
    visible: Boolean,
    item: FileItem,
    botId: Long,
    viewModel: ClawFileViewModel,
    onDismiss: () -> Unit
) {
    // Read here and handed to the content, which needs it for sharing and for the copy toast.
    val context = LocalContext.current

    // The Dialog is composed only while visible, so setting showMenu to false removes it entirely.
    if (visible) {
        // Turning off the platform width lets the full-size Box inside cover the window and act as
        // the tap-to-close area around the card.
        Dialog(
            onDismissRequest = onDismiss,
            properties = DialogProperties(usePlatformDefaultWidth = false)
        ) {
            FileActionDialogContent(
                onDismiss = onDismiss,
                item = item,
                viewModel = viewModel,
                botId = botId,
                context = context
            )
        }
    }
}

/**
 * File action dialog content
 */
@Composable
private fun FileActionDialogContent(
    onDismiss: () -> Unit,
    item: FileItem,
    viewModel: ClawFileViewModel,
    botId: Long,
    context: Context
) {
    // Taps anywhere on this full-size layer outside the card close the dialog.
    Box(modifier = Modifier
        .fillMaxSize()
        .clickable(onClick = onDismiss),
        contentAlignment = Alignment.Center) {
        Column(modifier = Modifier
            .width(280.dp)
            .background(Color(0xFF1C1C1E), RoundedCornerShape(16.dp))
            .clickable(enabled = false) {}
            .padding(vertical = 8.dp)) {

            // 下载（仅文件）
            if (item.type == ItemType.FILE) {
                // The extension is taken after the last '.' with "" as the fallback and
                // lowercased, so "Clip.MP4" yields "mp4" and matches the list. A name without a
                // dot matches nothing.
                val ext = StringUtils.afterLast(item.name, '.', "").lowercase()
                val isImageOrVideo =
                    ext in listOf(
                        "jpg",
                        "jpeg",
                        "png",
                        "gif",
                        "webp",
                        "bmp",
                        "tiff",
                        "heic",
                        "mp4",
                        "mkv",
                        "mov",
                        "avi",
                        "flv",
                        "3gp"
                    )

                // Download is offered only for FILE items.
                Box(modifier = Modifier
                    .fillMaxWidth()
                    .height(56.dp)
                    .clickable {
                        // The dialog closes before the URL request starts, so it does not stay
                        // open while the view model fetches. The URL then goes to
                        // handleDownloadUrls as a one-element list.
                        onDismiss()
                        viewModel.getDownloadUrl(botId, item.path) { url ->
                            ActivityProvider.handleDownloadUrls(listOf(url))
                        }
                    }, contentAlignment = Alignment.Center) {
                    Text(stringResource(id = StringResourceIds.download), color = Color.White, fontSize = 16.sp)
                }

                Divider(modifier = Modifier.padding(horizontal = 16.dp), color = Color.White.copy(alpha = 0.1f), thickness = 0.5.dp)

                // 分享（仅图片/视频）
                if (isImageOrVideo) {
                    // Only shown for the image and video extensions above. The share call passes
                    // the bot id with a fixed object type and biz code, not the file path.
                    Box(modifier = Modifier
                        .fillMaxWidth()
                        .height(56.dp)
                        .clickable {
                            onDismiss()
                            // The click event is recorded before the share sheet is launched.
                            EventTracker.track("claw_element_click") {
                                put("element_name", "creation_page_share")
                            }
                            ShareHelper.share(context, botId.toString(), ShareObjectType.SHARE_PRODUCT.value, ShareBizCode.CLAW_SHARE.value)
                        }, contentAlignment = Alignment.Center) {
                        Text(stringResource(id = StringResourceIds.share), color = Color.White, fontSize = 16.sp)
                    }
                    Divider(modifier = Modifier.padding(horizontal = 16.dp), color = Color.White.copy(alpha = 0.1f), thickness = 0.5.dp)
                }
            }

            // 复制保存路径
            Box(modifier = Modifier
                .fillMaxWidth()
                .height(56.dp)
                .clickable {
                    // Copying the path is offered for folders and files alike. The toast text is
                    // read from the Context because this lambda runs outside composition.
                    onDismiss()
                    ClipboardUtil.copy(item.path)
                    ToastHelper.show(context.getString(StringResourceIds.copy_success))
                }, contentAlignment = Alignment.Center) {
                Text(stringResource(id = StringResourceIds2.claw_file_copy), color = Color.White, fontSize = 16.sp)
            }
            Divider(modifier = Modifier.padding(horizontal = 16.dp), color = Color.White.copy(alpha = 0.1f), thickness = 0.5.dp)

            // 删除
            Box(modifier = Modifier
                .fillMaxWidth()
                .height(56.dp)
                .clickable {
                    // The callback reads viewModel.uiState.value when it runs rather than a
                    // captured path, so the reload targets whichever folder is current at that
                    // moment.
                    onDismiss()
                    viewModel.deleteFile(botId, item.path, item.type) {
                        viewModel.loadFolder(botId, viewModel.uiState.value.currentPath)
                    }
                }, contentAlignment = Alignment.Center) {
                Text(stringResource(id = StringResourceIds.delete), color = Color(0xFFFF453A), fontSize = 16.sp)
            }
        }
    }
}

/**
 * 单个文件条目
 */
@Composable
private fun FileItemRow(item: FileItem, onItemClick: () -> Unit, onMoreClick: () -> Unit) {
    // The whole row opens the item, while the trailing button only opens the menu, so the two taps
    // lead to different actions.
    Row(modifier = Modifier
        .fillMaxWidth()
        .height(68.dp)
        .clickable(onClick = onItemClick)
        .padding(horizontal = 12.dp),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically) {
        Row(modifier = Modifier.weight(1f),
            horizontalArrangement = Arrangement.spacedBy(12.dp),
            verticalAlignment = Alignment.CenterVertically) {
            // Only FOLDER gets the folder icon; every other type shows the file icon.
            val iconRes = if (item.type == ItemType.FOLDER) DrawableIds.common_ic_folder2 else DrawableIds.common_ic_file
            Icon(painter = painterResource(id = iconRes), contentDescription = null, tint = Color.White, modifier = Modifier.size(20.dp))
            Column(verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start) {
                Text(text = item.name, color = Color.White, fontSize = 14.sp, lineHeight = 20.sp, maxLines = 1, overflow = TextOverflow.Ellipsis)
            }
        }
        // 操作菜单
        IconButton(onClick = onMoreClick, modifier = Modifier.size(24.dp)) {
            Icon(painter = painterResource(id = DrawableIds.common_ic_more), contentDescription = "More", tint = Color.White, modifier = Modifier.size(24.dp))
        }
    }
}
