/*
 * Composes the chat input card of the claw chat screen. ChatInputSection reads the view model's UI
 * state, keeps the draft text in local state, works out whether sending and uploading are allowed,
 * and passes everything to the stateless ChatInputSectionUi. That layout stacks the attachment
 * previews, the text field and the action bar. Picked documents reach viewModel.uploadFile through
 * onUpload, the remove button calls viewModel.removeFile, and sending calls viewModel.sendMessage
 * with the draft and then clears it. Both sending and uploading are blocked while the newest AI
 * message is streaming or any attachment upload is running.
 */
package com.brivetia.agent.feature.claw.ui.chat

import android.net.Uri
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.material3.LocalTextStyle
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.clip
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.brivetia.agent.feature.claw.model.AttachmentStatus
import com.brivetia.agent.feature.claw.viewmodel.ClawChatViewModel
import com.brivetia.agent.feature.common.dialog.FaceInfoAuthDialog
import com.brivetia.agent.feature.model.AIUIMessage
import coil3.compose.AsyncImage
import kotlinx.coroutines.delay
import unnamed.ClawDrawableRes
import unnamed.DrawableIds
import unnamed.FileTypeResolver
import unnamed.StringResourceIds as StringResourceIds2
import unnamed.singleClick

/**
 * Chat input section: attachment previews, text field and bottom action bar.
 *
 * Renders nothing when [isEmbedded] is true. [attachmentsList] holds a prompt category
 * ("Marketing", "Story" or "Social") used to prefill the input of an empty chat.
 */
@Composable
fun ChatInputSection(
    viewModel: ClawChatViewModel,
    attachmentsList: List<String>? = null,
    isEmbedded: Boolean = false,
    initialInputText: String = "",
) {
    // Returning before any remember or LaunchedEffect call means an embedded section keeps no
    // draft, registers no document picker and never requests focus.
    if (isEmbedded) return

    // collectAsState recomposes this function on every new uiState, so the streaming, upload and
    // send flags below are recalculated from the latest state each time.
    val uiState by viewModel.uiState.collectAsState()
    val attachments = uiState.attachments
    // Emptiness of uiState.messages only gates the category prefill below, while the streaming
    // check reads uiState.chatUiMessages.
    val hasOtherMessages = uiState.messages.isNotEmpty()
    // The list is newest first; a newest item that is not an AIUIMessage gives null here, which
    // counts as not streaming.
    val lastChatMessage = uiState.chatUiMessages.firstOrNull() as? AIUIMessage
    val lastContent = lastChatMessage?.content
    // Comparing with true turns a null content, or a newest item that is not an AIUIMessage, into
    // false.
    val isStreaming = lastContent?.isStreaming == true
    // initialInputText is read only on the first composition; later changes to that argument do
    // not reset a draft that already exists.
    var inputText by remember { mutableStateOf(initialInputText) }
    val focusRequester = remember { FocusRequester() }

    // Prefilled prompt texts per category
    val marketingText = stringResource(StringResourceIds2.prefabricated_word_marketing)
    // These strings are resolved during composition because stringResource is a composable call
    // and cannot run inside the LaunchedEffect coroutine below.
    val storyText = stringResource(StringResourceIds2.prefabricated_word_story)
    val socialText = stringResource(StringResourceIds2.prefabricated_word_social)

    // Focus the input once loading has finished
    LaunchedEffect(uiState.isLoading) {
        // The effect restarts whenever isLoading changes. If loading turns true again within the
        // 300 ms delay, the running coroutine is cancelled and focus is not requested.
        if (!uiState.isLoading) {
            delay(300)
            focusRequester.requestFocus()
        }
    }

    // Prefill the input from the category while the chat is still empty
    LaunchedEffect(attachmentsList, hasOtherMessages, uiState.isLoading) {
        // The isEmpty check stops the prefill from overwriting a typed draft or initialInputText.
        // Once a message exists, hasOtherMessages becomes true and prefilling stops. inputText is
        // not an effect key, so clearing the field does not refill it until one of the keys
        // changes.
        if (!uiState.isLoading && !hasOtherMessages && inputText.isEmpty()) {
            // Only the last list entry counts. For example, ["Story", "Social"] prefills
            // socialText, while null, an empty list or an unknown name leaves the field empty.
            inputText =
                when (attachmentsList?.lastOrNull()) {
                    "Marketing" -> marketingText
                    "Story" -> storyText
                    "Social" -> socialText
                    else -> ""
                }
        }
    }

    val hasUploading = uiState.isUploadingAttachments
    // For example, whitespace-only text with one SUCCESS attachment gives true when nothing is
    // streaming or uploading. The same text with only FAILED or UPLOADING attachments gives false,
    // because isNotBlank rejects spaces.
    val canSend = (inputText.isNotBlank() ||
                  attachments.any { it.status == AttachmentStatus.SUCCESS }) &&
                  !isStreaming && !hasUploading
    // Upload uses the same blocking conditions as send but needs no text or finished attachment.
    val canUpload = !isStreaming && !hasUploading

    // onSend reads inputText when it is tapped, not when the lambda is created. The draft is
    // cleared as soon as sendMessage returns.
    ChatInputSectionUi(
        attachments = attachments,
        inputText = inputText,
        onInputChanged = { inputText = it },
        focusRequester = focusRequester,
        canSend = canSend,
        canUpload = canUpload,
        onRemoveAttachment = { uri -> viewModel.removeFile(uri) },
        onUpload = { uri -> viewModel.uploadFile(uri) },
        onSend = {
            viewModel.sendMessage(inputText)
            inputText = ""
        },
    )
}

/**
 * Stateless layout of the input section.
 */
@Composable
internal fun ChatInputSectionUi(
    attachments: List<com.brivetia.agent.feature.claw.model.Attachment>,
    inputText: String,
    onInputChanged: (String) -> Unit,
    focusRequester: androidx.compose.ui.focus.FocusRequester,
    canSend: Boolean,
    canUpload: Boolean,
    onRemoveAttachment: (Uri) -> Unit,
    onUpload: (List<Uri>) -> Unit,
    onSend: () -> Unit,
) {
    // Modifier order matters here: imePadding and the outer padding come before clip, background
    // and border, so the rounded card sits inset from the screen edges. The final padding(12.dp)
    // spaces the content inside the border.
    Column(
        modifier =
            Modifier
                .fillMaxWidth()
                .wrapContentHeight()
                // Keeps the input bar above the soft keyboard
                .imePadding()
                .padding(horizontal = 16.dp, vertical = 12.dp)
                .clip(RoundedCornerShape(20.dp))
                .background(
                    color = androidx.compose.ui.graphics.Color.White.copy(alpha = 0.06f),
                )
                .border(
                    width = 1.dp,
                    color = androidx.compose.ui.graphics.Color.White.copy(alpha = 0.04f),
                    shape = RoundedCornerShape(20.dp),
                ).padding(12.dp),
    ) {
        // Selected attachment previews
        SelectedMediaPreviewList(
            attachments = attachments,
            onRemove = onRemoveAttachment,
        )

        // Text input with placeholder
        BasicTextField(
            value = inputText,
            onValueChange = onInputChanged,
            modifier =
                Modifier
                    .fillMaxWidth()
                    .heightIn(max = 110.dp)
                    .focusRequester(focusRequester),
            textStyle =
                LocalTextStyle.current.copy(
                    color = androidx.compose.ui.graphics.Color.White,
                    fontSize = 16.sp,
                    fontWeight = FontWeight.Normal,
                    lineHeight = 22.sp,
                ),
            cursorBrush = SolidColor(androidx.compose.ui.graphics.Color.White),
            decorationBox = { innerTextField ->
                if (inputText.isEmpty()) {
                    // The placeholder is composed before innerTextField inside the same decoration
                    // box, so it only shows while the draft is empty and sits where the cursor
                    // starts.
                    Text(
                        text = stringResource(StringResourceIds2.claw_chat_input_placeholder),
                        color = androidx.compose.ui.graphics.Color.White.copy(alpha = 0.4f),
                        fontSize = 16.sp,
                    )
                }
                innerTextField()
            },
        )

        // The spacer keeps the action bar 12 dp below the text field, which can grow to at most
        // 110 dp before it scrolls.
        Spacer(modifier = Modifier.height(12.dp))

        // Bottom action bar (add attachment + send)
        BottomActionBar(
            canUpload = canUpload,
            canSend = canSend,
            onUpload = onUpload,
            onSend = onSend,
        )
    }
}

/**
 * Horizontal list of attachment thumbnails with upload status and a remove button.
 */
@Composable
private fun SelectedMediaPreviewList(
    attachments: List<com.brivetia.agent.feature.claw.model.Attachment>,
    onRemove: (Uri) -> Unit,
) {
    // Returning early on an empty list also drops the row's 12 dp bottom padding, so the text
    // field moves up to the top of the card.
    if (attachments.isEmpty()) return

    LazyRow(
        modifier = Modifier.fillMaxWidth().padding(bottom = 12.dp),
        horizontalArrangement = Arrangement.spacedBy(8.dp),
    ) {
        // Items are keyed by localUri, and LazyRow requires distinct keys, so each attachment in
        // the list must have a unique uri.
        items(
            count = attachments.size,
            key = { index -> attachments[index].localUri.toString() },
        ) { index ->
            val attachment = attachments[index]
            val uri = attachment.localUri
            val context = LocalContext.current
            // Together these two flags pick one of three looks: a thumbnail for images, a
            // thumbnail with a play icon for videos, or a generic file icon when neither flag is
            // true.
            val isVideo = FileTypeResolver.isVideo(context, uri)
            val isImage = FileTypeResolver.isImage(context, uri)

            Box(
                modifier =
                    Modifier
                        .size(64.dp)
                        .clip(RoundedCornerShape(8.dp))
                        .background(
                            color = androidx.compose.ui.graphics.Color.White.copy(alpha = 0.12f),
                        ),
                contentAlignment = Alignment.TopStart,
            ) {
                // Thumbnail for images and videos
                if (isImage || isVideo) {
                    // The thumbnail is loaded asynchronously from the uri and cropped to fill the
                    // 64 dp square.
                    AsyncImage(
                        model = uri,
                        contentDescription = "Preview",
                        modifier = Modifier.fillMaxSize(),
                        contentScale = ContentScale.Crop,
                    )
                }
                // The play icon is composed after the thumbnail, so it is drawn over the centre of
                // the video frame.
                if (isVideo) {
                    Image(
                        painter = painterResource(ClawDrawableRes.claw_ic_input_play),
                        contentDescription = "Play Icon",
                        modifier = Modifier.align(Alignment.Center).size(20.dp),
                    )
                }

                // This branch is the only one that draws anything for non-media files, so such
                // attachments get no thumbnail at all.
                if (!isImage && !isVideo) {
                    Icon(
                        painter = painterResource(DrawableIds.common_ic_file),
                        contentDescription = "File Icon",
                        modifier = Modifier.align(Alignment.Center).size(24.dp),
                        tint = androidx.compose.ui.graphics.Color.White,
                    )
                }

                // Upload status overlay
                when (attachment.status) {
                    // Status overlays are composed after the thumbnail and icons, so they cover
                    // them completely. SUCCESS, and any status not matched here, draws no overlay.
                    AttachmentStatus.UPLOADING -> {
                        Box(
                            modifier = Modifier.fillMaxSize().background(androidx.compose.ui.graphics.Color.Black.copy(alpha = 0.4f)),
                            contentAlignment = Alignment.Center,
                        ) {
                            CircularProgressIndicator(
                                modifier = Modifier.size(20.dp),
                                strokeWidth = 2.dp,
                                color = androidx.compose.ui.graphics.Color.White,
                            )
                        }
                    }
                    // A failed item shows a red tint and a fail icon, but it still counts against
                    // nothing in canSend; only SUCCESS items let an empty draft be sent.
                    AttachmentStatus.FAILED -> {
                        Box(
                            modifier = Modifier.fillMaxSize().background(androidx.compose.ui.graphics.Color.Red.copy(alpha = 0.5f)),
                            contentAlignment = Alignment.Center,
                        ) {
                            Icon(
                                painter = painterResource(DrawableIds.common_ic_fail),
                                contentDescription = "Upload Failed",
                                modifier = Modifier.size(24.dp),
                                tint = androidx.compose.ui.graphics.Color.White,
                            )
                        }
                    }
                    else -> {}
                }

                // Remove button in the top end corner
                Box(
                    modifier =
                        Modifier
                            .align(Alignment.TopEnd)
                            .padding(top = 2.dp, end = 2.dp)
                            .size(14.dp)
                            .clip(androidx.compose.foundation.shape.CircleShape)
                            .background(
                                color = androidx.compose.ui.graphics.Color.Black.copy(alpha = 0.4f),
                            ).clickable { onRemove(uri) },
                    contentAlignment = Alignment.Center,
                ) {
                    // The close button's Box is composed last in the thumbnail, so it draws above
                    // any status overlay. Its click still reaches onRemove(uri) while an item is
                    // uploading or has failed.
                    Icon(
                        painter = painterResource(DrawableIds.common_ic_close),
                        contentDescription = "Remove",
                        modifier = Modifier.size(9.dp),
                        tint = androidx.compose.ui.graphics.Color.White,
                    )
                }
            }
        }
    }
}

/**
 * Action bar with the add-attachment button and the send button.
 */
@Composable
private fun BottomActionBar(
    canSend: Boolean,
    canUpload: Boolean = true,
    onUpload: (List<Uri>) -> Unit,
    onSend: () -> Unit,
) {
    // Document picker for images, videos or any file
    val mediaPickerLauncher =
        rememberLauncherForActivityResult(
            contract = ActivityResultContracts.OpenMultipleDocuments(),
        ) { uris ->
            if (uris.isNotEmpty()) {
                // An empty list, as returned when the user dismisses the picker, is dropped here,
                // so onUpload only ever receives at least one uri.
                onUpload(uris)
            }
        }

    // The row height matches the 32 dp buttons, so the bar keeps the same height whether or not
    // the buttons are enabled.
    Row(
        modifier = Modifier.fillMaxWidth().height(32.dp),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.Start,
    ) {
        // Add attachment button
        Box(
            modifier =
                Modifier
                    .size(32.dp)
                    .background(color = androidx.compose.ui.graphics.Color.White.copy(alpha = 0.08f), shape = androidx.compose.foundation.shape.CircleShape)
                    .singleClick {
                        // canUpload is checked when the button is clicked rather than by disabling
                        // it, so the add button looks the same while blocked. The picker opens
                        // only from the callback passed to FaceInfoAuthDialog.ensureAuthorized.
                        if (canUpload) FaceInfoAuthDialog.ensureAuthorized {
                            mediaPickerLauncher.launch(
                                arrayOf("image/*", "video/*", "*/*"),
                            )
                        }
                    }.padding(8.dp),
            contentAlignment = Alignment.Center,
        ) {
            Icon(
                painter = painterResource(DrawableIds.common_ic_plus),
                contentDescription = "Add Item",
                tint = androidx.compose.ui.graphics.Color.White,
                modifier = Modifier.size(16.dp),
            )
        }

        // The weighted spacer takes up all the free width, which pushes the send button to the far
        // end of the row.
        Spacer(modifier = Modifier.weight(1f))

        // Send button without ripple, dimmed while disabled
        Box(
            modifier =
                Modifier
                    .size(32.dp)
                    .clickable(
                        interactionSource = remember { androidx.compose.foundation.interaction.MutableInteractionSource() },
                        indication = null,
                        enabled = canSend,
                        onClick = onSend,
                    ),
            contentAlignment = Alignment.TopStart,
        ) {
            // The alpha only signals the state visually; taps are actually blocked by enabled =
            // canSend on the clickable above, which ignores them while the button is dimmed.
            Image(
                painter = painterResource(DrawableIds.common_ic_input_send),
                contentDescription = "发送",
                modifier = Modifier.alpha(if (canSend) 1f else 0.4f),
            )
        }
    }
}
