/*
 * Shows a bottom sheet that clones a voice from a picked audio file, and chooses its content from
 * a step state. The sheet opens on the preview content, which shows the file's name and duration
 * with start, repick and cancel buttons. Starting moves the sheet to Loading, then to Success or
 * Failed, depending on the upload result and the clone callback. The success content plays the
 * cloned voice through a shared playback controller, which is stopped when the dialog leaves
 * composition.
 */
package com.brivetia.agent.feature.livechat.create.ui.dialog

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.brivetia.agent.feature.common.ui.component.DraggableBottomSheetDialog
import kotlinx.coroutines.launch
import unnamed.ImageCreationStrings
import unnamed.PickedAudio
import unnamed.VoiceItem

/**
 * Clones a voice from an audio file the user picked: the file is uploaded, the clone is started
 * through [onStartClone], and the cloned voice can be heard before [onClone] takes it.
 */
@Composable
fun UploadVoiceCloneDialog(
    audio: PickedAudio,
    onDismiss: () -> Unit,
    upload: suspend (PickedAudio) -> String?,
    onStartClone: (String, String, (VoiceItem?, Int?) -> Unit) -> Unit,
    onClone: (VoiceItem) -> Unit,
    onRepick: () -> Unit,
) {
    val scope = rememberCoroutineScope()
    val controller = rememberClonedVoicePlaybackController()
    // The sheet starts at Preview, which has no branch of its own and falls to the else branch.
    // Ready and Recording would land there too.
    var step by remember { mutableStateOf(VoiceRecordingStep.Preview) }
    var cloned by remember { mutableStateOf<VoiceItem?>(null) }
    // This is the fallback message. Each failure overwrites it, either with the invalid-audio
    // message or with the callback's message resource.
    var errorMessage by remember { mutableStateOf(ImageCreationStrings.image_creation_voice_clone_failed) }
    // The effect is keyed on Unit, so it is set up once. Stopping the controller on dispose ends
    // any preview playback when the sheet closes.
    DisposableEffect(Unit) { onDispose { controller.stop() } }

    fun startClone() {
        // The step is set before launching, so the loading content shows for the whole upload.
        step = VoiceRecordingStep.Loading
        scope.launch {
            val url = upload(audio)
            // Only null counts as a failed upload. In that case the clone is never started, and
            // the invalid-audio message is shown. An empty string is not null, so it goes on to
            // onStartClone.
            if (url == null) {
                errorMessage = ImageCreationStrings.image_creation_voice_clone_audio_invalid
                step = VoiceRecordingStep.Failed
                return@launch
            }
            // The result arrives through the callback, which writes into the remembered state. A
            // non-null voice means success, and a null voice means failure.
            onStartClone(audio.name, url) { voice, messageRes ->
                if (voice != null) {
                    cloned = voice
                    step = VoiceRecordingStep.Success
                } else {
                    // When the callback gives no message resource, the failure shows the generic
                    // clone-failed message.
                    errorMessage = messageRes ?: ImageCreationStrings.image_creation_voice_clone_failed
                    step = VoiceRecordingStep.Failed
                }
            }
        }
    }

    DraggableBottomSheetDialog(onDismissRequest = onDismiss, sheetColor = Color.Transparent) { dismiss ->
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .height(438.dp)
                .clip(RoundedCornerShape(topStart = 28.dp, topEnd = 28.dp))
                .background(GreenDark)
                .navigationBarsPadding()
                .padding(horizontal = 20.dp),
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            Spacer(Modifier.height(24.dp))
            Text("上传音频克隆声音", color = Color.White, fontSize = 18.sp)
            when (step) {
                VoiceRecordingStep.Loading -> VoiceCloneLoadingContent()
                // Retrying runs startClone again, so the file is uploaded again before the clone
                // restarts.
                VoiceRecordingStep.Failed -> VoiceCloneFailedContent(errorMessage) { startClone() }
                VoiceRecordingStep.Success -> VoiceCloneSuccessContent(
                    cloned,
                    controller,
                    "重新选择",
                    { onRepick() },
                    { cloned?.let(onClone) },
                )
                else -> Column(
                    modifier = Modifier.fillMaxWidth(),
                    horizontalAlignment = Alignment.CenterHorizontally,
                    verticalArrangement = Arrangement.spacedBy(16.dp),
                ) {
                    Spacer(Modifier.height(40.dp))
                    Text(audio.name, color = Color.White, fontSize = 15.sp)
                    Text(formatDuration(audio.durationMs), color = Color.White.copy(alpha = 0.6f), fontSize = 13.sp)
                    // The test tag lets UI tests find the button that starts the clone.
                    Button(onClick = { startClone() }, modifier = Modifier.testTag("upload_voice_clone_start")) {
                        Text("开始克隆")
                    }
                    TextButton(onClick = onRepick) { Text("重新选择", color = Color.White) }
                    TextButton(onClick = dismiss) { Text("取消", color = Color.White.copy(alpha = 0.6f)) }
                }
            }
        }
    }
}
