/*
 * Renders the form for creating or editing the user's own character as a stateless screen: the
 * caller owns the image URI, the three voice slots, the selection and playback flags, and receives
 * every action through callbacks. Only the name and description are held here, in saveable state
 * seeded from initialName and initialDescription, and both reach onSubmit when the bottom button
 * is pressed. Each voice source is drawn by one shared private row, wired to its own select, play
 * and action callbacks. Nothing is validated here: the text is only capped in length, and the name
 * is also passed through NameFilter.
 */
package com.brivetia.agent.feature.livechat.create.ui.activity

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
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
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Button
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import coil3.compose.AsyncImage
import unnamed.VoiceOption

/**
 * Applied after NameFilter, so only the characters that survive the filter count. take counts
 * UTF-16 chars, so a 25-char paste keeps its first 20.
 */
private const val MAX_NAME_LENGTH = 20
/**
 * Longer input is cut, not refused: a pasted 600-char text keeps its first 500.
 */
private const val MAX_DESCRIPTION_LENGTH = 500

/**
 * The "create my own character" form: a 9:16 photo, a name, a description and one of three voice
 * sources (library, recorded, uploaded). Every action is handed back to the caller.
 */
@Composable
internal fun ImageCreationScreen(
    imageUri: String,
    isEditMode: Boolean,
    onBack: () -> Unit,
    onPickImage: () -> Unit,
    onRemoveImage: () -> Unit,
    onChooseVoice: () -> Unit,
    onRecordVoice: () -> Unit,
    onUploadVoice: () -> Unit,
    onSelectLibraryVoice: () -> Unit,
    onSelectRecordedVoice: () -> Unit,
    onSelectUploadedVoice: () -> Unit,
    libraryVoice: VoiceOption?,
    isLibrarySelected: Boolean,
    isLibraryPlaying: Boolean,
    onPlayLibraryVoice: () -> Unit,
    recordedVoice: VoiceOption?,
    isRecordedSelected: Boolean,
    isRecordedPlaying: Boolean,
    onPlayRecordedVoice: () -> Unit,
    uploadedVoice: VoiceOption?,
    uploadedVoiceName: String,
    isUploadedSelected: Boolean,
    isUploadedPlaying: Boolean,
    onPlayUploadedVoice: () -> Unit,
    onSubmit: (String, String) -> Unit,
    initialName: String,
    initialDescription: String,
) {
    // The initial values are read only on first composition, or restored after recreation, so a
    // later change to initialName or initialDescription does not reset what the user typed.
    var name by rememberSaveable { mutableStateOf(initialName) }
    var description by rememberSaveable { mutableStateOf(initialDescription) }
    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(Color.Black)
            .statusBarsPadding(),
    ) {
        // The title takes the width left beside the back button through weight(1f).
        Row(modifier = Modifier.fillMaxWidth().height(48.dp), verticalAlignment = Alignment.CenterVertically) {
            TextButton(onClick = onBack) { Text("返回", color = Color.White) }
            Text(
                if (isEditMode) "编辑我的形象" else "创建我的形象",
                color = Color.White,
                fontSize = 17.sp,
                modifier = Modifier.weight(1f),
            )
        }
        // weight(1f) gives the scrolling area all height between the header and the submit button,
        // so the button stays pinned at the bottom however long the form grows.
        Column(
            modifier = Modifier
                .weight(1f)
                .verticalScroll(rememberScrollState())
                .padding(horizontal = 16.dp),
            verticalArrangement = Arrangement.spacedBy(12.dp),
        ) {
            // Half the width at 9:16: with a 360dp screen the padded column is 328dp, so the box
            // is 164dp wide and about 292dp tall. It stays clickable with a photo set, so tapping
            // an existing photo also calls onPickImage.
            Box(
                modifier = Modifier
                    .fillMaxWidth(0.5f)
                    .aspectRatio(9f / 16f)
                    .clip(RoundedCornerShape(12.dp))
                    .background(Color.White.copy(alpha = 0.08f))
                    .clickable(onClick = onPickImage)
                    .testTag("image_creation_photo"),
                contentAlignment = Alignment.Center,
            ) {
                // isBlank, not isEmpty, so a whitespace-only URI shows the placeholder.
                if (imageUri.isBlank()) {
                    Text("上传照片", color = Color.White.copy(alpha = 0.7f))
                } else {
                    AsyncImage(
                        model = imageUri,
                        contentDescription = null,
                        contentScale = ContentScale.Crop,
                        modifier = Modifier.fillMaxSize(),
                    )
                }
            }
            // Uses the same blank check as the placeholder, so the remove button shows exactly
            // when an image is drawn.
            if (imageUri.isNotBlank()) {
                TextButton(onClick = onRemoveImage) { Text("删除照片", color = Color.White) }
            }
            // Every keystroke runs through NameFilter and then the 20-char cap, so the saved state
            // never holds a longer name.
            OutlinedTextField(
                value = name,
                onValueChange = { name = NameFilter(it).take(MAX_NAME_LENGTH) },
                label = { Text("名字") },
                singleLine = true,
                modifier = Modifier.fillMaxWidth().testTag("image_creation_name"),
            )
            OutlinedTextField(
                value = description,
                onValueChange = { description = it.take(MAX_DESCRIPTION_LENGTH) },
                label = { Text("人设描述") },
                modifier = Modifier.fillMaxWidth().height(120.dp).testTag("image_creation_description"),
            )
            Text("声音", color = Color.White, fontSize = 15.sp)
            VoiceSourceRow("音色库", libraryVoice?.name, isLibrarySelected, isLibraryPlaying, onSelectLibraryVoice, onPlayLibraryVoice, onChooseVoice, "选择音色")
            VoiceSourceRow("录制声音", recordedVoice?.name, isRecordedSelected, isRecordedPlaying, onSelectRecordedVoice, onPlayRecordedVoice, onRecordVoice, "录制")
            // The label comes from uploadedVoiceName, not from the VoiceOption, but only while
            // uploadedVoice is non-null; a null voice gives a null label, which shows the unset
            // text and disables selecting and playing.
            VoiceSourceRow(
                "上传音频",
                uploadedVoice?.let { uploadedVoiceName },
                isUploadedSelected,
                isUploadedPlaying,
                onSelectUploadedVoice,
                onPlayUploadedVoice,
                onUploadVoice,
                "上传",
            )
            Spacer(Modifier.height(8.dp))
        }
        // Sits outside the scrolling column, so it stays visible at the bottom; onSubmit receives
        // the current text even when it is blank.
        Button(
            onClick = { onSubmit(name, description) },
            modifier = Modifier
                .fillMaxWidth()
                .padding(16.dp)
                .testTag("image_creation_submit"),
        ) {
            Text(if (isEditMode) "保存" else "创建")
        }
    }
}

/**
 * voiceName decides both whether the row can be selected and whether the play button appears; the
 * action button always shows, so an empty source can still be filled.
 */
@Composable
private fun VoiceSourceRow(
    title: String,
    voiceName: String?,
    selected: Boolean,
    playing: Boolean,
    onSelect: () -> Unit,
    onPlay: () -> Unit,
    onAction: () -> Unit,
    actionText: String,
) {
    // clip comes first, so the border and the click ripple follow the rounded shape, and padding
    // comes last, so the clickable area covers the whole row.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .clip(RoundedCornerShape(10.dp))
            .border(1.dp, if (selected) Color(0xFF3DDC84) else Color.White.copy(alpha = 0.15f), RoundedCornerShape(10.dp))
            .clickable(enabled = voiceName != null, onClick = onSelect)
            .padding(horizontal = 12.dp, vertical = 8.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Column(modifier = Modifier.weight(1f)) {
            Text(title, color = Color.White, fontSize = 14.sp)
            Text(voiceName ?: "未设置", color = Color.White.copy(alpha = 0.6f), fontSize = 12.sp)
        }
        if (voiceName != null) {
            // playing changes only the label; the same onPlay callback handles both play and
            // pause.
            TextButton(onClick = onPlay) { Text(if (playing) "暂停" else "试听", color = Color.White) }
        }
        TextButton(onClick = onAction) { Text(actionText, color = Color.White) }
    }
}
