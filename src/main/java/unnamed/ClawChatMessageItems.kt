/*
 * Renders a chat transcript as a lazy Compose list. ClawChatMessageList builds the LazyColumn,
 * chatMessageItems wraps the messages in two spacers, and each message passes through
 * ShareSelectableMessageItem into ChatMessageItem, which draws user messages as right-aligned
 * bubbles and assistant messages as a labelled cluster. An assistant message can show a reasoning
 * tag and a tool-count tag, each opening its own draggable bottom sheet, plus a Markdown reply, a
 * row of image chips and a thinking badge while it streams. File chips on both sides open
 * PreviewActivity with the file path and the session id, which is passed down through every layer.
 * Sheet visibility lives in state remembered inside each tag, while the selection flags, the
 * selected id set and all click callbacks belong to the caller and are only read here.
 */
package unnamed

import android.content.Context
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.combinedClickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Icon
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.brivetia.agent.R
import com.brivetia.agent.R as DrawableR
import com.brivetia.agent.feature.claw.activity.PreviewActivity
import com.brivetia.agent.feature.common.ui.component.DraggableBottomSheetDialog
import com.brivetia.agent.feature.model.AIContent
import com.brivetia.agent.feature.model.AIToolCall
import com.brivetia.agent.feature.model.AIUIMessage
import com.brivetia.agent.feature.model.ChatUIMessage
import com.brivetia.agent.feature.model.FileContent
import com.brivetia.agent.feature.model.UserUIMessage

import dev.jeziellago.compose.markdowntext.MarkdownText

/**
 * Emits one spacer item, then one item per message, then a second spacer, in list order. With the
 * caller's default reverseLayout = true, the first item is drawn at the bottom edge, so the 8dp
 * spacer and messages[0] sit lowest. The bottomSpacing spacer ends up at the top.
 */
private fun LazyListScope.chatMessageItems(
    messages: List<ChatUIMessage>,
    sessionId: Long,
    selectable: Boolean,
    interactive: Boolean,
    selectedIds: Set<String>,
    onItemLongClick: (String) -> Unit,
    onItemClick: (String) -> Unit,
    bottomSpacing: Dp,
) {
    // The spacer is a real list item, so the parent's 16dp spacedBy also applies after it. The
    // edge therefore gets 8dp + 16dp = 24dp before the first message.
    item {
        Spacer(modifier = Modifier.height(8.dp))
    }

    // Message ids are the item keys, so they must be unique within the list, because Compose
    // rejects a repeated key. Keys also let each row keep its remembered sheet state when messages
    // are inserted or moved. The two spacers are unkeyed and fall back to position-based keys.
    items(
        items = messages,
        key = { message -> message.id },
        itemContent = { message ->
            ShareSelectableMessageItem(
                message = message,
                sessionId = sessionId,
                selectable = selectable,
                interactive = interactive,
                selected = selectedIds.contains(message.id),
                onLongClick = onItemLongClick,
                onClick = onItemClick,
            )
        },
    )

    // This spacer's height comes from the caller, default 8dp. Like the first spacer, it is
    // separated from the nearest message by the list's 16dp spacing.
    item {
        Spacer(modifier = Modifier.height(height = bottomSpacing))
    }
}

/**
 * Shared header for both bottom sheets. The title is centred across the full padded width, and the
 * close label is pinned to the right edge of the same Box, so a very long title can run underneath
 * the label.
 */
@Composable
internal fun BottomSheetHeader(
    title: String,
    onClose: () -> Unit,
) {
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .padding(start = 20.dp, top = 20.dp, end = 20.dp, bottom = 20.dp),
        contentAlignment = Alignment.Center,
    ) {
        Text(
            text = title,
            color = Color.White,
            fontSize = 16.sp,
            fontWeight = FontWeight.SemiBold,
            fontFamily = FontFamily.Default,
        )
        // The tap target is only the label text itself. Tapping it calls onClose, which the sheet
        // contents wire to the dialog's own dismiss callback.
        Text(
            text = stringResource(id = R.string.claw_chat_close),
            modifier = Modifier.align(alignment = Alignment.CenterEnd).clickable(onClick = { onClose() }),
            color = Color.White.copy(alpha = 0.4f),
            fontSize = 14.sp,
        )
    }
}

/**
 * Bubble for a user message: optional file chips above optional text, both left-aligned inside a
 * box that shrinks to its content up to 280dp. The top-end corner is 8dp against 16dp for the
 * others, giving a sharper corner on the side facing the screen edge.
 */
@Composable
internal fun UserMessageBubble(
    text: String?,
    files: List<FileContent> = emptyList(),
    sessionId: Long = 0,
    modifier: Modifier = Modifier,
) {
    Column(
        modifier = modifier
            .widthIn(max = 280.dp)
            .wrapContentWidth()
            .background(
                color = Color(0x295765F2),
                shape = RoundedCornerShape(
                    topStart = 16.dp,
                    topEnd = 8.dp,
                    bottomEnd = 16.dp,
                    bottomStart = 16.dp,
                ),
            )
            .padding(horizontal = 14.dp, vertical = 12.dp),
        verticalArrangement = Arrangement.spacedBy(space = 8.dp),
        horizontalAlignment = Alignment.Start,
    ) {
        if (files.isNotEmpty()) {
            // The 252dp cap is the bubble's 280dp maximum minus 14dp horizontal padding on each
            // side, so chips wrap onto new rows instead of overflowing the bubble.
            FlowRow(
                modifier = Modifier.widthIn(max = 252.dp),
                horizontalArrangement = Arrangement.spacedBy(space = 8.dp),
                verticalArrangement = Arrangement.spacedBy(space = 8.dp),
            ) {
                files.forEach { file ->
                    FileChips(
                        fileContent = file,
                        context = LocalContext.current,
                        sessionId = sessionId,
                    )
                }
            }
        }

        // A null text draws no Text at all. ChatMessageItem turns an empty string into null, so a
        // message with only attachments shows just the chip row, without an empty 22sp line below
        // it.
        if (text != null) {
            Text(
                text = text,
                color = Color.White,
                fontSize = 15.sp,
                lineHeight = 22.sp,
            )
        }
    }
}

/**
 * Header row of the logo and the assistant name, followed by the caller's slot content in the same
 * Column. The 8dp spacedBy applies between the header and every child the slot emits.
 */
@Composable
private fun AiResponseCluster(content: @Composable ColumnScope.() -> Unit) {
    Column(
        modifier = Modifier.fillMaxWidth(),
        horizontalAlignment = Alignment.Start,
        verticalArrangement = Arrangement.spacedBy(8.dp),
    ) {
        Row(
            modifier = Modifier.padding(bottom = 2.dp),
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.spacedBy(4.dp),
        ) {
            Image(
                painter = painterResource(id = R.drawable.claw_ic_logo),
                contentDescription = null,
                modifier = Modifier.size(16.dp),
            )
            Text(
                text = stringResource(id = R.string.claw_chat_ai_name),
                color = Color.White.copy(alpha = 0.48f),
                fontSize = 12.sp,
            )
        }
        // The slot runs in this ColumnScope, so each top-level element AiResponseContent emits
        // becomes a separate child spaced 8dp from its neighbours.
        content()
    }
}

/**
 * Emits up to four stacked parts in a fixed order: a row of tags, the Markdown reply, the image
 * gallery, then the thinking badge. Each part is skipped when its data is null or empty, except
 * the tag row, which is always emitted and stays empty when neither tag applies.
 */
@Composable
private fun AiResponseContent(content: AIContent, sessionId: Long) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 4.dp),
        horizontalArrangement = Arrangement.spacedBy(space = 8.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // A null or empty reasoningText hides the tag. When it is present, the whole string goes
        // to the sheet only after the tag is tapped.
        if (!content.reasoningText.isNullOrEmpty()) {
            ReasoningTag(
                reasoning = content.reasoningText,
            )
        }
        // The tag shows only the number of calls. The individual calls are listed in the sheet it
        // opens.
        if (content.toolCalls.isNotEmpty()) {
            ToolSummaryTag(
                toolCalls = content.toolCalls,
            )
        }
    }

    // The reply is rendered as Markdown, so headings, lists and code in replyText are formatted
    // and not shown as raw symbols.
    if (!content.replyText.isNullOrEmpty()) {
        MarkdownText(
            markdown = content.replyText.orEmpty(),
            modifier = Modifier.padding(horizontal = 4.dp, vertical = 4.dp),
            style = TextStyle(
                color = Color(0xFFE5E7EB),
                fontSize = 14.sp,
                fontFamily = FontFamily.Default,
                lineHeight = 22.sp,
            ),
            syntaxHighlightColor = Color.Black.copy(alpha = 0.1f),
        )
    }

    // Each image path is wrapped in a FileContent so it can reuse FileChips with user attachments.
    // FileChips reads only filePath, so the type string given here has no effect on the chip.
    if (content.images.isNotEmpty()) {
        AiFileGallery(
            images = content.images.map { FileContent(filePath = it, fileType = "") },
            sessionId = sessionId,
        )
    }

    // Placed last, so while a reply streams, the badge sits below whatever partial text, tags and
    // images have arrived.
    if (content.isStreaming) {
        ThinkingLoadingItem()
    }
}

/**
 * showSheet is remembered per tag instance, so it lasts as long as this message row stays
 * composed. Because rows are keyed by message id, it stays with the message across list changes.
 */
@Composable
private fun ReasoningTag(reasoning: String?) {
    val showSheet: MutableState<Boolean> = remember { mutableStateOf(value = false) }
    // The dialog exists in composition only while the flag is true. Dismissing it sets the flag
    // false, which removes the dialog on the next recomposition.
    if (showSheet.value) {
        ReasoningBottomSheet(
            reasoning = reasoning ?: "",
            onDismiss = { showSheet.value = false },
        )
    }

    Surface(
        modifier = Modifier.clickable { showSheet.value = true },
        shape = RoundedCornerShape(12.dp),
        color = Color.White.copy(alpha = 0.08f),
    ) {
        Row(
            modifier = Modifier.padding(horizontal = 12.dp, vertical = 8.dp),
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.spacedBy(space = 6.dp),
        ) {
            Icon(
                painter = painterResource(id = R.drawable.claw_ic_logo),
                contentDescription = null,
                modifier = Modifier.size(16.dp),
                tint = Color.Unspecified,
            )
            Text(
                text = stringResource(id = R.string.claw_chat_extended_reasoning),
                color = Color.White.copy(alpha = 0.48f),
                fontSize = 12.sp,
            )
        }
    }
}

/**
 * Hosts the reasoning text in a draggable dialog with a 60% black scrim. The dismiss lambda the
 * dialog hands to sheetContent, not onDismiss itself, is what the header's close label calls.
 */
@Composable
private fun ReasoningBottomSheet(reasoning: String, onDismiss: () -> Unit) {
    DraggableBottomSheetDialog(
        onDismissRequest = onDismiss,
        scrimColor = Color.Black.copy(alpha = 0.6f),
        cornerRadius = 32.dp,
        sheetContent = { dismiss ->
            ReasoningBottomSheetContent(
                reasoning = reasoning,
                onDismiss = dismiss,
            )
        },
    )
}

/**
 * Background and border share one top-rounded shape, so the 1dp outline follows the 32dp corners.
 * They come before the padding, so the 32dp bottom padding is painted too.
 */
@Composable
private fun ReasoningBottomSheetContent(reasoning: String, onDismiss: () -> Unit) {
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .background(
                color = Color(0xFF16181B),
                shape = RoundedCornerShape(topStart = 32.dp, topEnd = 32.dp),
            )
            .border(
                width = 1.dp,
                color = Color.White.copy(alpha = 0.08f),
                shape = RoundedCornerShape(topStart = 32.dp, topEnd = 32.dp),
            )
            .padding(bottom = 32.dp),
    ) {
        BottomSheetHeader(
            title = stringResource(id = R.string.claw_chat_reasoning),
            onClose = onDismiss,
        )

        // The 400dp height cap with verticalScroll makes long reasoning scroll inside the sheet
        // instead of growing the sheet past that height.
        Text(
            text = reasoning,
            modifier = Modifier
                .padding(horizontal = 24.dp)
                .heightIn(max = 400.dp)
                .verticalScroll(rememberScrollState()),
            color = Color.White.copy(alpha = 0.72f),
            fontSize = 14.sp,
            lineHeight = 20.sp,
            fontFamily = FontFamily.Default,
        )
    }
}

/**
 * Works like ReasoningTag: a remembered flag controls whether ToolBottomSheet is composed, and a
 * tap on the surface sets it.
 */
@Composable
private fun ToolSummaryTag(toolCalls: List<AIToolCall>) {
    val showToolList: MutableState<Boolean> = remember { mutableStateOf(value = false) }
    if (showToolList.value) {
        ToolBottomSheet(
            toolCalls = toolCalls,
            onDismiss = { showToolList.value = false },
        )
    }

    Surface(
        modifier = Modifier.clickable { showToolList.value = true },
        shape = RoundedCornerShape(12.dp),
        color = Color.White.copy(alpha = 0.08f),
    ) {
        ToolSummaryContent(toolCalls = toolCalls)
    }
}

@Composable
private fun ToolSummaryContent(toolCalls: List<AIToolCall>) {
    Row(
        modifier = Modifier.padding(horizontal = 12.dp, vertical = 8.dp),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.spacedBy(space = 6.dp),
    ) {
        // The list size is passed as the format argument of a plural-style string. For three tool
        // calls the resource receives 3.
        Text(
            text = stringResource(id = R.string.claw_chat_tool_count, toolCalls.size),
            color = Color.White.copy(alpha = 0.7f),
            fontSize = 14.sp,
        )
        Icon(
            painter = painterResource(id = DrawableR.drawable.common_ic_arrows_advance),
            contentDescription = null,
            modifier = Modifier.size(12.dp),
            tint = Color.White.copy(alpha = 0.4f),
        )
    }
}

@Composable
private fun ToolBottomSheet(
    toolCalls: List<AIToolCall>,
    onDismiss: () -> Unit,
) {
    // Same dialog setup as the reasoning sheet. The dismiss lambda supplied by the dialog is
    // forwarded so the header's close label ends the sheet.
    DraggableBottomSheetDialog(
        onDismissRequest = onDismiss,
        scrimColor = Color.Black.copy(alpha = 0.6f),
        cornerRadius = 32.dp,
        sheetContent = { dismiss ->
            ToolBottomSheetContent(
                toolCalls = toolCalls,
                onDismiss = dismiss,
            )
        },
    )
}

@Composable
private fun ToolBottomSheetContent(
    toolCalls: List<AIToolCall>,
    onDismiss: () -> Unit,
) {
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .background(
                color = Color(0xFF16181B),
                shape = RoundedCornerShape(topStart = 32.dp, topEnd = 32.dp),
            )
            .border(
                width = 1.dp,
                color = Color.White.copy(alpha = 0.08f),
                shape = RoundedCornerShape(topStart = 32.dp, topEnd = 32.dp),
            )
            .padding(bottom = 32.dp),
    ) {
        BottomSheetHeader(
            title = stringResource(id = R.string.claw_chat_tool_use),
            onClose = onDismiss,
        )

        // Capped at 500dp, so long tool lists scroll inside the sheet. The spacedBy 8dp separates
        // the individual tool cards.
        LazyColumn(
            modifier = Modifier
                .fillMaxWidth()
                .heightIn(max = 500.dp),
            contentPadding = PaddingValues(start = 12.dp, end = 12.dp, bottom = 8.dp),
            verticalArrangement = Arrangement.spacedBy(space = 8.dp),
        ) {
            toolItems(toolCalls = toolCalls)
        }
    }
}

/**
 * Items are not keyed, so each tool card is identified by its position in toolCalls.
 */
private fun LazyListScope.toolItems(toolCalls: List<AIToolCall>) {
    items(
        items = toolCalls,
        itemContent = { toolCall ->
            ToolCallItem(toolCall = toolCall)
        },
    )
}

/**
 * Card for one tool call: a green dot and the tool name, then optional start and end text. The
 * dot's colour is fixed, so it looks the same for every call.
 */
@Composable
private fun ToolCallItem(toolCall: AIToolCall) {
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .background(
                color = Color.White.copy(alpha = 0.04f),
                shape = RoundedCornerShape(12.dp),
            )
            .padding(all = 12.dp),
        verticalArrangement = Arrangement.spacedBy(space = 6.dp),
    ) {
        Row(
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.spacedBy(space = 6.dp),
        ) {
            Box(
                modifier = Modifier
                    .size(6.dp)
                    .background(color = Color(0xFF58C05A), shape = CircleShape),
            )
            Text(
                text = toolCall.toolName,
                color = Color.White,
                fontSize = 14.sp,
                fontWeight = FontWeight.Medium,
            )
        }

        // Start and end texts are independent. Either one is shown only when it is non-empty, and
        // a call with neither shows just its name row.
        if (toolCall.startContent.isNotEmpty()) {
            Text(
                text = toolCall.startContent,
                color = Color.White.copy(alpha = 0.32f),
                fontSize = 12.sp,
                lineHeight = 18.sp,
            )
        }

        if (toolCall.endContent.isNotEmpty()) {
            Text(
                text = toolCall.endContent,
                color = Color.White.copy(alpha = 0.32f),
                fontSize = 12.sp,
                lineHeight = 18.sp,
            )
        }
    }
}

/**
 * Static badge with the thinking string. It has no animation of its own and appears or disappears
 * only as isStreaming changes.
 */
@Composable
private fun ThinkingLoadingItem() {
    Surface(
        shape = RoundedCornerShape(12.dp),
        color = Color.White.copy(alpha = 0.08f),
    ) {
        Row(
            modifier = Modifier.padding(horizontal = 12.dp, vertical = 8.dp),
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.spacedBy(space = 6.dp),
        ) {
            Text(
                text = stringResource(id = R.string.claw_chat_thinking),
                color = Color.White.copy(alpha = 0.48f),
                fontSize = 14.sp,
            )
        }
    }
}

/**
 * Horizontal, lazily composed row of file chips for assistant images. It scrolls sideways when the
 * chips exceed the width.
 */
@Composable
private fun AiFileGallery(images: List<FileContent>, sessionId: Long) {
    // Returns before composing an empty LazyRow, so a message without images adds no extra 8dp gap
    // to the cluster.
    if (images.isEmpty()) return

    // The context is read here in composition because imageItems is a plain LazyListScope builder,
    // not a composable, so it can only pass the value on to each chip.
    val context = LocalContext.current
    LazyRow(
        modifier = Modifier
            .fillMaxWidth()
            .padding(vertical = 4.dp),
        horizontalArrangement = Arrangement.spacedBy(8.dp),
    ) {
        imageItems(
            images = images,
            context = context,
            sessionId = sessionId,
        )
    }
}

/**
 * Unkeyed items, so image chips are tracked by position. Each chip gets the same context and
 * session id.
 */
private fun LazyListScope.imageItems(
    images: List<FileContent>,
    context: Context,
    sessionId: Long,
) {
    items(
        items = images,
        itemContent = { image ->
            FileChips(
                fileContent = image,
                context = context,
                sessionId = sessionId,
            )
        },
    )
}

/**
 * Wraps a message row with optional selection behaviour. A checkbox is drawn only in selectable
 * mode, and click handling is attached only when selectable or interactive is true.
 */
@Composable
private fun ShareSelectableMessageItem(
    message: ChatUIMessage,
    sessionId: Long,
    selectable: Boolean,
    interactive: Boolean,
    selected: Boolean,
    onLongClick: (String) -> Unit,
    onClick: (String) -> Unit,
) {
    // A tap only reports while selecting; a long press only outside selection.
    val messageClickModifier = if (selectable || interactive) {
        // While this clickable is attached, it takes taps on the row, so they do not reach the
        // list's onBackgroundClick. Chips and tags inside the message still take their own taps
        // first.
        Modifier.combinedClickable(
            onClick = {
                if (selectable) {
                    onClick(message.id)
                }
            },
            onLongClick = {
                if (interactive && !selectable) {
                    onLongClick(message.id)
                }
            },
        )
    } else {
        // With both flags false the row has no click handling, so a tap anywhere on it falls
        // through to the list's background click.
        Modifier
    }

    Row(
        modifier = Modifier
            .fillMaxWidth()
            .then(messageClickModifier),
        verticalAlignment = Alignment.Top,
    ) {
        if (selectable) {
            ShareSelectionIndicator(
                selected = selected,
                modifier = Modifier.padding(end = 12.dp),
            )
        }
        // weight(1f) gives the message all width left after the indicator. In selectable mode that
        // is the row width minus 24dp for the icon and 12dp of padding.
        Box(
            modifier = Modifier.weight(1f),
            contentAlignment = Alignment.TopStart,
        ) {
            ChatMessageItem(
                message = message,
                sessionId = sessionId,
            )
        }
    }
}

/**
 * Chooses the checked or unchecked drawable from selected and draws it at a fixed 24dp.
 */
@Composable
private fun ShareSelectionIndicator(
    selected: Boolean,
    modifier: Modifier = Modifier,
) {
    Image(
        painter = painterResource(
            id = if (selected) {
                R.drawable.claw_ic_checkbox_selected
            } else {
                R.drawable.claw_ic_checkbox_unselected
            },
        ),
        contentDescription = null,
        modifier = modifier.size(24.dp),
    )
}

/**
 * Dispatches on the message's runtime type. User messages go to a right-aligned bubble, and
 * assistant messages go into the labelled cluster with their content.
 */
@Composable
private fun ChatMessageItem(
    message: ChatUIMessage,
    sessionId: Long,
) = when (message) {
    is UserUIMessage -> {
        Box(
            modifier = Modifier.fillMaxWidth(),
            contentAlignment = Alignment.CenterEnd,
        ) {
            // ifEmpty turns empty text into null, which is what makes UserMessageBubble skip the
            // text line.
            UserMessageBubble(
                text = message.content.text.ifEmpty { null },
                files = message.content.files,
                sessionId = sessionId,
            )
        }
    }

    is AIUIMessage -> {
        AiResponseCluster {
            AiResponseContent(
                content = message.content,
                sessionId = sessionId,
            )
        }
    }
}

/**
 * 36dp pill showing a file icon and the path cut to one line with an ellipsis. The clickable comes
 * before the horizontal padding, so the padded edges are also part of the tap area.
 */
@Composable
private fun FileChips(fileContent: FileContent, context: Context, sessionId: Long) {
    Row(
        modifier = Modifier
            .height(36.dp)
            .background(
                color = Color.White.copy(alpha = 0.08f),
                shape = RoundedCornerShape(8.dp),
            )
            .border(
                width = 1.dp,
                color = Color.White.copy(alpha = 0.12f),
                shape = RoundedCornerShape(8.dp),
            )
            .clickable {
                // An empty path makes the tap do nothing. Otherwise the path is used as both the
                // preview URL and its title, and the session id is passed as clawId.
                if (fileContent.filePath.isNotEmpty()) {
                    PreviewActivity.start(
                        context = context,
                        url = fileContent.filePath,
                        title = fileContent.filePath,
                        clawId = sessionId,
                    )
                }
            }
            .padding(horizontal = 8.dp),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.spacedBy(6.dp),
    ) {
        Icon(
            painter = painterResource(id = DrawableR.drawable.common_ic_file),
            contentDescription = null,
            modifier = Modifier.size(16.dp),
            tint = Color.White.copy(alpha = 0.7f),
        )
        Text(
            text = fileContent.filePath,
            color = Color.White,
            fontSize = 12.sp,
            maxLines = 1,
            overflow = TextOverflow.Ellipsis,
        )
    }
}

/**
 * Public entry point for the message list. The caller owns listState, the selection flags,
 * selectedIds and all callbacks, and this function only reads and forwards them. Defaults give a
 * reversed, non-selectable list with 8dp bottomSpacing.
 */
@Composable
internal fun ClawChatMessageList(
    messages: List<ChatUIMessage>,
    listState: LazyListState,
    sessionId: Long,
    onBackgroundClick: () -> Unit,
    reverseLayout: Boolean = true,
    bottomSpacing: Dp = 8.dp,
    selectable: Boolean = false,
    interactive: Boolean = false,
    selectedIds: Set<String> = emptySet(),
    onItemLongClick: (String) -> Unit = {},
    onItemClick: (String) -> Unit = {},
    modifier: Modifier = Modifier,
) {
    // A dedicated remembered interaction source with indication = null lets background taps
    // register without any ripple or press highlight across the whole list.
    val interactionSource = remember { MutableInteractionSource() }
    // The clickable comes after the 16dp horizontal padding, so only taps inside the padded area
    // reach onBackgroundClick, and taps in the side margins do nothing.
    LazyColumn(
        modifier = modifier
            .fillMaxWidth()
            .padding(horizontal = 16.dp)
            .clickable(
                interactionSource = interactionSource,
                indication = null,
                onClick = { onBackgroundClick() },
            ),
        state = listState,
        reverseLayout = reverseLayout,
        verticalArrangement = Arrangement.spacedBy(16.dp),
    ) {
        // Items are built through the LazyListScope extension, so keys, spacers and per-row
        // selection all come from chatMessageItems.
        chatMessageItems(
            messages = messages,
            sessionId = sessionId,
            selectable = selectable,
            interactive = interactive,
            selectedIds = selectedIds,
            onItemLongClick = onItemLongClick,
            onItemClick = onItemClick,
            bottomSpacing = bottomSpacing,
        )
    }
}
