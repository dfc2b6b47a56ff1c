/*
 * Compose pieces for the Claw page. A container swaps a spinner for the content and overlays a
 * tappable error line. The rest are the activation notice and the dialogs for a session's action
 * menu, rename and delete. The dialogs keep no state except the rename text, and they report every
 * action through callbacks. The caller closes a dialog by no longer composing it.
 */
package unnamed

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.window.Dialog
import com.brivetia.agent.feature.model.Session
import unnamed.StringResourceIds as ClawStrings

/**
 * Claw 页容器：加载中显示转圈；[subtitle]（错误信息）不为空时在顶部显示并可点击重试，内容照常显示。
 */
@Composable
fun ClawPageContainer(
    isLoading: Boolean,
    subtitle: String?,
    onRetry: () -> Unit,
    content: @Composable () -> Unit,
) {
    // Box stacks its children, so the error pill composed after the content is drawn above it.
    Box(Modifier.fillMaxSize()) {
        // While loading, `content` is not composed at all, so any state it remembers is dropped
        // and rebuilt when loading ends.
        if (isLoading) {
            CircularProgressIndicator(Modifier.align(Alignment.Center), color = Color.White)
        } else {
            content()
        }
        // The pill shows only after loading ends and when `subtitle` has text; an empty string
        // counts as no error.
        if (!isLoading && !subtitle.isNullOrEmpty()) {
            // The top padding placed before `background` and `clickable` keeps the 48 dp offset
            // outside the pill. The inner padding after `clickable` makes the whole pill, padding
            // included, the retry tap area.
            Text(
                text = subtitle,
                color = Color.White.copy(alpha = 0.7f),
                fontSize = 12.sp,
                modifier = Modifier
                    .align(Alignment.TopCenter)
                    .padding(top = 48.dp)
                    .background(Color.White.copy(alpha = 0.08f), RoundedCornerShape(12.dp))
                    .clickable(onClick = onRetry)
                    .padding(horizontal = 12.dp, vertical = 6.dp),
            )
        }
    }
}

/** 激活完成弹窗 */
@Composable
fun ActivatedDialog(onDismiss: () -> Unit) {
    // The confirm button only calls `onDismiss`, so closing and acknowledging are the same event
    // for the caller.
    AlertDialog(
        onDismissRequest = onDismiss,
        title = { Text(stringResource(ClawStrings.claw_activated_title)) },
        text = { Text(stringResource(ClawStrings.claw_activated_notice_first)) },
        confirmButton = {
            TextButton(onClick = onDismiss) { Text(stringResource(ClawStrings.claw_activated_btn)) }
        },
    )
}

/** 长按会话后的操作菜单：重命名、删除、取消 */
@Composable
fun SessionActionMenu(
    session: Session,
    onDismiss: () -> Unit,
    onRename: () -> Unit,
    onDelete: () -> Unit,
) {
    // Dialog has no buttons of its own. Back press or a tap outside calls `onDismiss`.
    Dialog(onDismissRequest = onDismiss) {
        Column(
            Modifier
                .fillMaxWidth()
                .background(Color(0xFF1C1F24), RoundedCornerShape(16.dp))
                .padding(vertical = 8.dp),
            verticalArrangement = Arrangement.spacedBy(4.dp),
        ) {
            // The session name is a faded, single-line, non-clickable header above the actions.
            Text(session.name, color = Color.White.copy(alpha = 0.5f), fontSize = 13.sp, maxLines = 1,
                modifier = Modifier.padding(horizontal = 20.dp, vertical = 8.dp))
            MenuRow(stringResource(ClawStrings.claw_session_rename), Color.White, onRename)
            // The delete row uses the same red as the delete confirm button, marking the
            // destructive choice.
            MenuRow(stringResource(ClawStrings.claw_session_delete), Color(0xFFFF5A5A), onDelete)
            // Cancel reuses `onDismiss`, so it behaves the same as tapping outside the dialog.
            MenuRow(stringResource(ClawStrings.claw_common_cancel), Color.White.copy(alpha = 0.7f), onDismiss)
        }
    }
}

@Composable
private fun MenuRow(text: String, color: Color, onClick: () -> Unit) {
    // `clickable` comes before `padding`, so taps anywhere in the full-width row, padding
    // included, trigger `onClick`.
    Text(text, color = color, fontSize = 16.sp, modifier = Modifier
        .fillMaxWidth()
        .clickable(onClick = onClick)
        .padding(horizontal = 20.dp, vertical = 12.dp))
}

/** 重命名会话：空白名称不可确认 */
@Composable
fun RenameSessionDialog(
    currentName: String,
    onDismiss: () -> Unit,
    onConfirm: (String) -> Unit,
) {
    // `remember` without a key keeps typed text across recompositions, but ignores later changes
    // to `currentName` while the dialog stays composed.
    var name by remember { mutableStateOf(currentName) }
    // Confirm is disabled while the text is blank and passes the trimmed text: "  Plan  " confirms
    // as "Plan", while "   " cannot be confirmed.
    AlertDialog(
        onDismissRequest = onDismiss,
        title = { Text(stringResource(ClawStrings.claw_session_rename)) },
        text = { OutlinedTextField(value = name, onValueChange = { name = it }, singleLine = true) },
        confirmButton = {
            TextButton(onClick = { onConfirm(name.trim()) }, enabled = name.isNotBlank()) {
                Text(stringResource(ClawStrings.claw_common_confirm))
            }
        },
        dismissButton = {
            TextButton(onClick = onDismiss) { Text(stringResource(ClawStrings.claw_common_cancel)) }
        },
    )
}

/** 删除会话确认 */
@Composable
fun DeleteSessionDialog(
    sessionName: String,
    onDismiss: () -> Unit,
    onConfirm: () -> Unit,
) {
    // The session name fills the placeholder in the delete description. Confirm is drawn red and
    // calls only `onConfirm`, leaving dismissal to the caller.
    AlertDialog(
        onDismissRequest = onDismiss,
        title = { Text(stringResource(ClawStrings.claw_session_delete_title)) },
        text = { Text(stringResource(ClawStrings.claw_session_delete_desc, sessionName)) },
        confirmButton = {
            TextButton(onClick = onConfirm) { Text(stringResource(ClawStrings.claw_session_delete), color = Color(0xFFFF5A5A)) }
        },
        dismissButton = {
            TextButton(onClick = onDismiss) { Text(stringResource(ClawStrings.claw_common_cancel)) }
        },
    )
}
